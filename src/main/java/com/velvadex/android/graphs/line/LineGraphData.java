/*
 * Describes one metric series for a line graph. The base class holds the chart points, a maximum
 * and a minimum entry, and a type code. Each nested subclass supplies that metric's colour, title
 * and unit resource IDs, axis-label formatting, a tolerance that scales with point count, and
 * clamp and minimum-range values. Context and UserManager are injected after construction, so
 * isImperial, getString and the imperial-aware getters work only once injection has run. Several
 * getMinRange overrides use the stored minimum entry once setMaxMin has been called, and a fixed
 * default until then.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public abstract class LineGraphData{

    @ForApplication
    @Inject
    Context context;

    @Inject
    UserManager userManager;

    /**
     * Integer codes stored in type; each subclass constructor sets its own code.
     */
    public static final int TYPE_ELEVATION = 0;
    public static final int TYPE_SPEED = 1;
    public static final int TYPE_HEART_RATE = 2;
    public static final int TYPE_HEART_RATE_ZONE = 3;
    public static final int TYPE_CADENCE = 4;
    public static final int TYPE_POWER = 5;
    public static final int TYPE_NONE = 6;

    protected int type;
    /**
     * Starts as an empty list; setPoints replaces the reference with the caller's list.
     */
    protected List<Entry> points = new ArrayList<>();
    protected Entry maxEntry;
    protected Entry minEntry;

    /**
     * Reads the current user on every call, so the result follows later changes to that user's
     * measurement system.
     */
    public boolean isImperial(){
        return userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Entry> getPoints() {
        return points;
    }

    /**
     * Stores the given list as is; later changes the caller makes to it are seen here.
     */
    public void setPoints(List<Entry> points) {
        this.points = points;
    }

    public void setMaxMin(Entry maxEntry, Entry minEntry) {
        this.maxEntry = maxEntry;
        this.minEntry = minEntry;
    }

    /**
     * Requires setMaxMin to have been called with a non-null entry; otherwise getVal is called on
     * null and throws NullPointerException.
     */
    public float getMaxPoint() {
        return maxEntry.getVal();
    }

    public float getMinPoint() {
        return minEntry.getVal();
    }

    /**
     * Returns a new one-element list on each call; it holds null if setMaxMin has not been called.
     */
    public List<Entry> getMaxEntry(){
        List<Entry> max = new ArrayList<>();
        max.add(maxEntry);
        return max;
    }

    /**
     * Resolves string resources through the injected application context, so it fails if injection
     * has not run.
     */
    protected String getString(int res) {
        return context.getString(res);
    }

    public abstract int getFillColor();
    public abstract int getLineColor();
    public abstract int getGraphTitle();
    public abstract int getDisplayType();
    /**
     * Subclasses return originalSize divided by a per-metric constant, so the tolerance grows in
     * proportion to the number of points.
     */
    public abstract float getRdpEpsilon(int originalSize);
    /**
     * Turns a stored value into a whole-number label, with the unit string appended when withUnits
     * is true.
     */
    public abstract String getYAxisLabel(float value, boolean withUnits);
    public abstract float getMinClamp();
    public abstract float getMaxClamp();
    public abstract float getMinRange();

    public static class ElevationData extends LineGraphData {

        @Inject
        public ElevationData() {
            this.type = TYPE_ELEVATION;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getGraphTitle() {
            return R.string.elevationGraphTitle;
        }

        @Override
        public int getDisplayType() {
            // The unit string depends on the current user's measurement system.
            return isImperial() ? R.string.feet : R.string.meter;
        }

        @Override
        public float getRdpEpsilon(int originalSize) {
            // For example, 17000 points give 17000 / 8500 = 2.0.
            return originalSize / 8500f;
        }

        @Override
        public String getYAxisLabel(float v, boolean withUnits) {
            int value;
            if (isImperial()) {
                // Stored values are in metres and converted to feet for imperial users; the int
                // cast truncates toward zero.
                value = (int)Utils.metersToFt(v);
            } else {
                value = (int)v;
            }
            // Produces e.g. "120 " followed by the unit string, or just "120" without units.
            return withUnits ? String.format(Locale.getDefault(), "%d %s", value, getString(getDisplayType())) : String.format(Locale.getDefault(), "%d", value);
        }

        @Override
        public float getMinClamp() {
            // Fixed bounds of -500 and 9000, which do not depend on the measurement system.
            return -500;
        }

        @Override
        public float getMaxClamp() {
            return 9000;
        }

        @Override
        public float getMinRange() {
            // Uses the stored minimum once it is set; otherwise 75 metres, converted to feet for
            // imperial users.
            return minEntry != null ? minEntry.getVal() : isImperial() ? (float) Utils.metersToFt(75) : 75;
        }
    }


    public static class SpeedData extends LineGraphData {

        /**
         * Switches between pace and speed, changing title, units, tolerance, labels and minimum
         * clamp; it is false by default.
         */
        private boolean usePace = false;

        @Inject
        public SpeedData() {
            this.type = TYPE_SPEED;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getGraphTitle() {
            return usePace ? R.string.paceGraphTitle : R.string.speedGraphTitle;
        }

        @Override
        public int getDisplayType() {
            return usePace ? (isImperial() ? R.string.workoutPaceMi : R.string.workoutPaceKm) :
                (isImperial() ? R.string.milePerHour : R.string.kmPerHour);
        }

        @Override
        public float getRdpEpsilon(int originalSize) {
            // For example, 20000 points give 1.0 in pace mode and about 2.1 in speed mode.
            return usePace ? originalSize / 20000f : originalSize / 9500f;
        }

        public void setUsePace(boolean usePace) {
            this.usePace = usePace;
        }

        public boolean isUsePace() {
            return usePace;
        }

        @Override
        public String getYAxisLabel(float v, boolean withUnits) {
            int value;
            if(isImperial()) {
                if(usePace) {
                    // Pace is computed only for positive speeds; zero or negative speeds become 0.
                    value = v > 0 ? (int)Utils.metersPerSecondToMinPerMile(v) : 0;
                } else {
                    value = (int)Utils.metersPerSecondToMilesPerHour(v);
                }
            } else {
                if(usePace) {
                    value = v > 0 ? (int)Utils.metersPerSecondToMinPerKilometer(v) : 0;
                } else {
                    value = (int)Utils.metersPerSecondToKilometersPerHour(v);
                }
            }
            // Without units, a pace of 0 shows the dash string instead of "0". A speed of 0 still
            // shows "0", and with units a zero always prints as "0" plus the unit.
            return withUnits ? String.format(Locale.getDefault(), "%d %s", value, getString(getDisplayType())) : (value != 0 || !usePace) ? String.format(Locale.getDefault(), "%d", value) : getString(R.string.dash);
        }

        @Override
        public float getMinClamp() {
            // The minimum clamp is 0.4 in pace mode and 0 in speed mode; the maximum clamp is 60
            // in both.
            return usePace ? 0.4f : 0;
        }

        @Override
        public float getMaxClamp() {
            return 60;
        }

        @Override
        public float getMinRange() {
            // Points are stored in meters per second in both modes and for both unit systems.
            return usePace ? 2.5f : 0.5f;
        }

    }

    public static class HeartRateData extends LineGraphData {
        @Inject
        public HeartRateData() {
            this.type = TYPE_HEART_RATE;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColorHr;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColorHr;
        }

        @Override
        public int getGraphTitle() {
            return R.string.heartRateGraphTitle;
        }

        @Override
        public int getDisplayType() {
            return R.string.heartBeatPerMin;
        }

        @Override
        public float getRdpEpsilon(int originalSize) {
            return originalSize / 8500f;
        }

        @Override
        public String getYAxisLabel(float v, boolean withUnits) {
            // Beats per minute are used as stored and truncated to an int.
            int value = (int)v;
            // The label's unit uses the beatsPerMinute resource, not the heartBeatPerMin resource
            // returned by getDisplayType.
            return withUnits ? String.format(Locale.getDefault(), "%d %s", value, getString(R.string.beatsPerMinute)) : String.format(Locale.getDefault(), "%d", value);
        }

        @Override
        public float getMinClamp() {
            return 0;
        }

        @Override
        public float getMaxClamp() {
            return 500;
        }

        @Override
        public float getMinRange() {
            // Falls back to 80 until a minimum entry is set.
            return minEntry != null ? minEntry.getVal() : 80;
        }
    }


    public static class CadenceData extends LineGraphData {

        /**
         * When true the graph is titled and labelled in strides; when false, in revolutions.
         */
        private boolean useStride = false;

        @Inject
        public CadenceData() {
            this.type = TYPE_CADENCE;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getGraphTitle() {
            return useStride ? R.string.cadenceGraphTitleRun : R.string.cadenceGraphTitleBike;
        }

        @Override
        public int getDisplayType() {
            return useStride ? R.string.stridesPerMinute : R.string.revolutionsPerMinute;
        }

        public void setUseStride(boolean useStride) {
            this.useStride = useStride;
        }

        public boolean isUseStride() {
            return useStride;
        }

        @Override
        public float getRdpEpsilon(int originalSize) {
            return originalSize / 7500f;
        }

        @Override
        public String getYAxisLabel(float v, boolean withUnits) {
            int value;
            if (useStride) {
                // In stride mode the stored value is doubled before truncation, e.g. 85.4 becomes
                // 170.8 and then 170.
                value = (int)(2 * v);
            } else {
                value = (int)(v);
            }
            return withUnits ? String.format(Locale.getDefault(), "%d %s", value, getString(getDisplayType())) : String.format(Locale.getDefault(), "%d", value);
        }

        @Override
        public float getMinClamp() {
            return 0;
        }

        @Override
        public float getMaxClamp() {
            return 1000;
        }

        @Override
        public float getMinRange() {
            // Falls back to 120 until a minimum entry is set.
            return minEntry != null ? minEntry.getVal() : 120;
        }
    }

    public static class PowerData extends LineGraphData {

        @Inject
        public PowerData() {
            this.type = TYPE_POWER;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getGraphTitle() {
            return R.string.powerGraphTitle;
        }

        @Override
        public int getDisplayType() {
            return R.string.watts;
        }

        @Override
        public float getRdpEpsilon(int originalSize) {
            // For example, 10000 points give 10000 / 5000 = 2.0.
            return originalSize / 5000f;
        }

        @Override
        public String getYAxisLabel(float v, boolean withUnits) {
            int value;
            value = (int)(v);
            return withUnits ? String.format(Locale.getDefault(), "%d %s", value, getString(getDisplayType())) : String.format(Locale.getDefault(), "%d", value);
        }

        @Override
        public float getMinClamp() {
            return 0;
        }

        @Override
        public float getMaxClamp() {
            return 1000;
        }

        @Override
        public float getMinRange() {
            // Falls back to 600 until a minimum entry is set.
            return minEntry != null ? minEntry.getVal() : 600;
        }
    }




}
