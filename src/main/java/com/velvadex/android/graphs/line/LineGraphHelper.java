/*
 * Turns a workout's time series into chart-ready line graph data and builds the stat and
 * heart-rate-zone views shown beside the graphs. Callers run init with a workout and activity
 * type, optionally set a route, pick a LineGraphDisplay from getConfigs, then call
 * requestGraphData or buildData. Each requested type is laid into an array with one slot per
 * second, smoothed and thinned by filterPoints, and cached per type until clearCache. buildData
 * also sets maxOffset, which getXAxisLabels reads, and the cached elevation data feeds
 * generateElevationStatView, so both depend on an earlier build. Graph types are plain ints: 0
 * elevation, 1 speed, 2 heart rate, 3 heart rate zones, 4 cadence, 5 power.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.WorkoutGraphHeartRateZonesView;
import com.velvadex.android.workout.WorkoutGraphStatView;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.BaseTimeSeriesEntry;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutCyclingCadenceEntry;
import com.ua.zenvenix.workout.WorkoutHeartRateEntry;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutPowerEntry;
import com.ua.zenvenix.workout.WorkoutSpeedEntry;
import com.ua.zenvenix.workout.WorkoutStrideCadenceEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The model for the line graphs, its configuration, and key data points.
 */

@Singleton
public class LineGraphHelper {

    /**
     * This is the window size of the moving average in legacySmoothFilter. When fewer grouped
     * points than this remain, that method returns them without averaging.
     */
    protected static final int AVERAGE_FACTOR = 10;

    @ForApplication
    @Inject
    Context context;

    @Inject
    UserManager userManager;

    @Inject
    protected PremiumManager premiumManager;

    @Inject
    protected ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * The helper injects Providers so that each build fetches a data object from the injector.
     * Heart rate and heart rate zones share one data class and are told apart only by setType.
     */
    @Inject
    protected Provider<LineGraphData.ElevationData> elevationDataProvider;

    @Inject
    protected Provider<LineGraphData.SpeedData> speedDataProvider;

    @Inject
    protected Provider<LineGraphData.HeartRateData> heartRateDataProvider;

    @Inject
    protected Provider<LineGraphData.PowerData> powerDataProvider;

    @Inject
    protected Provider<LineGraphData.CadenceData> cadenceDataProvider;

    @Inject
    CadenceFormat cadenceFormat;

    @Inject
    ElevationFormat elevationFormat;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    DurationFormat durationFormat;

    @Inject
    HeartRateZonesManager heartRateZonesManager;

    /**
     * The helper keeps one cache per graph type. A construct method fills its cache only when the
     * matching series has entries, and buildData reuses the cached object until clearCache runs.
     * Heart rate and heart rate zones share a class but have separate caches, chosen by getType.
     */
    private LineGraphData.CadenceData cachedCadencePoints = null;
    private LineGraphData.HeartRateData cachedHeartRatePoints = null;
    private LineGraphData.HeartRateData cachedHeartRateZonePoints = null;
    private LineGraphData.SpeedData cachedSpeedPoints = null;
    private LineGraphData.PowerData cachedPowerPoints = null;
    private LineGraphData.ElevationData cachedElevationPoints = null;

    /**
     * init sets these fields. Every construct method and calculateMaxOffset reads timeSeriesData,
     * so init must run before buildData.
     */
    private TimeSeriesData timeSeriesData;
    private WorkoutAggregates workoutAggregates;
    private ActivityType activityType;
    /**
     * The route is read only for the total ascent in the elevation stat view. When it is null,
     * that stat is formatted from a null ascent.
     */
    private Route route;

    @Inject public LineGraphHelper() {
        super();
    }

