/*
 * Loads the data behind the dashboard screen and hands it on as events on the injected EventBus.
 * Each public fetch method starts one ExecutorTask, but only when no task of that kind is already
 * held in its field. The task clears its own field in onFinally, and cancel stops and clears all
 * five. The tasks delegate the stats, goal and device queries to DashboardTaskHelper, which builds
 * the WeeklySummary, Intensity and Recovery models; the gear task fills a Gear model itself.
 * Failures of the goal and stats calls become a NoInternetEvent when the error code is
 * NOT_CONNECTED or TRANSIT_ERROR.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.dashboard.event.GearFetchEvent;
import com.velvadex.android.activity.dashboard.event.NoInternetEvent;
import com.velvadex.android.activity.dashboard.event.RecoveryFetchEvent;
import com.velvadex.android.activity.dashboard.event.UpdateWeeklySummaryEvent;
import com.velvadex.android.activity.dashboard.event.intensity.UpdateIntensityModuleEvent;
import com.velvadex.android.activity.goals.GoalHelper;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.HeartRateDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.ui.widget.VerticalProgressView;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalList;
import com.ua.zenvenix.internal.usergoal.UserGoalListRef;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;

import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The injected fields are filled only after construction, so the fetch methods must not run before
 * injection. Each task field holds the single running task of its kind.
 */
public class DashboardModelManager {

    /**
     * Filled by DashboardModelManager$$InjectAdapter. appContext is the ForApplication Context,
     * and in this class it is used only to read the Atlas sync preferences in fetchRecovery.
     */
    @Inject @ForApplication Context appContext;
    @Inject EventBus eventBus;
    @Inject PremiumManager premiumManager;
    @Inject UserManager userManager;
    @Inject UserGoalManager userGoalManager;
    @Inject UserGoalProgressManager goalProgressManager;
    @Inject UserStatsManager userStatsManager;
    @Inject GoalHelper goalHelper;
    @Inject WeeklySummaryHelper weeklySummaryHelper;
    @Inject HwSensorController hwSensorController;
    @Inject HwSensorManager hwSensorManager;
    @Inject WorkoutManager workoutManager;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject GearManager gearManager;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;
    @Inject AtlasJumpTestManager atlasJumpTestManager;

    /**
     * One helper shared by all tasks. It has no fields of its own and reads the injected managers
     * of the outer instance.
     */
    private final DashboardTaskHelper dashboardTaskHelper = new DashboardTaskHelper();
    /**
     * Non-null from the moment a task of that kind is started until it finishes or cancel runs.
     * This is what turns repeated fetch calls into no-ops.
     */
    private MyFetchDashboardTask fetchDashboardTask;
    private MyFetchWeeklySummaryTask fetchWeeklySummaryTask;
    private MyFetchIntensityTask fetchIntensityTask;
    private MyFetchRecoveryTask fetchRecoveryTask;
    private MyFetchGearTask fetchGearTask;

    public DashboardModelManager() {

    }

    public DashboardModelManager fetchDashboard() {
        // A second call while the earlier task is still held does nothing, so no duplicate fetch
        // starts. Each fetch method returns this so calls can be chained.
        if (fetchDashboardTask == null) {
            fetchDashboardTask = new MyFetchDashboardTask();
            fetchDashboardTask.execute();
        }

        return this;
    }

    /**
     * startWeek matters only when a new task is created. If a weekly summary task is already held,
     * a call with a different week is ignored, and the earlier week's result is the one posted.
     */
    public DashboardModelManager fetchWeeklySummary(Date startWeek) {
        if (fetchWeeklySummaryTask == null) {
            fetchWeeklySummaryTask = new MyFetchWeeklySummaryTask(startWeek);
            fetchWeeklySummaryTask.execute();
        }

        return this;
    }

    /**
     * The same rule applies as in fetchWeeklySummary: while an intensity task is held, a later
     * startWeek is dropped rather than replacing the running request.
     */
    public DashboardModelManager fetchIntensity(Date startWeek) {
        if (fetchIntensityTask == null) {
            fetchIntensityTask = new MyFetchIntensityTask(startWeek);
            fetchIntensityTask.execute();
        }

        return this;
    }

    /**
     * The recovery and gear fetches take no arguments and follow the same one-task-at-a-time rule.
     */
    public DashboardModelManager fetchRecovery() {
        if (fetchRecoveryTask == null) {
            fetchRecoveryTask = new MyFetchRecoveryTask();
            fetchRecoveryTask.execute();
        }

        return this;
    }

    public DashboardModelManager fetchGear() {
        if (fetchGearTask == null) {
            fetchGearTask = new MyFetchGearTask();
            fetchGearTask.execute();
        }

        return this;
    }