    /**
     * init leaves the caches untouched. Points built for an earlier workout therefore stay in use
     * until clearCache is called.
     */
    public void init(Workout workout, ActivityType activityType) {
        this.timeSeriesData = workout.getTimeSeriesData();
        this.workoutAggregates = workout.getAggregates();
        this.activityType = activityType;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * aggregatorTask refers to the most recently started task and is cleared once its result is
     * delivered. maxOffset holds the largest last offset, in whole seconds, across all series, and
     * buildData recomputes it each time.
     */
    private GraphAggregatorTask aggregatorTask;
    private int maxOffset;

    public void requestGraphData(LineGraphDisplay configuration, LineGraphHelper.GraphHelperParseListener listener) {
        // Each call creates a new task and replaces the reference. This method does not cancel an
        // earlier task.
        aggregatorTask = new GraphAggregatorTask(configuration, listener);
        aggregatorTask.execute();
    }

    /**
     * Listener notified once the line graph data has been parsed.
     */
    public interface GraphHelperParseListener {
        void onGraphParsingFinished(List<LineGraphData> dataList);
    }

    /**
     * Callback that overrides ExecutorTask to fetch data on a separate thread.
     */
    private class GraphAggregatorTask extends ExecutorTask<Void, Void, List<LineGraphData>> {
        private GraphHelperParseListener parseListener;
        private LineGraphDisplay configuration;

        public GraphAggregatorTask(LineGraphDisplay configuration, GraphHelperParseListener graphHelperParseListener) {
            this.configuration = configuration;
            this.parseListener = graphHelperParseListener;
        }

        @Override
        protected List<LineGraphData> onExecute(Void... voids) {
            // buildData can return null (see there), so the listener must handle a null list.
            return buildData(configuration);
        }

        @Override
        protected void onPostExecute(List<LineGraphData> lineGraphData) {
            parseListener.onGraphParsingFinished(lineGraphData);
            // The reference is cleared only after the listener has run, through the outer-class
            // field.
            LineGraphHelper.this.aggregatorTask = null;
        }
    }

    public String getGraphTitle(LineGraphData data) {
        String retVal;
        // Types 3 and any unknown type get an empty title. Type 4 always uses the bike cadence
        // title, whatever the activity.
        switch (data.getType()) {
            case 0:
                retVal = context.getString(R.string.elevationGraphTitle);
                break;
            case 1:
                // The cast holds because type 1 objects come from speedDataProvider in buildData.
                // isUsePace was set earlier by constructSpeedDataPoints.
                LineGraphData.SpeedData speedData = (LineGraphData.SpeedData) data;
                retVal = speedData.isUsePace() ? context.getString(R.string.paceGraphTitle) : context.getString(R.string.speedGraphTitle);
                break;
            case 2:
                retVal = context.getString(R.string.heartRateGraphTitle);
                break;
            case 4:
                retVal = context.getString(R.string.cadenceGraphTitleBike);
                break;
            case 5:
                retVal = context.getString(R.string.powerGraphTitle);
                break;
            case 3:
            default:
                retVal = "";
                break;
        }

        return retVal;
    }

    /**
     * Clearing all six caches makes the next buildData rebuild each type from timeSeriesData.
     */
    public void clearCache() {
        cachedCadencePoints = null;
        cachedHeartRatePoints = null;
        cachedHeartRateZonePoints = null;
        cachedSpeedPoints = null;
        cachedPowerPoints = null;
        cachedElevationPoints = null;
    }

    /**
     * Uses a graph configuration to produce a list of the appropriate {@link LineGraphData}.
     * Populates the data with values.
     * @param configuration Graph configuration to build
     * @return list of {@link LineGraphData}
     */
    public List<LineGraphData> buildData(LineGraphDisplay configuration) {

        // maxOffset must be computed first, because every construct method sizes its sample array
        // as maxOffset + 1.
        maxOffset = calculateMaxOffset();
        List<LineGraphData> graphData = new ArrayList<>();
        List<Integer> types = configuration.getTypes();

        // The returned list follows the order of the configuration's types, whether an entry comes
        // from a cache or is built fresh.
        for (int type : types) {

            switch (type) {
                case 0:
                    if (cachedElevationPoints != null) {
                        // Elevation data is added only when more than 5 points survive filtering.
                        // Dropping it makes the list shorter than types, and buildData then
                        // returns null.
                        if (cachedElevationPoints.getPoints().size() > 5) {
                            graphData.add(cachedElevationPoints);
                        }

                    } else {
                        LineGraphData.ElevationData elevationPoints = elevationDataProvider.get();
                        constructElevationDataPoints(elevationPoints);

                        if (elevationPoints.getPoints().size() > 5) {
                            graphData.add(elevationPoints);
                        }
                    }
                    break;
                case 1:
                    if (cachedSpeedPoints != null) {
                        graphData.add(cachedSpeedPoints);

                    } else {
                        LineGraphData.SpeedData speedPoints = speedDataProvider.get();
                        // Speed, heart rate, cadence and power are always added. When their series
                        // is missing or empty, the object is added without setPoints having been
                        // called and is not cached, so the next call rebuilds it.
                        constructSpeedDataPoints(speedPoints);
                        graphData.add(speedPoints);
                    }
                    break;
                case 2:
                    if (cachedHeartRatePoints != null) {
                        graphData.add(cachedHeartRatePoints);

                    } else {
                        LineGraphData.HeartRateData heartRatePoints = heartRateDataProvider.get();
                        // The type must be set before construction, because
                        // constructHeartRateDataPoints picks the cache by getType.
                        heartRatePoints.setType(2);
                        constructHeartRateDataPoints(heartRatePoints);
                        graphData.add(heartRatePoints);
                    }
                    break;
                case 3:
                    if (cachedHeartRateZonePoints != null) {
                        graphData.add(cachedHeartRateZonePoints);

                    } else {
                        LineGraphData.HeartRateData heartRatePoints = heartRateDataProvider.get();
                        // This is the same heart rate series as type 2 under type 3. It is cached
                        // separately, so both graphs can exist at once.
                        heartRatePoints.setType(3);
                        constructHeartRateDataPoints(heartRatePoints);
                        graphData.add(heartRatePoints);
                    }
                    break;
                case 4:
                    if (cachedCadencePoints != null) {
                        graphData.add(cachedCadencePoints);

                    } else {
                        LineGraphData.CadenceData cadencePoints = cadenceDataProvider.get();
                        constructCadenceDataPoints(cadencePoints);
                        graphData.add(cadencePoints);
                    }
                    break;
                case 5:
                    if (cachedPowerPoints != null) {
                        graphData.add(cachedPowerPoints);

                    } else {
                        LineGraphData.PowerData powerPoints = powerDataProvider.get();
                        constructPowerDataPoints(powerPoints);
                        graphData.add(powerPoints);
                    }
                    break;
                default:
                    // An unknown type adds nothing, which makes the size check below fail.
                    break;
            }
        }

        // The sizes differ only when elevation was dropped or a type was unknown. For example,
        // types [1, 0] with 4 elevation points give a list of size 1, not 2, so the method returns
        // null and leaves the configuration's list unchanged.
        if (types.size() == graphData.size()) {
            configuration.setLineGraphDataList(graphData);
        } else {
            graphData = null;
        }

        return graphData;
    }

    private void constructHeartRateDataPoints(LineGraphData.HeartRateData config) {
        if (timeSeriesData.getHeartRateTimeSeries() != null && timeSeriesData.getHeartRateTimeSeries().getSize() > 0) {
            // Each array slot is one second from 0 to maxOffset, and NaN marks seconds with no
            // sample.
            float[] samples = createNanArray(maxOffset + 1);
            int sampleSize = timeSeriesData.getHeartRateTimeSeries().getSize();
            WorkoutHeartRateEntry entry;
            int seconds;
            for (int count = 0; count < sampleSize; count++) {
                entry = (WorkoutHeartRateEntry) timeSeriesData.getHeartRateTimeSeries().get(count);
                // Casting truncates, so offsets 2.0 and 2.9 both land in slot 2, and the later
                // entry overwrites the earlier one. Offsets outside the array are skipped.
                seconds = (int) entry.getOffset();

                if (seconds >= 0 && seconds < samples.length) {
                    samples[seconds] = entry.getBpm();
                }
            }

            // filterPoints throws IllegalArgumentException when no entry landed in the array, for
            // example when every offset is negative.
            List<Entry> filteredPoints = filterPoints(config, samples);
            config.setPoints(filteredPoints);
            // The type decides which cache receives the result: 3 goes to the zone cache, anything
            // else to the plain heart-rate cache.
            if (config.getType() == 3) {
                cachedHeartRateZonePoints = config;
            } else {
                cachedHeartRatePoints = config;
            }
        }
    }

    private void constructPowerDataPoints(LineGraphData.PowerData config) {
        if (timeSeriesData.getPowerTimeSeries() != null && timeSeriesData.getPowerTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);
            int sampleSize = timeSeriesData.getPowerTimeSeries().getSize();
            WorkoutPowerEntry entry;
            int seconds;
            for (int count = 0; count < sampleSize; count++) {
                entry = (WorkoutPowerEntry) timeSeriesData.getPowerTimeSeries().get(count);
                seconds = (int) entry.getOffset();

                if (seconds >= 0 && seconds < samples.length) {
                    // The power value is cast to float to fit the sample array.
                    samples[seconds] = (float) entry.getInstantaneousPower();
                }
            }

            List<Entry> filteredPoints = filterPoints(config, samples);
            config.setPoints(filteredPoints);
            cachedPowerPoints = config;
        }
    }