    /**
     * Each field is cleared right after its task is cancelled. The cancelled task's onFinally
     * clears the field only when it still points at that task, so a fetch started after cancel
     * keeps its own reference even if the old task finishes later.
     */
    public DashboardModelManager cancel() {
        if (fetchDashboardTask != null) {
            fetchDashboardTask.cancel();
            fetchDashboardTask = null;
        }
        if (fetchWeeklySummaryTask != null) {
            fetchWeeklySummaryTask.cancel();
            fetchWeeklySummaryTask = null;
        }
        if (fetchIntensityTask != null) {
            fetchIntensityTask.cancel();
            fetchIntensityTask = null;
        }
        if (fetchRecoveryTask != null) {
            fetchRecoveryTask.cancel();
            fetchRecoveryTask = null;
        }
        if (fetchGearTask != null) {
            fetchGearTask.cancel();
            fetchGearTask = null;
        }
        return this;
    }

    /****************************************************************************
     **** WeeklySummaryModel
     ***************************************************************************/

    public static class WeeklySummary {
        /**
         * May be null when the user has no goals. The goal-derived fields below then keep their
         * defaults: null for objects and 0 for the numbers.
         */
        private final UserGoal weeklyGoal;
        /**
         * Daily aggregated stats for the week. When these are null, the graph data, the max value
         * and the totals are left unset.
         */
        private final UserStats stats;
        private GoalType goalType;
        private GoalActivityType goalActivityType;
        private int activityTypeColor;
        private List<SummaryStatView.SummaryStat> weeklyStatsData;
        private List<VerticalProgressView.BarData> dailyGraphData;
        private int maxValue;
        private String maxValueString;
        private int percentComplete;
        private Date weekStart;
        private long weekCount;
        /**
         * Display strings for the week's totals. They hold the literal "0" when the stats came
         * back with an empty list.
         */
        private String weeklyDistance;
        private String weeklyDuration;
        private String weeklyWorkouts;
        private String weeklyDistanceUnit;
        private String goalTargetDescription;
        private String goalProgressValueDescription;
        private String goalTitle;
        private String goalAchievedTitle;

        /**
         * Package-private, so only code in this package can create the model; in the shown code
         * that is DashboardTaskHelper. The goal and stats are fixed here, and every other field is
         * set afterwards.
         */
        WeeklySummary(UserGoal weeklyGoal, UserStats stats) {
            this.weeklyGoal = weeklyGoal;
            this.stats = stats;
        }

        void setWeekStart(Date weekStart) {
            this.weekStart = weekStart;
        }

        public Date getWeekStart() {
            return weekStart;
        }

        public List<SummaryStatView.SummaryStat> getWeeklyStatsData() {
            return weeklyStatsData;
        }

        void setWeeklyStatsData(List<SummaryStatView.SummaryStat> weeklyStatsData) {
            this.weeklyStatsData = weeklyStatsData;
        }

        public String getWeeklyDistance() {
            return weeklyDistance;
        }

        void setWeeklyDistance(String weeklyDistance) {
            this.weeklyDistance = weeklyDistance;
        }

        public String getWeeklyDuration() {
            return weeklyDuration;
        }

        public void setWeeklyDuration(String weeklyDuration) {
            this.weeklyDuration = weeklyDuration;
        }

        public String getWeeklyWorkouts() {
            return weeklyWorkouts;
        }

        public void setWeeklyWorkouts(String weeklyWorkouts) {
            this.weeklyWorkouts = weeklyWorkouts;
        }

        public String getWeeklyDistanceUnit() {
            return weeklyDistanceUnit;
        }

        void setWeeklyDistanceUnit(String weeklyDistanceUnit) {
            this.weeklyDistanceUnit = weeklyDistanceUnit;
        }

        public GoalActivityType getGoalActivityType() {
            return goalActivityType;
        }

        void setGoalActivityType(GoalActivityType goalActivityType) {
            this.goalActivityType = goalActivityType;
        }

        public int getMaxValue() {
            return maxValue;
        }

        void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public String getMaxValueString() {
            return maxValueString;
        }

        void setMaxValueString(String maxValueString) {
            this.maxValueString = maxValueString;
        }

        public int getActivityTypeColor() {
            return activityTypeColor;
        }

        void setActivityTypeColor(int activityTypeColor) {
            this.activityTypeColor = activityTypeColor;
        }

        public List<VerticalProgressView.BarData> getDailyGraphData() {
            return dailyGraphData;
        }

        void setDailyGraphData(List<VerticalProgressView.BarData> dailyGraphData) {
            this.dailyGraphData = dailyGraphData;
        }

        public UserGoal getWeeklyGoal() {
            return weeklyGoal;
        }

        public UserStats getStats() {
            return stats;
        }

        void setPercentComplete(int percentComplete) {
            this.percentComplete = percentComplete;
        }

        public int getPercentComplete() {
            return percentComplete;
        }

        void setGoalType(GoalType goalType) {
            this.goalType = goalType;
        }

        public GoalType getGoalType() {
            return goalType;
        }

        void setWeekCount(long weekCount) {
            this.weekCount = weekCount;
        }

        public long getWeekCount() {
            return weekCount;
        }

        void setGoalTargetDescription(String description) {
            this.goalTargetDescription = description;
        }

        public String getGoalTargetDescription() {
            return goalTargetDescription;
        }

        public String getGoalProgressValueDescription() {
            return goalProgressValueDescription;
        }

        void setGoalProgressValueDescription(String goalProgressValueDescription) {
            this.goalProgressValueDescription = goalProgressValueDescription;
        }

        public String getGoalTitle() {
            return goalTitle;
        }

        void setGoalTitle(String text) {
            this.goalTitle = text;
        }

        public String getGoalAchievedTitle() {
            return goalAchievedTitle;
        }

        void setGoalAchievedTitle(String text) {
            this.goalAchievedTitle = text;
        }
    }

    /****************************************************************************
     **** IntensityModel
     ***************************************************************************/

    public static class Intensity {
        /**
         * Stats for the displayed week. They come either from a dedicated request in
         * fetchIntensity or, in the dashboard task, from the weekly summary's daily stats.
         */
        private final UserStats intensityStats;
        private boolean isPremium;
        private Date startWeek;

        public Intensity(UserStats intensityStats) {
            this.intensityStats = intensityStats;
        }

        public Date getStartWeek() {
            return startWeek;
        }

        /**
         * The setters return this so the model can be built in one chained expression, as both
         * code paths that create it do.
         */
        public Intensity setStartWeek(Date startWeek) {
            this.startWeek = startWeek;
            return this;
        }

        public UserStats getIntensityStats() {
            return intensityStats;
        }

        public boolean isPremium() {
            return isPremium;
        }

        public Intensity setPremium(boolean premium) {
            isPremium = premium;
            return this;
        }
    }

    /****************************************************************************
     **** RecoveryModel
     ***************************************************************************/

    public static class Recovery {
        /**
         * Package-private flags written directly by DashboardTaskHelper.fetchRecovery.
         * needsFirmwareUpdate stays false unless a remembered device with a firmware cache was
         * found.
         */
        boolean hasAtlasGear;
        boolean atlasGearConnected;
        boolean needsFirmwareUpdate;
        /**
         * The chosen device. It is null when no remembered device could be matched.
         */
        private DeviceWrapper atlasDevice;
        private AtlasBaselineContext atlasBaselineContext;
        private JumpTest lastJumpTest;
        private JumpTest lastValidJumpTest;

        public boolean hasAtlasGear() {
            return hasAtlasGear;
        }

        public boolean isAtlasGearConnected() {
            // Reads the live connection state of atlasDevice rather than the atlasGearConnected
            // flag captured during the fetch, so the answer can change afterwards. With no device
            // it returns false.
            if (atlasDevice == null) {
                return false;
            }
            return atlasDevice.isConnected();
        }

        public boolean needsFirmwareUpdate() {
            return needsFirmwareUpdate;
        }

        public DeviceWrapper getAtlasDevice() {
            return atlasDevice;
        }

        public void setAtlasDevice(DeviceWrapper atlasDevice) {
            this.atlasDevice = atlasDevice;
        }

        public AtlasBaselineContext getAtlasBaselineContext() {
            return atlasBaselineContext;
        }

        public void setAtlasBaselineContext(AtlasBaselineContext baselineContext) {
            this.atlasBaselineContext = baselineContext;
            // baselineContext must be non-null, and so must its two jump lists, because the log
            // line calls getState and size on them directly. Only the latest jump and the current
            // baseline are null-checked, and each prints an empty string when absent.
            String baselineContextLogFormatter = "Baseline Context, State:%d, NumOfJumpsUsedForCurrentBaseline: %d, NumOfJumpsTowardsNextBaseline: %d, UBL: %f, LBL: %f, LatestJumpStartDate: %s, LatestJumpEndDate: %s, CurrentBaselineStartDate: %s, CurrentBaselineEndDate: %s, isFirstTest: %b";
            // The ten arguments fill the ten format specifiers in order. Each specifier must match
            // the type its getter returns, or String.format throws an
            // IllegalFormatConversionException.
            String format = String.format(baselineContextLogFormatter, baselineContext.getState(),
                    baselineContext.getJumpsUsedForCurrentBaseline().size(),
                    baselineContext.getJumpsTowardsNextBaseline().size(),
                    baselineContext.getUpperBandLimit(),
                    baselineContext.getLowerBandLimit(),
                    baselineContext.getLatestJumpTest() != null ? baselineContext.getLatestJumpTest().getStart()
                            .asDate().toString() : "",
                    baselineContext.getLatestJumpTest() != null ? baselineContext.getLatestJumpTest().getEnd()
                            .asDate().toString()
                            : "",
                    baselineContext.getCurrentBaseline() != null ? baselineContext.getCurrentBaseline().getStart()
                            .asDate().toString()
                            : "",
                    baselineContext.getCurrentBaseline() != null ? baselineContext.getCurrentBaseline().getEnd()
                            .asDate().toString()
                            : "",
                    baselineContext.isFirstBaseline());
            // The context was stored before formatting began, so getAtlasBaselineContext already
            // returns the new value even if formatting throws.
            MmfLogger.info(format);
        }