    private void constructSpeedDataPoints(LineGraphData.SpeedData config) {
        // usePace is set before the data check. A speed object with no series still carries the
        // right pace or speed choice for its title and stat view.
        config.setUsePace(shouldUsePace());

        if (timeSeriesData.getSpeedTimeSeries() != null && timeSeriesData.getSpeedTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);
            int sampleSize = timeSeriesData.getSpeedTimeSeries().getSize();
            WorkoutSpeedEntry entry;
            int seconds;
            for (int count = 0; count < sampleSize; count++) {
                entry = (WorkoutSpeedEntry) timeSeriesData.getSpeedTimeSeries().get(count);
                seconds = (int) entry.getOffset();

                if (seconds >= 0 && seconds < samples.length) {
                    samples[seconds] = (float) entry.getInstantaneousSpeed();
                }
            }

            List<Entry> filteredPoints = filterPoints(config, samples);
            config.setPoints(filteredPoints);
            cachedSpeedPoints = config;
        }

    }

    private void constructElevationDataPoints(LineGraphData.ElevationData config) {
        if (timeSeriesData.getPositionTimeSeries() != null && timeSeriesData.getPositionTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);
            int sampleSize = timeSeriesData.getPositionTimeSeries().getSize();
            WorkoutPositionEntry entry;
            int seconds;
            for (int count = 0; count < sampleSize; count++) {
                entry = (WorkoutPositionEntry) timeSeriesData.getPositionTimeSeries().get(count);
                seconds = (int) entry.getOffset();

                // Entries with a null elevation leave their slot as NaN, to be filled by
                // interpolation. If every elevation is null, filterPoints throws.
                if (entry.getElevation() != null && seconds >= 0 && seconds < samples.length) {
                    samples[seconds] = (float) entry.getElevation().floatValue();
                }
            }

            List<Entry> filteredPoints = filterPoints(config, samples);
            config.setPoints(filteredPoints);
            cachedElevationPoints = config;
        }
    }

    private void constructCadenceDataPoints(LineGraphData.CadenceData config) {
        // The stride flag depends only on the activity type. The data source is chosen separately:
        // the stride series wins whenever it has entries, even for a bike activity, and the
        // cycling series is used only otherwise.
        boolean useStride = true;

        if (activityTypeManagerHelper.isBike(activityType)) {
            useStride = false;
        }

        config.setUseStride(useStride);

        if (timeSeriesData.getStrideCadenceTimeSeries() != null && timeSeriesData.getStrideCadenceTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);
            int sampleSize = timeSeriesData.getStrideCadenceTimeSeries().getSize();
            int seconds;
            WorkoutStrideCadenceEntry entry;
            for (int count = 0; count < sampleSize; count++) {
                entry = (WorkoutStrideCadenceEntry) timeSeriesData.getStrideCadenceTimeSeries().get(count);
                seconds = (int) entry.getOffset();

                if (seconds >= 0 && seconds < samples.length) {
                    samples[seconds] = entry.getInstantaneousCadence();
                }
            }

            List<Entry> filteredPoints = filterPoints(config, samples);
            config.setPoints(filteredPoints);
            cachedCadencePoints = config;

        } else if (timeSeriesData.getCyclingCadenceTimeSeries() != null && timeSeriesData.getCyclingCadenceTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);
            int sampleSize = timeSeriesData.getCyclingCadenceTimeSeries().getSize();
            int seconds;
            WorkoutCyclingCadenceEntry entry;
            for (int count = 0; count < sampleSize; count++) {
                entry = (WorkoutCyclingCadenceEntry) timeSeriesData.getCyclingCadenceTimeSeries().get(count);
                seconds = (int) entry.getOffset();

                if (seconds >= 0 && seconds < samples.length) {
                    samples[seconds] = entry.getInstantaneousCadence();
                }
            }

            List<Entry> filteredPoints = filterPoints(config, samples);
            config.setPoints(filteredPoints);
            cachedCadencePoints = config;
        }
    }

    /**
     * Creates a float[] representing all the samples for the graph.  The array is filled with missing samples represented by {@link Float#NaN}.
     * @param size Number of samples
     * @return array of the given size filled with {@link Float#NaN}
     */
    private static float[] createNanArray(int size) {
        // startIndex, endIndex and interpolate all treat NaN as the only marker of a missing
        // sample.
        float[] answer = new float[size];
        Arrays.fill(answer, Float.NaN);
        return answer;
    }

    /**
     * Based on a Workout's timeseries data, return a list of {@link LineGraphDisplay} configurations.
     * This encompasses which graphs are displayed, their sub-graphs, and heart rate sub-graphs.
     *
     * Knowing the TimeSeries data is necessary so the configurations can check for valid-data.
     *
     * @param timeSeriesData TimeSeries data for the workout
     * @return list of {@link LineGraphDisplay} configurations.
     */
    public List<LineGraphDisplay> getConfigs(TimeSeriesData timeSeriesData) {
        // This reads the argument, not the field set by init. A null argument is reported, and the
        // result is an empty list.
        List<LineGraphDisplay> configurations = new ArrayList<>();

        boolean needsCadence = false;
        boolean needsSpeed = false;
        boolean needsElevation = false;
        boolean needsPower = false;
        boolean needsHearRate = false;

        if (timeSeriesData == null) {
            MmfLogger.reportError("TimeSeriesData null on getConfig. This should not happen.", new NullPointerException
                    ("LineGraphHelper timeSeriesData null"));

        } else {

            // A series needs more than 5 entries, so at least 6, to count. Cadence counts when
            // either cadence series qualifies.
            if (timeSeriesData.getCyclingCadenceTimeSeries() != null && timeSeriesData.getCyclingCadenceTimeSeries().getSize() > 5) {
                needsCadence = true;
            } else if (timeSeriesData.getStrideCadenceTimeSeries() != null && timeSeriesData.getStrideCadenceTimeSeries().getSize() > 5) {
                needsCadence = true;
            }

            if (timeSeriesData.getPositionTimeSeries() != null && timeSeriesData.getPositionTimeSeries().getSize() > 5) {
                needsElevation = true;
            }

            if (timeSeriesData.getSpeedTimeSeries() != null && timeSeriesData.getSpeedTimeSeries().getSize() > 5) {
                needsSpeed = true;
            }

            if (timeSeriesData.getHeartRateTimeSeries() != null && timeSeriesData.getHeartRateTimeSeries().getSize() > 5) {
                needsHearRate = true;
            }

            if (timeSeriesData.getPowerTimeSeries() != null && timeSeriesData.getPowerTimeSeries().getSize() > 5) {
                needsPower = true;
            }

            // The configurations are added in the order they get displayed.
            if (needsSpeed) {
                // Speed alone comes first, then speed paired with elevation when both qualify.
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(1);
                configurations.add(new LineGraphDisplay(graphTypes));
            }

            if (needsSpeed && needsElevation) {
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(1);
                graphTypes.add(0);
                configurations.add(new LineGraphDisplay(graphTypes));
            }

            // Each paired config lists the main series first and elevation second.
            if (needsHearRate && needsElevation) {
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(2);
                graphTypes.add(0);
                configurations.add(new LineGraphDisplay(graphTypes));
            }

            if (needsPower && needsElevation) {
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(5);
                graphTypes.add(0);
                configurations.add(new LineGraphDisplay(graphTypes));
            }

            // With premium enabled, the zone and cadence configs appear only when the data
            // supports them. Otherwise both are always added, built with the extra true argument,
            // whatever data exists.
            if (premiumManager.isPremiumFeatureEnabled()) {
                // Check hasHeartRate
                if (needsHearRate) {
                    List<Integer> graphTypes = new ArrayList<>();
                    graphTypes.add(3);
                    configurations.add(new LineGraphDisplay(graphTypes));
                }

                // Check hasCadence
                if (needsCadence && needsElevation) {
                    List<Integer> graphTypes = new ArrayList<>();
                    graphTypes.add(4);
                    graphTypes.add(0);
                    configurations.add(new LineGraphDisplay(graphTypes));
                }

            } else {
                // These configs are added whether or not heart rate or cadence data exists.
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(3);
                configurations.add(new LineGraphDisplay(graphTypes, true));

                List<Integer> graphTypes1 = new ArrayList<>();
                graphTypes1.add(4);
                graphTypes1.add(0);
                configurations.add(new LineGraphDisplay(graphTypes1, true));
            }

            // Check !hasEle && hasHR
            if (!needsElevation && needsHearRate) {
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(2);
                configurations.add(new LineGraphDisplay(graphTypes));
            }

            // Check hasEle
            if (needsElevation) {
                // Elevation alone is always last when it qualifies.
                List<Integer> graphTypes = new ArrayList<>();
                graphTypes.add(0);
                configurations.add(new LineGraphDisplay(graphTypes));
            }
        }

        return configurations;
    }

    /**
     * Pace is the default, and speed is used only when the activity type helper asks for it.
     */
    private boolean shouldUsePace() {
        if (activityTypeManagerHelper.shouldUseSpeed(activityType)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The maximum covers series that are never graphed, such as distance, steps, timer stop and
     * torque, so every graph shares one x range. For example, a heart-rate last offset of 1800.7
     * and a position last offset of 1795 give 1800, and the sample arrays have 1801 slots.
     */
    public int calculateMaxOffset() {
        int maxOffset = 0;
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getCyclingCadenceTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getDistanceTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getHeartRateTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getPositionTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getPowerTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getSpeedTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getStepsTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getStrideCadenceTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getTimerStopTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getTorqueTimeSeries()));
        return maxOffset;
    }

    /**
     * A series contributes 0 when it is null, holds fewer than 2 entries, or its last offset is
     * not positive. Otherwise its last offset is truncated to whole seconds.
     */
    private int lastOffset(TimeSeries ts) {
        if (ts != null && ts.getSize() > 1) {
            BaseTimeSeriesEntry last = ts.get(ts.getSize() - 1);
            if (last.getOffset() > 0) {
                return (int) last.getOffset();
            }
        }
        return 0;
    }

    /**
     * Given a list of heart rate zone line graph data, produce a set of heart rate zone bar entries.
     * @param heartRateData Line graph data
     * @param heartRateZones The list of zones
     * @return Heart rate zone bar entries
     */
    public List<BarEntry> getHeartRateZoneBarEntries(LineGraphData heartRateData, List<HeartRateZone> heartRateZones) {

        List<BarEntry> zones = new ArrayList<>();
        // At least five zones are needed, or the result is an empty list. The boundaries are the
        // starts of zones at indexes 1 to 4, so the start of index 0 is not read.
        if (heartRateZones.size() >= 5) {
            //Guard against ArrayIndexOutOfBounds with a check of zones.size()
            double zone1Hr = heartRateZones.get(1).getStart();
            double zone2Hr = heartRateZones.get(2).getStart();
            double zone3Hr = heartRateZones.get(3).getStart();
            double zone4Hr = heartRateZones.get(4).getStart();

            float zone1duration = 0;
            float zone2duration = 0;
            float zone3duration = 0;
            float zone4duration = 0;
            float zone5duration = 0;

            float prevOffset = 0;

            for (Entry entry : heartRateData.getPoints()) {
                float currentHr = entry.getVal();
                float currentOffset = entry.getXIndex();
                // Each point is credited with the gap since the previous point, counted in the
                // zone of the current point. For points at x 0, 30 and 90, the first adds 0, the
                // second adds 30 and the third adds 60. Heart rates of 0 or below fall into the
                // last band.
                float offsetDifference = currentOffset - prevOffset;

                if (currentHr > 0 && currentHr <= zone1Hr) {
                    zone1duration += offsetDifference;
                } else if (currentHr > zone1Hr && currentHr <= zone2Hr) {
                    zone2duration += offsetDifference;
                } else if (currentHr > zone2Hr && currentHr <= zone3Hr) {
                    zone3duration += offsetDifference;
                } else if (currentHr > zone3Hr && currentHr <= zone4Hr) {
                    zone4duration += offsetDifference;
                } else {
                    zone5duration += offsetDifference;
                }

                prevOffset = currentOffset;
            }

            // Sample indexes are seconds, so dividing by 60 gives minutes. Bar x indexes 0 to 4
            // line up with the labels from getHeartRateZoneXVals.
            zones.add(new BarEntry(zone1duration / 60, 0));
            zones.add(new BarEntry(zone2duration / 60, 1));
            zones.add(new BarEntry(zone3duration / 60, 2));
            zones.add(new BarEntry(zone4duration / 60, 3));
            zones.add(new BarEntry(zone5duration / 60, 4));
        }

        return zones;
    }

    public List<String> getHeartRateZoneXVals() {
        List<String> xVals = new ArrayList<>();
        // There are five labels, in the same order as the bar x indexes.
        xVals.add(context.getString(R.string.hrZone1));
        xVals.add(context.getString(R.string.hrZone2));
        xVals.add(context.getString(R.string.hrZone3));
        xVals.add(context.getString(R.string.hrZone4));
        xVals.add(context.getString(R.string.hrZone5));
        return xVals;
    }

    /**
     * This returns data objects straight from the providers, with no time series read and no
     * points set. Type 1 is not handled here, so it is logged as invalid and skipped.
     */
    public List<LineGraphData> generateLineGraphDataForMvp(LineGraphDisplay display) {
        List<Integer> types = display.getTypes();
        List<LineGraphData> lineDataList = new ArrayList<>();

        for (int type : types) {
            switch (type) {
                case 4:
                    lineDataList.add(cadenceDataProvider.get());
                    break;
                case 0:
                    lineDataList.add(elevationDataProvider.get());
                    break;
                case 2:
                    lineDataList.add(heartRateDataProvider.get());
                    break;
                case 3:
                    LineGraphData hrZone = heartRateDataProvider.get();
                    // This is the same class as type 2 but retyped as zones, as buildData does.
                    hrZone.setType(3);
                    lineDataList.add(hrZone);
                    break;
                case 5:
                    lineDataList.add(powerDataProvider.get());
                    break;
                default:
                    MmfLogger.error("Invalid MVP graph type");
                    break;
            }
        }

        return lineDataList;
    }

    public WorkoutGraphStatView getMvpStatView(LineGraphData config) {
        WorkoutGraphStatView statView = null;

        // Only heart rate and power get preview stat views, which show placeholders. Every other
        // type returns null.
        switch (config.getType()) {
            case 2:
                statView = generateHeartRateStatView(true);
                break;
            case 5:
                statView = generatePowerStatView(true);
                break;
            default:
                break;
        }

        return statView;
    }

    public WorkoutGraphStatView getWorkoutGraphStatView(LineGraphData config) {
        WorkoutGraphStatView statView = null;

        // Types 3 and unknown types return null, so callers must handle a missing stat view.
        switch (config.getType()) {
            case 0:
                statView = generateElevationStatView();
                break;
            case 1:
                statView = generateSpeedStatView((LineGraphData.SpeedData) config);
                break;
            case 2:
                statView = generateHeartRateStatView(false);
                break;
            case 4:
                statView = generateCadenceStatView();
                break;
            case 5:
                statView = generatePowerStatView(false);
                break;
            case 3:
            default:
                break;
        }

        return statView;
    }

    /**
     * Calculate X axis labels for the given workout.
     * @return A list of x axis labels, each entry represents 1 second
     */
    public List<String> getXAxisLabels() {
        // There is one label per second from 0 to maxOffset, and only the first carries the
        // minutes unit. Before any buildData, maxOffset is 0, which gives a single label.
        List<String> answer = new ArrayList<>();
        answer.add(0, String.format("%s %s", durationFormat.formatShortMinutes(0), context.getString(R.string.min)));
        for (int i = 1; i < maxOffset + 1; i++) {
            answer.add(durationFormat.formatShortMinutes(i));
        }
        return answer;
    }

    private WorkoutGraphStatView generateCadenceStatView() {
        WorkoutGraphStatView statView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = statView.findViewById(R.id.stat1);
        View stat2 = statView.findViewById(R.id.stat2);

        // A missing aggregate is shown as 0 rather than left blank.
        int avgCadence = workoutAggregates.getCadenceAvg() != null ? workoutAggregates.getCadenceAvg() : 0;
        int maxCadence = workoutAggregates.getCadenceMax() != null ? workoutAggregates.getCadenceMax().intValue() : 0;

        statView.populateStat(stat1, context.getString(R.string.average_cadence_label),
                cadenceFormat.format(avgCadence, activityType, false));
        statView.populateStat(stat2, context.getString(R.string.maximum_cadence_label),
                cadenceFormat.format(maxCadence, activityType, false));

        return statView;
    }

    private WorkoutGraphStatView generateHeartRateStatView(boolean isPremium) {
        WorkoutGraphStatView statView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = statView.findViewById(R.id.stat1);
        View stat2 = statView.findViewById(R.id.stat2);

        if(isPremium){
            // MVP preview shows placeholders instead of stats
            statView.populateStat(stat1, context.getString(R.string.average_bpm_label), context.getString(R.string.emDash));
            statView.populateStat(stat2,  context.getString(R.string.maximum_bpm_label), context.getString(R.string.emDash));
        }
        else {
            // Values are truncated to ints before display, and null aggregates become 0.
            int avg = workoutAggregates.getHeartRateAvg() != null ? workoutAggregates.getHeartRateAvg().intValue() : 0;
            int max = workoutAggregates.getHeartRateMax() != null ? workoutAggregates.getHeartRateMax().intValue() : 0;

            statView.populateStat(stat1, context.getString(R.string.average_bpm_label), String.valueOf(avg));
            statView.populateStat(stat2, context.getString(R.string.maximum_bpm_label), String.valueOf(max));
        }

        return statView;
    }


    private WorkoutGraphStatView generateElevationStatView() {
        WorkoutGraphStatView statView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.THREE);
        View stat1 = statView.findViewById(R.id.stat1);
        View stat2 = statView.findViewById(R.id.stat2);
        View stat3 = statView.findViewById(R.id.stat3);
        Double ascent = null;
        // Without a route, ascent stays null, and the formatter receives a null gain.
        if (route != null) {
            ascent = route.getTotalAscent();
        }
        // This reads the cached elevation data, so buildData must have built elevation first. The
        // min and max come from updateMinMax, meaning the filtered points rather than the raw
        // samples.
        double maxElevation = cachedElevationPoints.getMaxPoint();
        double minElevation = cachedElevationPoints.getMinPoint();

        String units = elevationFormat.getUnits();
        statView.populateStat(stat1, context.getString(R.string.routeElevationGain) + " (" + units + ")",
                elevationFormat.formatSafe(ascent, false));
        statView.populateStat(stat2, context.getString(R.string.minimum_elevation_label, units),
                elevationFormat.formatSafe(minElevation, false));
        statView.populateStat(stat3, context.getString(R.string.maximum_elevation_label, units),
                elevationFormat.formatSafe(maxElevation, false));

        return statView;
    }

    public WorkoutGraphHeartRateZonesView generateHeartRateZonesView(List<HeartRateZone> heartRateZones) {
        WorkoutGraphHeartRateZonesView zoneView = new WorkoutGraphHeartRateZonesView(context);
        List<TextView> textViews = new ArrayList<>();
        textViews.add((TextView) zoneView.findViewById(R.id.zone1));
        textViews.add((TextView) zoneView.findViewById(R.id.zone2));
        textViews.add((TextView) zoneView.findViewById(R.id.zone3));
        textViews.add((TextView) zoneView.findViewById(R.id.zone4));
        textViews.add((TextView) zoneView.findViewById(R.id.zone5));

        // The same per-minute unit label is used for every zone.
        String unit = context.getString(R.string.heartBeatPerMin);

        // One text view is filled per zone, so the list is expected to hold no more than the five
        // views above.
        for (int i = 0; i < heartRateZones.size(); i++) {
            zoneView.populateZone(textViews.get(i), heartRateZones.get(i).getStart(), heartRateZones.get(i).getEnd(), unit);
        }

        return zoneView;
    }

    private WorkoutGraphStatView generatePowerStatView(boolean isPremium) {
        WorkoutGraphStatView statView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = statView.findViewById(R.id.stat1);
        View stat2 = statView.findViewById(R.id.stat2);

        String units = context.getString(R.string.watts);

        if(isPremium){
            statView.populateStat(stat1, context.getString(R.string.average_watts_label), context.getString(R.string.emDash));
            statView.populateStat(stat2,  context.getString(R.string.maximum_watts_label) + " " + units,
                    context.getString(R.string.emDash));
        }
        else {
            // A null aggregate becomes 0, and values are shown with String.valueOf, without a
            // formatter.
            double avg = workoutAggregates.getPowerAvg() != null ? workoutAggregates.getPowerAvg() : 0;
            double max = workoutAggregates.getPowerMax() != null ? workoutAggregates.getPowerMax().doubleValue() : 0;

            statView.populateStat(stat1, context.getString(R.string.average_watts_label), String.valueOf(avg));
            statView.populateStat(stat2, context.getString(R.string.maximum_watts_label), String.valueOf(max));
        }

        return statView;
    }

    private WorkoutGraphStatView generateSpeedStatView(LineGraphData.SpeedData config) {
        WorkoutGraphStatView statView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = statView.findViewById(R.id.stat1);
        View stat2 = statView.findViewById(R.id.stat2);

        double avg = 0;
        double max = 0;

        // Aggregate speeds go through deriveSpeed, which takes the reciprocal, before being
        // formatted as pace or speed. Missing aggregates stay 0.
        Double avgSpeed = workoutAggregates.getSpeedAvg();
        if (avgSpeed != null) {
            avg = deriveSpeed(avgSpeed);
        }

        Double maxSpeed = workoutAggregates.getSpeedMax();
        if (maxSpeed != null) {
            max = deriveSpeed(maxSpeed);
        }

        if(config.isUsePace()) {
            paceSpeedFormat.getPaceUnits();
            statView.populateStat(stat1, context.getString(R.string.average_pace_label),
                    String.valueOf(paceSpeedFormat.getPace(avg, true)));
            statView.populateStat(stat2, context.getString(R.string.maximum_pace_label),
                    String.valueOf(paceSpeedFormat.getPace(max, true)));

        } else {
            paceSpeedFormat.getSpeedUnits();
            statView.populateStat(stat1,  context.getString(R.string.average_speed_label),
                    String.valueOf(paceSpeedFormat.getSpeed(avg)));
            statView.populateStat(stat2,  context.getString(R.string.maximum_speed_label),
                    String.valueOf(paceSpeedFormat.getSpeed(max)));

        }

        return statView;
    }

    /**
     * This returns 1 / speed, so a speed of 4.0 gives 0.25. A speed of 0 gives infinity and NaN
     * input gives NaN, and both are returned as 0.
     */
    public Double deriveSpeed(double speed) {
        Double result = (1 / speed);

        if (result.isInfinite() || result.isNaN()) {
            result = 0d;
        }

        return result;
    }

    // ------------------------------------ Filtering -------------------------------------------------------------------------------------------------------------------------
    //
    // Several filtering algorithms are applied here in sequence:
    // 1. Clamps - In order to remove outliers from sensors, the dataset is clamped to the graph's min and max clamp values.
    // 2. Interpolation - In order to fill in missing values (usually from an incomplete x axis) the dataset is gaplined linearly
    //    between non-NaN values. This is needed for the low-pass filter.
    // 3. Biquad Filter - A standard low-pass IIR filter is run on the dataset in a reverse warm-up pass, then a forward and a
    //    reverse pass. Without the reverse pass, the graph is offset to the right (almost like a mean average filter).
    //    The low pass filter removes any extraneous noise from the graph.
    // 4. RDP - Line simplification using the Ramer-Douglas-Peucker algorithm. The end result of this algorithm
    //    is a non-evenly-spaced array of points that preserve the original shape of the graph.
    //
    // 1, 2, and 3 are all set up to only look between the array fixed points [startIndex, endIndex]
    //
    // --------------------------------------------------------------------------------------

    private List<Entry> filterPoints(LineGraphData lineGraphData, float[] samples) {
        // The range ends are found before any step changes the array, so the range always runs
        // from the first real sample to the last. Either lookup throws when the array holds only
        // NaN.
        int startIndex = startIndex(samples);
        int endIndex = endIndex(samples);
        // The epsilon depends on the array length, which stays maxOffset + 1 because every step
        // changes the array in place.
        float rdpEpsilon = lineGraphData.getRdpEpsilon(samples.length);
        // Clamping must come before interpolation so that outliers are not spread into filled
        // gaps. Interpolation must come before the biquad, which cannot take NaN.
        samples = clamps(samples, lineGraphData.getMinClamp(), lineGraphData.getMaxClamp(), startIndex, endIndex);
        samples = interpolate(samples, startIndex, endIndex);
        samples = biquadFilter(samples, startIndex, endIndex);
        List<Entry> points = rdp(samples, rdpEpsilon, startIndex, endIndex);
        // Min and max are taken from the simplified points that will actually be drawn.
        updateMinMax(lineGraphData, points);
        MmfLogger.info("LineGraphHelper filterPoints graph type: " + context.getString(lineGraphData.getGraphTitle())
                + " initial size: " + samples.length + " filtered size: " + points.size() + " epsilon value: " + rdpEpsilon);
        return points;
    }

    private int startIndex(float[] samples) {
        for (int i = 0; i < samples.length; i++) {
            if (!Float.isNaN(samples[i])) {
                return i;
            }
        }
        // This is reached only when every slot is NaN, which means no sample landed in range.
        throw new IllegalArgumentException("samples contains no data");
    }

    private int endIndex(float[] samples) {
        for (int i = samples.length - 1; i >= 0; i--) {
            if (!Float.isNaN(samples[i])) {
                return i;
            }
        }
        throw new IllegalArgumentException("samples contains no data");
    }

    /**
     * NaN slots are left alone for interpolate. Each real value ends inside [min, max].
     */
    private float[] clamps(float[] samples, float min, float max, int rangeStart, int rangeEnd) {
        for (int i = rangeStart; i <= rangeEnd; i++) {
            if (!Float.isNaN(samples[i])) {
                if (samples[i] < min) {
                    samples[i] = min;
                } else if (samples[i] > max) {
                    samples[i] = max;
                }
            }
        }
        return samples;
    }

    private float[] interpolate(float[] samples, int rangeStart, int rangeEnd) {
        // startIndex and endIndex guarantee that both ends are real. Without that, the fill would
        // spread NaN.
        if (Float.isNaN(samples[rangeStart]) || Float.isNaN(samples[rangeEnd])) {
            throw new IllegalArgumentException("rangeStart and rangeEnd cannot contain NaN");
        }

        int backX = rangeStart;
        // backX jumps from one real sample to the next. frontX stops at rangeEnd at the latest, so
        // it never runs past a real value. For [2, NaN, NaN, 8], slots 1 and 2 become 4 and 6.
        while (backX <= rangeEnd - 2) {
            int frontX = backX + 1;
            // When rangeEnd - rangeStart is below 2, the loop never runs, and no interior gap can
            // exist.
            while (frontX < rangeEnd && Float.isNaN(samples[frontX])) {
                frontX++;
            }

            for (int x = backX + 1; x < frontX; x++) {
                float y0 = samples[backX];
                float y1 = samples[frontX];
                float x0 = backX;
                float x1 = frontX;

                // linear interpolate
                float y = y0 + (y1 - y0) * ((x - x0) / (x1 - x0));
                samples[x] = y;
            }
            backX = frontX;
        }
        return samples;
    }

    /**
     * Low-pass biquad filter run in a reverse warm-up pass, then a forward and a reverse pass.
     *
     * @param samples Samples to run the forward and reverse filter on
     * @return the filtered samples
     */
    private float[] biquadFilter(float[] samples, int rangeStart, int rangeEnd) {
        // The fixed coefficients feed a transposed direct-form-II biquad. z1 and z2 are its only
        // state and are never reset between passes.
        float b0 = 0.00554272f;
        float b1 = 0.01108543f;
        float b2 = 0.00554272f;
        float a1 = -1.77863178f;
        float a2 = 0.80080265f;
        float z1 = 0;
        float z2 = 0;

        // The warm-up pass runs backward and writes nothing. It ends at rangeStart, so the forward
        // pass starts from state built from the samples near rangeStart instead of zero.
        for (int i = rangeEnd; i >= rangeStart; i--) {
            float in = samples[i];
            float out = in * b0 + z1;
            z1 = in * b1 + z2 - a1 * out;
            z2 = in * b2 - a2 * out;
        }

        // The forward pass writes its output in place. The reverse pass then starts from the state
        // left at rangeEnd.
        for (int i = rangeStart; i <= rangeEnd; i++) {
            float in = samples[i];
            float out = in * b0 + z1;
            z1 = in * b1 + z2 - a1 * out;
            z2 = in * b2 - a2 * out;
            samples[i] = out;
        }

        // Running the already filtered output backward again applies the filter a second time in
        // the opposite direction, which removes the forward pass's rightward shift.
        for (int i = rangeEnd; i >= rangeStart; i--) {
            float in = samples[i];
            float out = in * b0 + z1;
            z1 = in * b1 + z2 - a1 * out;
            z2 = in * b2 - a2 * out;
            samples[i] = out;
        }

        return samples;
    }

    /**
     * This runs Ramer-Douglas-Peucker without recursion, using two stacks that are pushed and
     * popped together. bitArray marks removed indexes relative to globalStartIndex, and every
     * unmarked index in range is kept.
     */
    public List<Entry> rdp(float[] samples, float epsilon, int rangeStart, int rangeEnd) {
        List<Entry> answer = new ArrayList<Entry>();
        // An epsilon of 0 or less keeps every sample in the range.
        if (epsilon > 0) {
            int startIndex = rangeStart;
            int lastIndex = rangeEnd;

            // Stack
            Deque<Integer> stkStart = new ArrayDeque<Integer>();
            Deque<Integer> stkEnd = new ArrayDeque<Integer>();

            // Push initial values
            stkStart.add(startIndex);
            stkEnd.add(lastIndex);

            // Find the points that should be included
            int globalStartIndex = startIndex;
            // Unset keys in a SparseBooleanArray read as false, so an index counts as kept until
            // it is marked.
            SparseBooleanArray bitArray = new SparseBooleanArray(lastIndex - startIndex + 1);
            while (stkStart.size() > 0) {
                // Pops the indices from the stack
                startIndex = stkStart.pop();
                lastIndex = stkEnd.pop();

                // Find farthest point from line
                float dmax = 0;
                int index = startIndex;
                for (int i = index + 1; i < lastIndex; i++) {
                    // Interior points already marked removed are skipped when searching for the
                    // farthest point.
                    if (!bitArray.get(i - globalStartIndex)) {
                        // This is the distance from (i, samples[i]) to the line through the two
                        // endpoints. For endpoints (0, 0) and (4, 4) and the point (2, 0): a = 4,
                        // b = 4, c = 0, and d = 8 / sqrt(32), about 1.41.
                        float a = lastIndex - startIndex;
                        float b = (samples[lastIndex] - samples[startIndex]);
                        float c = -(startIndex * b - samples[startIndex] * a);
                        float norm = (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
                        float d = Math.abs(i * b - samples[i] * a + c) / norm;

                        if (d > dmax) {
                            index = i;
                            dmax = d;
                        }
                    }
                }

                // If max distance is the farthest, split the interval 2x
                // otherwise put all intervals within the epsilon
                if (dmax > epsilon) {
                    stkStart.push(startIndex);
                    stkEnd.push(index);

                    stkStart.push(index);
                    stkEnd.push(lastIndex);
                } else {
                    // Only interior indexes are marked, so endpoints always remain. The range's
                    // first and last samples are therefore always output.
                    for (int i = startIndex + 1; i < lastIndex; i++) {
                        bitArray.put(i - globalStartIndex, true);
                    }
                }
            }

            // Points are emitted as Entry(value, xIndex) in increasing x order, unevenly spaced.
            for (int i = rangeStart; i <= rangeEnd; i++) {
                if (bitArray.get(i - globalStartIndex)) {
                    continue;
                } else {
                    answer.add(new Entry(samples[i], i));
                }
            }
        } else {
            for (int i = rangeStart; i <= rangeEnd; i++) {
                answer.add(new Entry(samples[i], i));
            }
        }
        return answer;
    }

    /**
     * Speed, elevation, etc keep track of the min and max points. Now that the graph is run through the
     * line simplification filter, we need to make sure we are accurate.
     * @param lineGraphData LineGraphData to set the min max for.
     * @param points Filtered points.
     */
    private void updateMinMax(LineGraphData lineGraphData, List<Entry> points) {

        // points must not be empty. rdp always keeps at least the first sample of the range, so
        // filterPoints satisfies this.
        Entry min = points.get(0);
        Entry max = points.get(0);

        for (Entry entry : points) {
            if (entry.getVal() < min.getVal()) {
                min = entry;
            } else if (entry.getVal() > max.getVal()) {
                max = entry;
            }
        }
        lineGraphData.setMaxMin(max, min);
    }

    /**
     * A recursive Ramer-Douglas-Peucker algorithm to minimize points.
     *
     * [Important]: Assumes startIndex < endIndex
     *
     * @param points Points to simplify
     * @param startIndex First index of the range
     * @param endIndex Last index of the range
     * @param epsilon Distance threshold for keeping a point
     * @return the simplified points
     */
    private List<Entry> ramerDouglasPeuckerFilter(List<Entry> points, int startIndex, int endIndex, float epsilon) {

        double dmax = 0;
        int idx = 0;

        // This uses the same point-to-line distance as rdp, in double precision. The split
        // threshold here is inclusive (>=).
        double a = endIndex - startIndex;
        double b = points.get(endIndex).getVal() - points.get(startIndex).getVal();
        double c = -(b * startIndex - points.get(startIndex).getVal() * a);
        double norm = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));

        for (int i = startIndex + 1; i < endIndex; i++) {
            double distance = Math.abs(b * i - points.get(i).getVal() * a + c) / norm;

            if (distance > dmax) {
                idx = i;
                dmax = distance;
            }
        }

        // The two halves are joined, and each half's result includes its own endpoints.
        if (dmax >= epsilon) {
            List<Entry> recursiveResult1 = ramerDouglasPeuckerFilter(points, startIndex, idx, epsilon);
            List<Entry> recursiveResult2 = ramerDouglasPeuckerFilter(points, idx, endIndex, epsilon);
            List<Entry> newValues = new ArrayList<>();
            newValues.addAll(recursiveResult1);
            newValues.addAll(recursiveResult2);
            return newValues;
        } else {
            List<Entry> originalVals = new ArrayList<>();
            originalVals.add(points.get(startIndex));
            originalVals.add(points.get(endIndex));
            return originalVals;
        }
    }

    // This algorithm removes points in batches based on the approximate number of points to graph.
    protected List<Entry> legacySmoothFilter(List<Entry> points) {

        List<Entry> groupedPoints = new ArrayList<>();
        List<Entry> tempPoints = new ArrayList<>();

        // The group length is the integer quotient by 330 before the 0.5 is added, so the cast
        // just drops the 0.5. For example, 1000 points give 1000 / 330 = 3, then 3.5, then 3.
        int groupLen = (int) ((points.size() / 330) + 0.5);
        if (groupLen > 1) {

            int lastParseIndex = 0;
            for (int i = 0; i < points.size(); i++) {

                // A group closes at each multiple of groupLen and at the last index. Its sum
                // covers lastParseIndex up to i - 1 and is divided by groupLen.
                if (((i % groupLen) == 0 && i > 0) || (i == (points.size() - 1))) {
                    float averageY = 0;
                    int averageX = 0;

                    for (int j = lastParseIndex; j < i; j++) {
                        averageY += points.get(j).getVal();
                        averageX += points.get(j).getXIndex();
                    }
                    averageY /= groupLen;
                    averageX /= groupLen;

                    groupedPoints.add(new Entry(averageY, averageX));
                    lastParseIndex = i;
                }
            }
        } else {
            groupedPoints.addAll(points);
        }

        // With fewer than 10 grouped points, the moving average cannot fill one window, so the
        // groups are returned as they are.
        if (groupedPoints.size() < AVERAGE_FACTOR) {
            return groupedPoints;
        }

        float currentAverageY = 0;
        int currentAverageX = 0;

        // The first window averages the first 10 grouped points, and X uses integer arithmetic.
        for (int i = 0; i < AVERAGE_FACTOR; i++) {
            currentAverageY += groupedPoints.get(i).getVal();
            currentAverageX += groupedPoints.get(i).getXIndex();
        }
        currentAverageY /= AVERAGE_FACTOR;
        currentAverageX /= AVERAGE_FACTOR;

        tempPoints.add(new Entry(currentAverageY, currentAverageX));
        for (int i = AVERAGE_FACTOR; i < groupedPoints.size(); i++) {

            float currentValueY = groupedPoints.get(i).getVal();
            // The window slides one point at a time: a tenth of the point leaving is subtracted
            // and a tenth of the point entering is added. The output holds groupedPoints.size() -
            // 9 entries.
            currentAverageY = (currentAverageY - (groupedPoints.get(i - AVERAGE_FACTOR).getVal() / AVERAGE_FACTOR)) + (currentValueY / AVERAGE_FACTOR);

            int currentValueX = groupedPoints.get(i).getXIndex();
            currentAverageX = (currentAverageX - (groupedPoints.get(i - AVERAGE_FACTOR).getXIndex() / AVERAGE_FACTOR)) + (currentValueX / AVERAGE_FACTOR);

            tempPoints.add(new Entry(currentAverageY, currentAverageX));
        }

        return tempPoints;
    }

}