        public JumpTest getLastJumpTest() {
            return lastJumpTest;
        }

        public void setLastJumpTest(JumpTest lastJumpTest) {
            this.lastJumpTest = lastJumpTest;
        }

        public JumpTest getLastValidJumpTest() {
            return lastValidJumpTest;
        }

        public void setLastValidJumpTest(JumpTest lastValidJumpTest) {
            this.lastValidJumpTest = lastValidJumpTest;
        }
    }

    /****************************************************************************
     **** GearModel
     ***************************************************************************/

    public static class Gear {
        /**
         * Package-private fields written directly by MyFetchGearTask. Each has flag records
         * whether any device of that kind is remembered, while the matching device field holds one
         * of them.
         */
        DeviceWrapper hrSensor;
        DeviceWrapper jblHeadphone;
        ArrayList<AtlasDeviceWrapper> atlasDevices;
        ArrayList<UserGear> userGear;
        boolean hasAtlasGear;
        boolean hasHrSensor;
        boolean hasJblHeadphoneSensor;
        boolean hasJumpTestFirmware;
        Workout lastConnectedWorkout;
        ActivityType lastConnectedWorkoutActivityType;

        public boolean hasAtlasGear() {
            return hasAtlasGear;
        }

        public ArrayList<AtlasDeviceWrapper> getAtlasDevices() {
            return atlasDevices;
        }

        public ArrayList<UserGear> getUserGear() {
            return userGear;
        }

        public boolean hasJblHeadphoneSensor() {
            return hasJblHeadphoneSensor;
        }

        public DeviceWrapper getConnectedJblHeadphone() {
            return jblHeadphone;
        }

        /**
         * Both connection checks guard against a null device, so they return false when no device
         * of that kind was remembered.
         */
        public boolean isJblHeadphoneConnected() {
            return jblHeadphone != null && jblHeadphone.isConnected();
        }

        public boolean hasHrSensor() {
            return hasHrSensor;
        }

        public DeviceWrapper getHrSensor() {
            return hrSensor;
        }

        public boolean isHrSensorConnected() {
            return hrSensor != null && hrSensor.isConnected();
        }

        /**
         * The gear task sets both last-connected fields to null, so these getters return null for
         * every Gear it builds.
         */
        public Workout getLastConnectedWorkout() {
            return lastConnectedWorkout;
        }

        public ActivityType getLastConnectedWorkoutActivityType() {
            return lastConnectedWorkoutActivityType;
        }
    }

    /****************************************************************************
     **** MyFetchDashboardTask
     ***************************************************************************/

    private class MyFetchDashboardTask extends ExecutorTask<Void, Void, Void> {

        MyFetchDashboardTask() {

        }

        @Override
        protected Void onExecute(Void... voids) {

            // Declared outside the try so the intensity step below can reuse its stats once the
            // fetch succeeds.
            WeeklySummary weeklySummary;
            try {
                // The week start comes from weeklySummaryHelper rather than from a caller, so this
                // task always shows that helper's current week.
                weeklySummary = dashboardTaskHelper.fetchWeeklySummary(weeklySummaryHelper.getWeekStartDate().getTime());
                eventBus.postAsync(new UpdateWeeklySummaryEvent(weeklySummary));

            } catch (UaException e) {
                MmfLogger.error("unable to fetch user stats for weekly summary", e);
                // Only these two codes count as a lost connection. Any other code is logged and
                // produces no event.
                if (e.getCode().equals(UaException.Code.NOT_CONNECTED) || e.getCode().equals(UaException.Code.TRANSIT_ERROR)) {
                    eventBus.postAsync(new NoInternetEvent());
                }
                // Returning here also skips the intensity event, because the intensity model is
                // built from the weekly summary's stats.
                return null;
            }

            // getInstance uses the default time zone and locale, so the first day of the week
            // follows the device locale.
            Calendar calendar = Calendar.getInstance();
            // Moves the calendar to the locale's first weekday within the current week and keeps
            // the time of day. For example, with Sunday as the first day, a Wednesday becomes the
            // Sunday three days earlier.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // No second stats request is made. The intensity model reuses the daily stats the
            // weekly summary just fetched, with the premium flag read at this moment.
            Intensity mIntensityModel = new Intensity(weeklySummary.getStats())
                    .setPremium(premiumManager.isPremiumFeatureEnabled())
                    .setStartWeek(calendar.getTime());
            eventBus.postAsync(new UpdateIntensityModuleEvent(mIntensityModel));

            return null;
        }

        @Override
        protected void onFinally() {
            // The identity check protects a newer task. After cancel and a fresh fetch, the field
            // points at the new task, and the old task must not clear it.
            if (fetchDashboardTask == this) {
                fetchDashboardTask = null;
            }
        }
    }

    /****************************************************************************
     **** MyFetchWeeklySummaryTask
     ***************************************************************************/

    private class MyFetchWeeklySummaryTask extends ExecutorTask<Void, Void, Void> {

        final Date startWeek;

        MyFetchWeeklySummaryTask(Date startWeek) {
            this.startWeek = startWeek;
        }

        @Override
        protected Void onExecute(Void... voids) {

            // Unlike the dashboard task, this path posts only the weekly summary. A failure posts
            // at most a NoInternetEvent, and the method still returns null.
            try {
                WeeklySummary weeklySummary = dashboardTaskHelper.fetchWeeklySummary(startWeek);
                eventBus.postAsync(new UpdateWeeklySummaryEvent(weeklySummary));
            } catch (UaException e) {
                MmfLogger.error("unable to fetch user stats for weekly summary", e);
                if (e.getCode().equals(UaException.Code.NOT_CONNECTED) || e.getCode().equals(UaException.Code.TRANSIT_ERROR)) {
                    eventBus.postAsync(new NoInternetEvent());
                }
            }

            return null;
        }

        @Override
        protected void onFinally() {
            if (fetchWeeklySummaryTask == this) {
                fetchWeeklySummaryTask = null;
            }
        }
    }

    /****************************************************************************
     **** MyFetchIntensityTask
     ***************************************************************************/

    private class MyFetchIntensityTask extends ExecutorTask<Void, Void, Intensity> {

        final Date startWeek;

        private MyFetchIntensityTask(Date startWeek) {
            this.startWeek = startWeek;
        }

        @Override
        protected Intensity onExecute(Void... voids) {
            try {
                // The helper issues its own stats request for the seven days from startWeek,
                // independent of any weekly summary fetch.
                Intensity mIntensityModel = dashboardTaskHelper.fetchIntensity(startWeek);
                eventBus.postAsync(new UpdateIntensityModuleEvent(mIntensityModel));
            } catch (UaException e) {
                MmfLogger.error("unable to fetch user stats for intensity", e);
                if (e.getCode().equals(UaException.Code.NOT_CONNECTED) || e.getCode().equals(UaException.Code.TRANSIT_ERROR)) {
                    eventBus.postAsync(new NoInternetEvent());
                }
            }

            // The model reaches listeners only through the event posted above; onExecute itself
            // returns null.
            return null;
        }

        @Override
        protected void onFinally() {
            if (fetchIntensityTask == this) {
                fetchIntensityTask = null;
            }
        }
    }

    /****************************************************************************
     **** MyFetchRecoveryTask
     ***************************************************************************/

    private class MyFetchRecoveryTask extends ExecutorTask<Void, Void, Recovery> {

        @Override
        protected Recovery onExecute(Void... voids) {
            // fetchRecovery catches its own data-series errors and returns null in that case, so
            // the event below may carry a null model that listeners must handle.
            return dashboardTaskHelper.fetchRecovery();
        }

        @Override
        protected void onPostExecute(Recovery recoveryModel) {
            // Uses post where the other tasks use postAsync. The model is the value onExecute
            // returned.
            eventBus.post(new RecoveryFetchEvent(recoveryModel));
        }

        @Override
        protected void onFinally() {
            if (fetchRecoveryTask == this) {
                fetchRecoveryTask = null;
            }
        }

    }

    /****************************************************************************
     **** MyFetchGearTask
     ***************************************************************************/

    private class MyFetchGearTask extends ExecutorTask<Void, Void, Gear> {

        @Override
        protected Gear onExecute(Void... voids) {
            // The three steps write separate fields of a fresh model. A failure in the user gear
            // request is logged and leaves that list empty rather than failing the task.
            Gear gearModel = new Gear();
            fetchAtlasData(gearModel);
            fetchJblHrData(gearModel);
            fetchHrSensorData(gearModel);

            return gearModel;
        }

        @Override
        protected void onPostExecute(Gear gearModel) {
            eventBus.postAsync(new GearFetchEvent(gearModel));
        }

        private void fetchAtlasData(Gear gearModel) {
            // hasAtlasGear and the device list come from two separate calls on the wrapper. The
            // list is a new ArrayList built from the map's values, so later changes to the
            // remembered map do not reach this model.
            gearModel.hasAtlasGear = deviceManagerWrapper.hasRememberedAtlasDevices();
            gearModel.atlasDevices = new ArrayList<>(deviceManagerWrapper.getRememberedAtlasDevices().values());

            // Created before the request so the list is empty, not null, when fetchUserGear
            // throws.
            gearModel.userGear = new ArrayList<>();
            try {
                // Gear is requested for the current user's ref, and all entries of the returned
                // list are appended.
                gearModel.userGear.addAll(gearManager.fetchUserGear(UserGearListRef.getBuilder()
                        .setUser(userManager.getCurrentUserRef())
                        .build()).getAll());
            } catch (UaException ex) {
                MmfLogger.error("Error encountered trying to retrieve current userGear", ex);
            }

            gearModel.lastConnectedWorkout = null;
            gearModel.lastConnectedWorkoutActivityType = null;
        }

        @Override
        protected void onFinally() {
            if (fetchGearTask == this) {
                fetchGearTask = null;
            }
        }

        private void fetchJblHrData(Gear gearModel) {
            // Any remembered device of type HwSensorEnum.UA_JBL sets the flag. The lookup is
            // repeated below to pick the device.
            gearModel.hasJblHeadphoneSensor =
                    deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).size() > 0;
            if (gearModel.hasJblHeadphoneSensor) {
                // Takes the first value in the map's iteration order. With several remembered
                // devices, which one is chosen depends on the map implementation.
                gearModel.jblHeadphone = (DeviceWrapper)
                        deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).values().toArray()[0];
            }
        }

        private void fetchHrSensorData(Gear gearModel) {
            hwSensorController.getActiveSensorsIds();
            // Remembered HEART_RATE devices decide both the flag and the device. The cast below
            // expects the first entry to be a HeartRateDeviceWrapper and throws ClassCastException
            // otherwise.
            Map<String,DeviceWrapper> uaHeartrateSensors = deviceManagerWrapper.getRememberedDevices(HwSensorEnum.HEART_RATE);
            if (!uaHeartrateSensors.isEmpty()) {
                gearModel.hasHrSensor = true;
                gearModel.hrSensor = (HeartRateDeviceWrapper)uaHeartrateSensors.values().toArray()[0];
            } else {
                gearModel.hasHrSensor = false;
                gearModel.hrSensor = null;
            }
        }
    }

    /****************************************************************************
     **** Inner Classes
     ***************************************************************************/

    private class DashboardTaskHelper {

        /**
         * Builds the weekly model in three stages. First it picks a goal and its progress, then it
         * fetches daily stats for the seven days from startWeek, and finally it derives display
         * fields from whichever of the two are present. Any UaException from the user, goal,
         * progress or stats calls propagates to the calling task.
         */
        WeeklySummary fetchWeeklySummary(Date startWeek) throws UaException {
            UserGoal mGoal = null;
            UserGoalProgress mWeeklyProgressModel = null;
            GoalType goalTypeCurrent = null;
            GoalActivityType goalActivityTypeCurrent = null;

            // calStart stays at startWeek. calEnd is the same instant moved forward seven days and
            // serves as both the stats end date and the goal filter.
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(startWeek);
            Calendar calEnd = Calendar.getInstance();

            // Get the user's weekly and daily stats.
            calEnd.setTime(startWeek);
            // Calendar.add rolls over month and year. For example, a start on the 28th of a 30-day
            // month gives an end on the 5th of the next month.
            calEnd.add(Calendar.DAY_OF_MONTH, 7);
            User mUser = userManager.getCurrentUser();
            // The cast expects the goal manager to return a UserGoalList for this ref. Goals are
            // filtered with afterEndDate set to the week's end.
            UserGoalList userGoalList = (UserGoalList) userGoalManager.fetchUserGoals(UserGoalListRef.getBuilder()
                    .setUserId(mUser.getRef().getId())
                    .afterEndDate(calEnd.getTime())
                    .build());

            // set goal
            if (!userGoalList.isEmpty()) {
                // A favorite id takes priority. When it is null, or matches no goal in the list,
                // the first goal in the returned order is used. For example, with goals A, B and
                // C, a favorite of B chooses B, while a favorite of D chooses A.
                String favoriteGoalId = goalHelper.getFavoriteGoalId();
                // Attempt to find the favorite goal, if the user set one.
                if (favoriteGoalId != null) {
                    for (UserGoal userGoal : userGoalList.getElements()) {
                        if (userGoal.getRef().getId().equals(favoriteGoalId)) {
                            mGoal = userGoal;
                            break;
                        }
                    }
                }
                // If our search for the favorite goal yielded no results, use the first goal.
                if (mGoal == null) {
                    mGoal = userGoalList.get(0);
                }

                // Progress is requested for the chosen goal on the date startWeek. When none comes
                // back, mWeeklyProgressModel stays null and the goal helper receives null.
                UserGoalProgressListRef progressRef = UserGoalProgressListRef.getBuilder()
                        .setGoalId(mGoal.getRef().getId())
                        .setDateOverlaps(startWeek)
                        .build();
                EntityList<UserGoalProgress> userGoalProgressEntityList =
                        goalProgressManager.fetchUserGoalProgress(progressRef);

                // take first entry as the weekly progress
                if (!userGoalProgressEntityList.isEmpty()) {
                    // Only the first entry is used, even when several progress records overlap the
                    // date.
                    mWeeklyProgressModel = userGoalProgressEntityList.get(0);
                }
            }

            // Stats are aggregated per day with summaries included. The start and end dates take
            // only the year, month and day-of-month fields of the two calendars, so the time of
            // day in startWeek is dropped.
            UserStats dailyStats = userStatsManager.fetchUserStats(
                    UserStatsRef.getBuilder()
                            .setUser(mUser.getRef())
                            .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.DAY)
                            .setIncludeSummaries(true)
                            .setStartDate(new LocalDate(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)))
                            .setEndDate(new LocalDate(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)))
                            .build());

            // The model is created even without a goal. Its week start is calStart's instant,
            // which equals startWeek.
            WeeklySummary mWeeklySummaryModel = new WeeklySummary(mGoal, dailyStats);
            mWeeklySummaryModel.setWeekStart(calStart.getTime());

            // Use the goal and the stats to create the appropriate Graph Data.
            if (mGoal != null) {
                // The goal-derived fields are filled only when a goal exists. Without one,
                // goalTypeCurrent and goalActivityTypeCurrent stay null and are still passed to
                // the stats helpers below.
                goalTypeCurrent = goalHelper.getGoalType(mGoal);
                goalActivityTypeCurrent = goalHelper.getGoalActivityType(mGoal);
                double goalProgressValue = goalHelper.getGoalProgressValue(mGoal, mWeeklyProgressModel);
                mWeeklySummaryModel.setPercentComplete(goalHelper.getPercentComplete(mGoal, mWeeklyProgressModel));
                // The week count is measured against the week's end, calEnd, not its start.
                mWeeklySummaryModel.setWeekCount(goalHelper.getWeekCount(mGoal, calEnd.getTime()));
                mWeeklySummaryModel.setGoalType(goalTypeCurrent);
                mWeeklySummaryModel.setGoalTargetDescription(goalHelper.buildTargetDescriptionString(mGoal));
                mWeeklySummaryModel.setGoalProgressValueDescription(goalHelper.buildProgressValueString(goalTypeCurrent, goalProgressValue));
                mWeeklySummaryModel.setGoalTitle(goalHelper.buildGoalTitleString(mGoal, goalTypeCurrent));
                mWeeklySummaryModel.setGoalAchievedTitle(goalHelper.buildGoalAchievedString(mGoal, goalTypeCurrent));
                mWeeklySummaryModel.setGoalActivityType(goalHelper.getGoalActivityType(mGoal));
                mWeeklySummaryModel.setActivityTypeColor(goalHelper.getActivityTypeColor(mGoal));
            }

            if (dailyStats != null) {
                // The max value is kept as a double for the string but truncated for the int
                // field. For example, 12.7 gives maxValue 12, while the string helper receives
                // 12.7.
                double statMaxValue = weeklySummaryHelper.getMaxDistance(dailyStats.getStats(), goalTypeCurrent, goalActivityTypeCurrent);
                mWeeklySummaryModel.setMaxValueString(weeklySummaryHelper.getStatMaxValueString(statMaxValue));
                mWeeklySummaryModel.setMaxValue((int) statMaxValue);
                List<VerticalProgressView.BarData> barDataList = weeklySummaryHelper.getDailyStats(dailyStats, calStart, goalTypeCurrent, goalActivityTypeCurrent);
                mWeeklySummaryModel.setDailyGraphData(barDataList);
                List<SummaryStatView.SummaryStat> statsList = weeklySummaryHelper.getWeeklyStats(dailyStats, goalTypeCurrent, goalActivityTypeCurrent);
                mWeeklySummaryModel.setWeeklyStatsData(statsList);
                // An empty stats list gives the literal "0" for all three totals instead of
                // calling the total helpers.
                if (dailyStats.getStats().size() > 0) {
                    mWeeklySummaryModel.setWeeklyDistance(weeklySummaryHelper.getTotalDistanceString(dailyStats.getStats()));
                    mWeeklySummaryModel.setWeeklyDuration(weeklySummaryHelper.getTotalDurationString(dailyStats.getStats()));
                    mWeeklySummaryModel.setWeeklyWorkouts(weeklySummaryHelper.getTotalWorkoutsString(dailyStats.getStats()));
                } else {
                    mWeeklySummaryModel.setWeeklyDistance("0");
                    mWeeklySummaryModel.setWeeklyDuration("0");
                    mWeeklySummaryModel.setWeeklyWorkouts("0");
                }
                // The distance unit is set whenever stats exist, including the empty-list case.
                mWeeklySummaryModel.setWeeklyDistanceUnit(weeklySummaryHelper.getWeeklyDistanceUnit());
            }
            return mWeeklySummaryModel;
        }

        /**
         * Repeats the seven-day daily stats request of fetchWeeklySummary without the goal lookup.
         * The start date is read before calEnd is advanced, so both LocalDates come from one
         * calendar.
         */
        Intensity fetchIntensity(Date startWeek) throws UaException {
            User mUser = userManager.getCurrentUser();
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(startWeek);

            LocalDate startDate = new LocalDate(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH));
            calEnd.add(Calendar.DAY_OF_MONTH, 7);
            LocalDate endDate = new LocalDate(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH));

            UserStats userStats = userStatsManager.fetchUserStats(
                    UserStatsRef.getBuilder()
                            .setUser(mUser.getRef())
                            .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.DAY)
                            .setIncludeSummaries(true)
                            .setStartDate(startDate)
                            .setEndDate(endDate)
                            .build());

            // startWeek is stored as passed, with its time of day, even though the request used
            // only its date.
            return new Intensity(userStats)
                    .setStartWeek(startWeek)
                    .setPremium(premiumManager.isPremiumFeatureEnabled());
        }

        /**
         * Builds the recovery model from device state and jump test history. Unlike the other
         * helper methods it declares no exception; it returns null when the jump test data cannot
         * be read.
         */
        Recovery fetchRecovery() {
            Recovery mRecovery = new Recovery();

            final AtlasDeviceWrapper activeAtlasDevice;
            AtlasDeviceWrapper rememberedDevice = null;

            // Start by determining whether the user has ever used an Atlas Gear.
            mRecovery.hasAtlasGear = deviceManagerWrapper.hasRememberedAtlasDevices();
            // First, we check if there's an active connection to the device.
            mRecovery.atlasGearConnected = deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS);
            // The device lookup runs only when some Atlas device is remembered. Otherwise
            // atlasDevice stays null and needsFirmwareUpdate stays false.
            if (mRecovery.hasAtlasGear) {
                // The recently connected device (most likely to succeed in retrieving data)
                if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS)) {
                    // The connected device's address is used to find its remembered entry. A
                    // connected device that is not remembered yields null here and falls through
                    // to the last synced address.
                    rememberedDevice = deviceManagerWrapper.getRememberedAtlasDevice(deviceManagerWrapper.getConnectedAtlas().getAddress());
                }
                // The last synced device's address (next most likely device to succeed)
                if (rememberedDevice == null) {
                    // The last synced address is read from per-user preferences. A missing key
                    // gives null, and then no device is chosen.
                    String lastSyncedDeviceAddress = AtlasWorkoutImportIntentService.getPreferences(userManager.getCurrentUserRef(), appContext)
                            .getString("lastSyncedDeviceAddress", null);
                    if (lastSyncedDeviceAddress != null) {
                        rememberedDevice = deviceManagerWrapper.getRememberedAtlasDevice(lastSyncedDeviceAddress);
                    }
                }
            }

            if (rememberedDevice != null) {
                activeAtlasDevice = rememberedDevice;
                mRecovery.setAtlasDevice(activeAtlasDevice);
                // Determine if the Atlas gear needs an update.
                if (activeAtlasDevice.getFirmwareCache() != null) {
                    // Compatibility is checked only when the device has a cached firmware value.
                    // Without one, needsFirmwareUpdate keeps its default of false.
                    boolean deviceIsJumpTestCompatible = atlasFirmwareUpdateManager.isVersionJumpTestCompatible(activeAtlasDevice.getDeviceAddress());
                    mRecovery.needsFirmwareUpdate = !deviceIsJumpTestCompatible;
                }
            }

            try {
                // setAtlasBaselineContext logs fields of the context, so this call relies on
                // getBaselineContext returning a non-null context.
                AtlasBaselineContext baselineContext = atlasJumpTestManager.getBaselineContext(null);
                mRecovery.setAtlasBaselineContext(baselineContext);
                JumpTest latestJumpTest;
                // Jumps still counting toward the next baseline take priority for the last valid
                // jump. When that list is null or empty, the latest jump of the current baseline
                // is used instead.
                if (baselineContext.getJumpsTowardsNextBaseline() != null && !baselineContext.getJumpsTowardsNextBaseline().isEmpty()) {
                    latestJumpTest = AtlasBaselineUtil.getLatestJumpTest(baselineContext.getJumpsTowardsNextBaseline());
                } else {
                    latestJumpTest = AtlasBaselineUtil.getLatestJumpTest(baselineContext.getJumpsUsedForCurrentBaseline());
                }
                mRecovery.setLastValidJumpTest(latestJumpTest);

                // Reads every jump test from Date(0) up to now, so lastJumpTest can be newer than
                // lastValidJumpTest. An empty list leaves lastJumpTest null.
                List<JumpTest> jumpTestList = atlasJumpTestManager.readJumpTests(new Date(0), new Date());
                if (!jumpTestList.isEmpty()) {
                    latestJumpTest = AtlasBaselineUtil.getLatestJumpTest(jumpTestList);
                    mRecovery.setLastJumpTest(latestJumpTest);
                }

            } catch (UacfDataseriesException e) {
                MmfLogger.error("unable to fetch jump test data", e);
                // A data-series failure discards the partly built model, including the device
                // fields already set, and the recovery task then posts null.
                return null;
            }

            return mRecovery;
        }
    }
}
