/*
 * Drives the live workout stats pager and the row of sensor icons shown while recording, and
 * persists both the chosen stat list and the expanded or compact layout. A host injects the
 * controller, passes in views through the setters, then calls setActivityType, which runs init to
 * build the stat items from saved ids, default stats and any active sensors. register and
 * unregister attach and detach the event bus, start and stop the items, and cancel background
 * tasks. Sensor and device events refresh the icons and the shoe banner. A Handler holding only a
 * weak reference to the controller schedules the automatic page flips and the delayed
 * end-of-expand event.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.StatTypeDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceFeaturesDiscoveredEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.MapPaddingEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.events.AtlasDeviceFoundEvent;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.dalnelia.Device;
import com.ua.zenvenix.activitytype.ActivityType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Handles the Record Stats within Compact and Full view.
 */
public class RecordStatsController extends BaseController {

    /**
     * Name of the SharedPreferences file, opened off the main thread by MyStatStatePrefTask; it
     * holds the expanded or compact flag stored under STATS_EXPANDED.
     */
    private static final String SHARED_PREF_KEY = "recordStats";
    private static final String STATS_EXPANDED = "statsExpanded";
    /**
     * Handler message codes: MSG_FLIP_PAGER advances the compact pager, MSG_BLUR_MAP posts the
     * delayed StatsViewChangeEndedEvent after an expand.
     */
    private static final int MSG_FLIP_PAGER = 1;
    private static final int MSG_BLUR_MAP = 2;

    // Delay before posting the end of an expand change
    private static final int MAP_BLUR_TIME_DELAY = 600;

    /**
     * UserInfo key for the user's stat order, stored as stat type ids joined by commas.
     */
    private static final String USER_STATS = "RecordWorkout_userStats";
    /**
     * Time in milliseconds between automatic flips of the compact pager, so each page stays on
     * screen for 15 seconds.
     */
    private final int WORKOUT_STATS_FLIP_TIME = 15000;

    /**
     * Stays null until MyStatStatePrefTask finishes; until then updateStatViews does not save the
     * expanded state.
     */
    private SharedPreferences prefs;
    @Inject @ForActivity Context context;

    /**
     * Cleared by the first drag on the pager, which stops the automatic flips until resetPager
     * sets it again.
     */
    private boolean pageFlipEnabled = true;

    private LinearLayout sensorsView;
    private RecordStatsView recordStatsView;
    private StatTypeDialog statTypeDialog;
    private View recordEquippedBanner;
    private View fullStatBackground;
    private View topStatBackground;
    private View collapseButton;

    private ActivityType activityType;

    /**
     * Sensors State
     */
    private boolean heartRateSensorActive;
    private boolean atlasSensorActive;
    private boolean cadenceSensorActive;
    private boolean powerSensorActive;
    private boolean bikeSpeedSensorActive;
    private boolean armour39SensorActive;

    private MyMsgHandler handler = new MyMsgHandler(this);
    private MyStatActionCallback statsActionCallback = new MyStatActionCallback();

    /**
     * The stat items in pager order; this list is rebuilt by updateStatTypes and changed in place
     * by the add, remove and switch paths, each of which then saves the order through
     * updateUserStat.
     */
    private List<RecordStatItem> statItems;

    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject HwSensorController hwSensorController;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject RecordTimer recordTimer;

    @Inject Provider<DistanceStatItem> distanceStatItemProvider;
    @Inject Provider<DurationStatItem> durationStatItemProvider;
    @Inject Provider<VelocityStatItem> velocityStatItemProvider;
    @Inject Provider<CaloriesStatItem> caloriesStatItemProvider;
    @Inject Provider<HeartRateStatItem> heartRateStatItemProvider;
    @Inject Provider<PowerStatItem> powerStatItemProvider;
    @Inject Provider<IntensityStatItem> intensityStatItemProvider;
    @Inject Provider<WillpowerStatItem> willpowerStatItemProvider;
    @Inject Provider<CadenceStatItem> cadenceStatItemProvider;
    @Inject Provider<StepsStatItem> stepsStatItemProvider;

    @Inject AnalyticsManager analyticsManager;
    @Inject SystemFeatures systemFeatures;
    @Inject EventBus eventBus;

    /**
     * Non-null while a preference load has been started; only unregister clears it, so until then
     * fetchStatStatePref does not start a second load.
     */
    private MyStatStatePrefTask statStatePrefTask;
    /**
     * Non-null only while a gear save is running; onFinally clears it so checkForAtlasGear can
     * start another one.
     */
    private MyUpdateUserGearTask myUpdateUserGearTask;

    @Inject
    public RecordStatsController() {
    }

    @Override
    public RecordStatsController register() {
        eventBus.register(this);

        if (statItems != null) {
            for (RecordStatItem recordStatItem : statItems) {
                recordStatItem.start();
            }
        }

        updateSensors();
        return this;
    }

    @Override
    public RecordStatsController unregister() {
        eventBus.unregister(this);

        if (statItems != null) {
            for (RecordStatItem recordStatItem : statItems) {
                recordStatItem.stop();
            }
        }

        if (statStatePrefTask != null) {
            statStatePrefTask.cancel();
            statStatePrefTask = null;
        }

        if (handler.hasMessages(MSG_FLIP_PAGER)) {
            handler.removeMessages(MSG_FLIP_PAGER);
        }

        if (myUpdateUserGearTask != null) {
            myUpdateUserGearTask.cancel();
            myUpdateUserGearTask = null;
        }
        return this;
    }

    /**
     * Needs setStatsView to have been called first, or this dereferences a null view.
     */
    public boolean isShowingFullStats() {
        return recordStatsView.isExpanded();
    }

    /**
     * Does nothing until both the stats view and an activity type are set, so the setters can be
     * called in any order. The expanded or compact preference is loaded only for location-aware
     * activities; for other activity types the view keeps whatever layout it already has.
     */
    public RecordStatsController init() {
        if (recordStatsView != null && activityType != null) {
            updateStatTypes();
            initStatView();
            updateRecordEquippedBanner();
            checkForAtlasGear();
            if (activityType.isLocationAware()) {
                fetchStatStatePref();
            }
        }

        return this;
    }

    public RecordStatsController initStatView() {
        // Wires the listeners, hands the view the current items and restarts the automatic flip
        // timer from zero.
        recordStatsView.setStatListener(new MyStatListener());
        recordStatsView.setOnPagerTouchListener(new PagerTouchListener());
        recordStatsView.setStatItems(statItems);
        resetPager();
        return this;
    }

    public void setStatsView(RecordStatsView statsView) {
        this.recordStatsView = statsView;
        this.recordStatsView.setStatsActionCallback(statsActionCallback);
    }

    public RecordStatsController setSensorsView(LinearLayout sensorsView) {
        this.sensorsView = sensorsView;
        return this;
    }

    public RecordStatsController setRecordEquippedBanner(View recordEquippedBanner) {
        this.recordEquippedBanner = recordEquippedBanner;
        return this;
    }

    public RecordStatsController setFullStatBackground(View fullStatBackground, View topStatBackground) {
        this.fullStatBackground = fullStatBackground;
        this.topStatBackground = topStatBackground;
        return this;
    }

    public RecordStatsController setCollapseButton(View collapseButton) {
        this.collapseButton = collapseButton;
        collapseButton.setOnClickListener(new MyCollapseClickListener());
        return this;
    }

    /**
     * Rebuilds everything through init only when the activity type's ref id changes; passing the
     * same type again does nothing.
     */
    public RecordStatsController setActivityType(ActivityType activityType) {
        if (this.activityType == null || !this.activityType.getRef().getId().equals(activityType.getRef().getId())) {
            this.activityType = activityType;
            init();
        }

        return this;
    }

    /**
     * Reads the preferences in the background; onPostExecute then applies the saved expanded state
     * through updateStatViews.
     */
    public RecordStatsController fetchStatStatePref() {
        if(statStatePrefTask == null) {
            statStatePrefTask = new MyStatStatePrefTask();
            statStatePrefTask.execute();
        }
        return this;
    }

    /**
     * If the view is already expanded, a change-started event is posted before locking. When the
     * view is locked, updateStatViews runs and forces the expanded layout, because it treats a
     * locked view as expanded.
     */
    public RecordStatsController setLocked(boolean locked) {
        if(recordStatsView.isExpanded()) {
            eventBus.post(new StatsViewChangeStartedEvent(true));
        }
        recordStatsView.lockExpanded(locked);

        if(locked) {
            updateStatViews(recordStatsView.isExpanded());
        }

        return this;
    }

    /**
     * The banner is hidden unless the device supports BLE. With shoe gear selected, the banner
     * shows "connecting" text, the image alone, or "not found" text depending on the ATLAS
     * connection state. Without selected gear, it shows "detected" text only for a run or walk
     * with an ATLAS device connected. For example, a bike ride with a connected shoe hides the
     * banner.
     */
    public RecordStatsController updateRecordEquippedBanner() {
        if(systemFeatures.hasBleSupport()) {
            ImageView recordEquippedImage = (ImageView) recordEquippedBanner.findViewById(R.id.record_equipped_image);
            TextView recordEquippedText = (TextView) recordEquippedBanner.findViewById(R.id.record_equipped_text);

            if (deviceManagerWrapper.isAtlasGearSelected()) {
                if (deviceManagerWrapper.isConnecting(HwSensorEnum.ATLAS)) {
                    recordEquippedBanner.setVisibility(View.VISIBLE);
                    recordEquippedImage.setVisibility(View.GONE);
                    recordEquippedText.setText(R.string.connectingEllipsis);
                    recordEquippedText.setVisibility(View.VISIBLE);
                } else if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS)) {
                    recordEquippedBanner.setVisibility(View.VISIBLE);
                    recordEquippedImage.setVisibility(View.VISIBLE);
                    recordEquippedText.setVisibility(View.GONE);
                } else {
                    recordEquippedBanner.setVisibility(View.VISIBLE);
                    recordEquippedImage.setVisibility(View.GONE);
                    recordEquippedText.setText(R.string.shoes_not_found);
                    recordEquippedText.setVisibility(View.VISIBLE);
                }
            } else {
                if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS) && (activityTypeManagerHelper.isRun(activityType) || activityTypeManagerHelper.isWalk(activityType))) {
                    recordEquippedBanner.setVisibility(View.VISIBLE);
                    recordEquippedImage.setVisibility(View.GONE);
                    recordEquippedText.setText(R.string.shoes_detected);
                    recordEquippedText.setVisibility(View.VISIBLE);
                } else {
                    recordEquippedBanner.setVisibility(View.GONE);
                }
            }
        } else {
            recordEquippedBanner.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Turns automatic flipping back on after a drag had stopped it, and keeps at most one pending
     * flip message, so the next flip comes a full 15 seconds from now.
     */
    public void resetPager() {
        pageFlipEnabled = true;

        // stop any callbacks to flip the pager
        if(handler.hasMessages(MSG_FLIP_PAGER)) {
            handler.removeMessages(MSG_FLIP_PAGER);
        }

        // posts a delayed callback to flip the pager
        Message msg = handler.obtainMessage(MSG_FLIP_PAGER);
        handler.sendMessageDelayed(msg, WORKOUT_STATS_FLIP_TIME);
    }

    /**
     * The separator inside the sensors view is shown or hidden together with the view.
     */
    private void updateSensorView(boolean hasSensors) {
        sensorsView.setVisibility(hasSensors ? View.VISIBLE : View.GONE);
        sensorsView.findViewById(R.id.separator).setVisibility(hasSensors ? View.VISIBLE : View.GONE);
    }

    private void updateSensors() {
        // numbers below are sensor ids as reported by HwSensorController
        Set<Integer> activeSensorsIds = hwSensorController.getActiveSensorsIds();

        // Shoe presence counts as active when any shoe is remembered or shoe gear is selected,
        // even if nothing is connected yet.
        atlasSensorActive = deviceManagerWrapper.hasRememberedAtlasDevices() || deviceManagerWrapper.isAtlasGearSelected();

        cadenceSensorActive = activeSensorsIds.contains(250) ||
                activeSensorsIds.contains(260) ||
                activeSensorsIds.contains(150);

        // Heart rate counts as active when a heart-rate or UA_JBL device is remembered, or when id
        // 333 or 349 is active; id 333 also sets armour39SensorActive below.
        heartRateSensorActive = (!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.HEART_RATE).isEmpty() ||
                !deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).isEmpty() ||
                activeSensorsIds.contains(333) ||
                activeSensorsIds.contains(349));

        powerSensorActive = activeSensorsIds.contains(270);

        bikeSpeedSensorActive = activeSensorsIds.contains(240);

        armour39SensorActive = activeSensorsIds.contains(333);

        // armour39SensorActive is left out of this check because id 333 already sets
        // heartRateSensorActive.
        updateSensorView(atlasSensorActive || heartRateSensorActive || cadenceSensorActive || powerSensorActive || bikeSpeedSensorActive);

        ImageView footPodIcon = (ImageView) sensorsView.findViewById(R.id.ic_footpod);

        // Determine if FootPod is actively found
        if (atlasSensorActive) {
            if (deviceManagerWrapper.isConnecting(HwSensorEnum.ATLAS)) {
                footPodIcon.setVisibility(View.VISIBLE);
                footPodIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_shoe_gry));
                setBlinkAnimation(footPodIcon);
            } else if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS)) {
                footPodIcon.setVisibility(View.VISIBLE);
                footPodIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_shoe_blue));
                footPodIcon.clearAnimation();
            } else if (deviceManagerWrapper.isAtlasGearSelected()) {
                footPodIcon.setVisibility(View.VISIBLE);
                footPodIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_shoe_alert));
                footPodIcon.clearAnimation();
            } else {
                footPodIcon.setVisibility(View.VISIBLE);
                footPodIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_shoe_gry));
                updateSensorView(true); // cover edge case where foot pod icon is shown and all other sensors are not available, we need to show the view and "dot-dot-dot" separator
                footPodIcon.clearAnimation();
            }
        } else {
            footPodIcon.setVisibility(View.GONE);
        }

        ImageView hrSensorIcon = (ImageView) sensorsView.findViewById(R.id.ic_heartRate);
        // Determine if HeartRate is actively found
        if (heartRateSensorActive || armour39SensorActive) {
            hrSensorIcon.setVisibility(View.VISIBLE);
            if (deviceManagerWrapper.isConnected(HwSensorEnum.HEART_RATE) ||
                    deviceManagerWrapper.isConnected(HwSensorEnum.UA_JBL) ||
                    hwSensorController.isSensorActive(333) ||
                    hwSensorController.isSensorActive(349)) {
                hrSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_hr_blue));
                hrSensorIcon.clearAnimation();
            } else if (deviceManagerWrapper.isConnecting(HwSensorEnum.HEART_RATE) ||
                    deviceManagerWrapper.isConnecting(HwSensorEnum.UA_JBL)) {
                hrSensorIcon.setVisibility(View.VISIBLE);
                hrSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_hr_gry));
                setBlinkAnimation(hrSensorIcon);
            } else {
                hrSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_hr_gry));
                hrSensorIcon.clearAnimation();
            }
        } else {
            hrSensorIcon.setVisibility(View.GONE);
        }

        ImageView cadenceSensorIcon = (ImageView) sensorsView.findViewById(R.id.ic_bike_cadence);

        // Determine if Bike Cadence is actively found
        if (cadenceSensorActive) {
            cadenceSensorIcon.setVisibility(View.VISIBLE);
            if (hwSensorController.isSensorActive(250) || hwSensorController.isSensorActive(260)) {
                cadenceSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_cycling_cadence_blue));
            } else {
                cadenceSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_cycling_cadence_gry));
            }
        } else {
            cadenceSensorIcon.setVisibility(View.GONE);
        }

        ImageView powerSensorIcon = (ImageView) sensorsView.findViewById(R.id.ic_bike_power);

        // Determine if Bike Power is actively found
        if (powerSensorActive) {
            powerSensorIcon.setVisibility(View.VISIBLE);
            if (hwSensorController.isSensorActive(270)) {
                powerSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_power_blue));
            } else {
                powerSensorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_power_gry));
            }
        } else {
            powerSensorIcon.setVisibility(View.GONE);
        }

        ImageView bikeSpeedIcon = (ImageView) sensorsView.findViewById(R.id.ic_bike_speed);

        // Determine if Bike Speed is actively found
        if (bikeSpeedSensorActive) {
            bikeSpeedIcon.setVisibility(View.VISIBLE);
            if (hwSensorController.isSensorActive(240)) {
                bikeSpeedIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_speed_blue));
            } else {
                bikeSpeedIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pace_speed_gry));
            }
        } else {
            bikeSpeedIcon.setVisibility(View.GONE);
        }
    }

    private void setBlinkAnimation(ImageView imageView) {
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
        imageView.startAnimation(startAnimation);
    }

    /**
     * Builds the stat list from the saved ids, or from defaults when none are saved. Stats for
     * active sensors that are not already in the list are then appended. For example, with an
     * indoor activity type, no shoe and an active heart-rate sensor, the defaults are DURATION and
     * CALORIES, and HEARTRATE_CUR is added after them. The appended sensor stats are not written
     * back to UserInfo here.
     */
    private void updateStatTypes() {
        updateSensors();

        List<StatType> userStats = getUserStats();
        if(userStats == null) {
            userStats = new ArrayList<StatType>();
            // Distance and speed stats are defaults only when a data source exists: location
            // tracking or a shoe that can report them.
            if(activityType.isLocationAware() || atlasSensorActive) {
                userStats.add(StatType.DISTANCE);
            }

            userStats.add(StatType.DURATION);

            if(activityType.isLocationAware() || atlasSensorActive) {
                userStats.add(StatType.VELOCITY_CUR);
            }

            if(activityType.isLocationAware() || atlasSensorActive) {
                userStats.add(StatType.VELOCITY_AVG);
            }

            userStats.add(StatType.CALORIES);
        }

        ArrayList<StatType> sensorStats = new ArrayList<>();
        // The shoe or a cadence sensor adds the current cadence stat; an armour39 sensor adds both
        // WILLPOWER and INTENSITY.
        if((atlasSensorActive || cadenceSensorActive) && !userStats.contains(StatType.CADENCE_CUR)) {
            sensorStats.add(StatType.CADENCE_CUR);
        }
        if(powerSensorActive && !userStats.contains(StatType.POWER_CUR)) {
            sensorStats.add(StatType.POWER_CUR);
        }
        if(heartRateSensorActive && !userStats.contains(StatType.HEARTRATE_CUR)) {
            sensorStats.add(StatType.HEARTRATE_CUR);
        }
        if(armour39SensorActive && !userStats.contains(StatType.WILLPOWER)) {
            sensorStats.add(StatType.WILLPOWER);
        }
        if(armour39SensorActive && !userStats.contains(StatType.INTENSITY)) {
            sensorStats.add(StatType.INTENSITY);
        }

        for(StatType statType : sensorStats) {
            userStats.add(statType);
        }

        // Replaces the list rather than clearing it, so any old items are simply dropped and are
        // not stopped here.
        statItems = new ArrayList<>();
        buildItemsList(userStats);
    }

    private void buildItemsList(List<StatType> statTypes) {
        RecordStatItem statItem;
        // loops through all stat types and initializes StatItems accordingly to display in the pager
        for(StatType statType : statTypes) {
            // Stat types with no case in getRecordStatItem return null and are skipped, so the
            // pager shows only the types this controller can build.
            if((statItem = getRecordStatItem(statType)) != null) {
                statItem.setExpanded(recordStatsView.isExpanded());
                statItems.add(statItem);
            }
        }
    }

    /**
     * Creates a new item from its provider for each call. Items that can read from sensors get a
     * flag saying whether a sensor supplies the value. For speed that flag is true when a shoe is
     * used for a non-location activity, or when a bike speed sensor is active. Unlisted stat types
     * return null.
     */
    private RecordStatItem getRecordStatItem(StatType statType) {
        RecordStatItem statItem = null;
        switch(statType) {
            case DISTANCE:
                DistanceStatItem distanceStatItem = distanceStatItemProvider.get();
                distanceStatItem.init(statType, atlasSensorActive && !activityType.isLocationAware());
                statItem = distanceStatItem;
                break;
            case DURATION:
                statItem = durationStatItemProvider.get();
                break;
            case VELOCITY_CUR:
                VelocityStatItem velocityStatItem = velocityStatItemProvider.get();
                velocityStatItem.init(StatType.VELOCITY_CUR, (atlasSensorActive && !activityType.isLocationAware()) || bikeSpeedSensorActive, activityType);
                statItem = velocityStatItem;
                break;
            case CALORIES:
                statItem = caloriesStatItemProvider.get();
                break;
            case VELOCITY_AVG:
                VelocityStatItem avgVelocityStatItem = velocityStatItemProvider.get();
                avgVelocityStatItem.init(StatType.VELOCITY_AVG, (atlasSensorActive && !activityType.isLocationAware()) || bikeSpeedSensorActive, activityType);
                statItem = avgVelocityStatItem;
                break;
            case VELOCITY_MAX:
                VelocityStatItem maxVelocityStatItem = velocityStatItemProvider.get();
                boolean speedFromSensor = (atlasSensorActive && !activityType.isLocationAware()) || bikeSpeedSensorActive;
                maxVelocityStatItem.init(StatType.VELOCITY_MAX, speedFromSensor, activityType);
                statItem = maxVelocityStatItem;
                break;
            case HEARTRATE_CUR:
                HeartRateStatItem heartRateStatItem = heartRateStatItemProvider.get();
                heartRateStatItem.init(StatType.HEARTRATE_CUR, heartRateSensorActive);
                statItem = heartRateStatItem;
                break;
            case WILLPOWER:
                statItem = willpowerStatItemProvider.get();
                break;
            case INTENSITY:
                statItem = intensityStatItemProvider.get();
                break;
            case HEARTRATE_AVG:
                HeartRateStatItem avgHeartRateStatItem = heartRateStatItemProvider.get();
                avgHeartRateStatItem.init(StatType.HEARTRATE_AVG, heartRateSensorActive);
                statItem = avgHeartRateStatItem;
                break;
            case HEARTRATE_MAX:
                HeartRateStatItem maxHeartRateStatItem = heartRateStatItemProvider.get();
                maxHeartRateStatItem.init(StatType.HEARTRATE_MAX, heartRateSensorActive);
                statItem = maxHeartRateStatItem;
                break;
            case CADENCE_CUR:
                CadenceStatItem cadenceStatItem = cadenceStatItemProvider.get();
                cadenceStatItem.init(StatType.CADENCE_CUR, (atlasSensorActive || cadenceSensorActive), activityType);
                statItem = cadenceStatItem;
                break;
            case CADENCE_AVG:
                CadenceStatItem avgCadenceStatItem = cadenceStatItemProvider.get();
                avgCadenceStatItem.init(StatType.CADENCE_AVG, (atlasSensorActive || cadenceSensorActive), activityType);
                statItem = avgCadenceStatItem;
                break;
            case POWER_CUR:
                PowerStatItem powerStatItem = powerStatItemProvider.get();
                powerStatItem.init(StatType.POWER_CUR, powerSensorActive);
                statItem = powerStatItem;
                break;
            case POWER_AVG:
                PowerStatItem avgPowerStatItem = powerStatItemProvider.get();
                avgPowerStatItem.init(StatType.POWER_AVG, powerSensorActive);
                statItem = avgPowerStatItem;
                break;
            case TOTAL_STEPS:
                statItem = stepsStatItemProvider.get();
                break;
            default:
                break;
        }

        return statItem;
    }

    private void showCustomizeStatDialog(RecordStatView statView) {
        CustomizeStatDialog customizeStatDialog = new CustomizeStatDialog();
        customizeStatDialog.setStatView(statView);
        // Add is offered only while some stat type is not yet shown, and remove only while more
        // than one item remains, so the pager never becomes empty through this dialog.
        customizeStatDialog.showAddOption(statItems.size() < StatType.values().length);
        customizeStatDialog.showDeleteOption(statItems.size() > 1);
        customizeStatDialog.setListener(new MyStatDialogListener());
        // The cast requires the injected activity context to be a HostActivity.
        customizeStatDialog.show(((HostActivity) context).getSupportFragmentManager(), "CustomizeStatDialog");
    }

    private void showStatSwitchDialog(RecordStatView item) {
        statTypeDialog = new StatTypeDialog();
        statTypeDialog.setInitialStat(item);
        statTypeDialog.setListener(new MyStatSwitchListener());
        statTypeDialog.show(((HostActivity) context).getSupportFragmentManager(), "StatsTypeDialog");
    }

    private void showAddStatDialog(RecordStatView statView) {
        statTypeDialog = new StatTypeDialog();
        List<StatType> availableStats = buildAvailableStatsList();
        statTypeDialog.setItems(availableStats);
        statTypeDialog.setInitialStat(statView);
        statTypeDialog.setListener(new MyStatAddListener());
        statTypeDialog.setTitle(R.string.addStat);
        statTypeDialog.show(((HostActivity) context).getSupportFragmentManager(), "StatsTypeDialog");
    }

    /**
     * Returns, in enum order, every StatType not already in the list; the add dialog offers only
     * these choices.
     */
    private List<StatType> buildAvailableStatsList() {
        List<StatType> availableStats = new ArrayList<>();
        List<StatType> currentStats = new ArrayList<>();
        for(RecordStatItem item : statItems) {
            currentStats.add(item.getStatType());
        }

        for(StatType type : StatType.values()) {
            if(!currentStats.contains(type)) {
                availableStats.add(type);
            }
        }
        return availableStats;
    }

    /**
     * If the new type is already shown elsewhere, the two items trade places; otherwise the old
     * item is stopped and replaced by a new one. For example, with [A, B, C], choosing C for
     * position 0 removes A to give [B, C], finds C at 1, removes it to give [B], inserts A at 1 to
     * give [B, A], then inserts C at 0 to give [C, B, A].
     */
    private void updateStats(int position, StatType newStatType) {
        RecordStatItem oldItem = statItems.remove(position);
        int swapPosition = -1;
        for(int i = 0;i < statItems.size(); i++) {
            if(statItems.get(i).getStatType().getId() == newStatType.getId()) {
                swapPosition = i;
            }
        }

        if(swapPosition >= 0) {
            RecordStatItem swapItem = statItems.remove(swapPosition);
            statItems.add(swapPosition, oldItem);
            statItems.add(position, swapItem);
        } else {
            oldItem.stop();
            RecordStatItem newItem = getRecordStatItem(newStatType);
            statItems.add(position, newItem);
        }

        updateUserStat();
        recordStatsView.setStatItems(statItems);
    }

    /**
     * Inserts a new item at the slot's position and saves the new order; the view then gets the
     * same list instance.
     */
    private void addStat(int position, StatType newStatType) {
        RecordStatItem newItem = getRecordStatItem(newStatType);
        statItems.add(position, newItem);
        updateUserStat();
        recordStatsView.setStatItems(statItems);
    }

    /**
     * Stops the removed item before dropping it so it no longer updates, then saves the new order.
     */
    private void removeStat(int position) {
        statItems.remove(position).stop();
        updateUserStat();
        recordStatsView.setStatItems(statItems);
    }

    /**
     * Stores the ids in the same comma-separated form that getUserStats parses; for example, items
     * with ids 1 and 5 are saved as "1,5".
     */
    private void updateUserStat() {
        List<String> statIds = new ArrayList<>();
        for(RecordStatItem item : statItems) {
            statIds.add(String.valueOf(item.getStatType().getId()));
        }

        String joined = TextUtils.join(",", statIds);
        UserInfo.setUserInfoDataString(USER_STATS, joined);
    }

    /**
     * Returns null when nothing is saved, because splitting an empty string yields no entries;
     * updateStatTypes then falls back to the default stats.
     */
    private List<StatType> getUserStats() {
        String[] splitIds = TextUtils.split(UserInfo.getUserInfoDataString(USER_STATS), ",");
        List<StatType> userStats = null;
        if(splitIds.length > 0) {
            userStats = new ArrayList<>();
            for (String splitId : splitIds) {
                userStats.add(StatType.getStatTypeById(Integer.valueOf(splitId)));
            }
        }

        return userStats;
    }

    private void updateStatViews(boolean isExpanded) {
        // A locked view is always drawn expanded, whatever was requested.
        isExpanded = isExpanded || recordStatsView.isLocked();
        // The start event is posted and the expand button disabled at once; the matching end event
        // re-enables the button, either right away on collapse or after MAP_BLUR_TIME_DELAY on
        // expand.
        eventBus.post(new StatsViewChangeStartedEvent(isExpanded));
        if(recordStatsView.getExpandButton() != null) {
            recordStatsView.getExpandButton().setEnabled(false);
        }
        fullStatBackground.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        topStatBackground.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        collapseButton.setVisibility(!recordStatsView.isLocked() && isExpanded ? View.VISIBLE : View.GONE);
        recordStatsView.setExpanded(isExpanded);
        recordEquippedBanner.setBackgroundColor(ContextCompat.getColor(context, (isExpanded ? R.color.transparent : R.color.semiTransparentBackground)));

        if(statItems != null) {
            for (RecordStatItem recordStatItem : statItems) {
                recordStatItem.setExpanded(isExpanded);
            }
        }

        final CompactRecordStatsView compactRecordStatsView = recordStatsView.getCompactRecordStatsView();

        if (compactRecordStatsView != null) {
            // The padding is computed in a posted Runnable so the compact view's height is read
            // after the current layout pass. The bottom padding is the stats height plus the
            // normal padding plus the banner height.
            compactRecordStatsView.post(new Runnable() {
                public void run() {
                    // Request map repadding
                    int left = context.getResources().getDimensionPixelOffset(R.dimen.map_padding_left);
                    int bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.map_padding_normal);
                    int statsHeight = compactRecordStatsView.getHeight();
                    int bottom = statsHeight + bottomPadding + recordEquippedBanner.getHeight();

                    eventBus.post(new MapPaddingEvent(left, 0, 0, bottom));
                }
            });
        }

        // The state is saved only when the user can change it (the view is not locked) and once
        // the preferences have loaded.
        if(!recordStatsView.isLocked() && prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(STATS_EXPANDED, isExpanded);
            editor.apply();
        }

        // make the banner full width when expanded
        ViewGroup.MarginLayoutParams recordEquippedLayoutParam = ((ViewGroup.MarginLayoutParams) recordEquippedBanner.getLayoutParams());
        if (isExpanded) {
            recordEquippedLayoutParam.setMargins(0, 0, 0, 0);
        } else {
            int recordEquippedMarginLeftRight = (int) context.getResources().getDimension(R.dimen.recordEquippedLeftRightMargin);
            recordEquippedLayoutParam.setMargins(recordEquippedMarginLeftRight, 0, recordEquippedMarginLeftRight, 0);
        }

        if(!isExpanded) {
            // Collapsing cancels a pending delayed end event from an earlier expand, so a stale
            // "expanded" end event cannot arrive after the collapse.
            handler.removeMessages(MSG_BLUR_MAP);
            eventBus.post(new StatsViewChangeEndedEvent(false));
            if(recordStatsView.getExpandButton() != null) {
                recordStatsView.getExpandButton().setEnabled(true);
            }
        } else {
            sendStatsViewChangedMessage(true);
        }
    }

    /**
     * Stats View Events
     */

    private void sendStatsViewChangedMessage(boolean isExpanded) {
        handler.removeMessages(MSG_BLUR_MAP);
        Message msg = new Message();
        msg.what = MSG_BLUR_MAP;
        msg.obj = isExpanded;
        handler.sendMessageDelayed(msg, MAP_BLUR_TIME_DELAY);
    }

    /**
     * Completes an expand started in updateStatViews by posting the end event and re-enabling the
     * expand button.
     */
    private void postStatsViewChangedEvent(boolean isExpanded) {
        eventBus.post(new StatsViewChangeEndedEvent(isExpanded));
        if(recordStatsView.getExpandButton() != null) {
            recordStatsView.getExpandButton().setEnabled(true);
        }
    }

    /**
     * Bus Event Handling
     */

    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event){
        updateSensors();
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent deviceStateConnectionChangedEvent) {
        updateSensors();
        updateRecordEquippedBanner();
        checkForAtlasGear();
    }

    @Subscribe
    public void onDeviceFeaturesDiscoveredEvent(DeviceFeaturesDiscoveredEvent deviceFeaturesDiscoveredEvent) {
        updateSensors();
        updateRecordEquippedBanner();
    }

    @Subscribe
    public void onAtlasDeviceFoundEvent(AtlasDeviceFoundEvent event){
        if(event != null && event.getDevice() != null && !recordTimer.isRecordingWorkout()){
            // Only connect to a previously remembered shoe
            if(deviceManagerWrapper.getRememberedAtlasDevice(event.getDevice().getAddress()) != null){
                deviceManagerWrapper.connect(HwSensorEnum.ATLAS, event.getDevice());
            }
        }
    }

    /**
     * Only for a run or walk, with no shoe gear selected and a shoe connected, does this save gear
     * settings in the background. Every other case refreshes the banner directly.
     */
    private void checkForAtlasGear() {
        // If we're not a run or walk class, only refresh the banner
        if (!activityTypeManagerHelper.isRun(activityType) && !activityTypeManagerHelper.isWalk(activityType)) {
            updateRecordEquippedBanner();
            return;
        }

        // Atlas gear already selected, no need to check user gear
        if (deviceManagerWrapper.isAtlasGearSelected()) {
            updateRecordEquippedBanner();
            return;
        }

        // If we have an ATLAS connected, we need to update the UserGear information
        if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS)) {
            // If a save is already running, a second one is not started.
            if (myUpdateUserGearTask == null) {
                myUpdateUserGearTask = new MyUpdateUserGearTask(deviceManagerWrapper.getConnectedAtlas());
                myUpdateUserGearTask.execute();
            }
        } else {
            updateRecordEquippedBanner();
        }
    }

    /**
     * Lifecycle Handling
     */
    public RecordStatsController onResume() {
        // If we are not recording, then we want to make sure that the pager resets itself
        if (!recordTimer.isRecordingWorkout()) {
            resetPager();
        }
        return this;
    }

    /**
     * Saves the connected shoe as gear off the main thread, then refreshes the banner. The
     * returned Boolean is not used.
     */
    private class MyUpdateUserGearTask extends ExecutorTask<Void, Void, Boolean> {
        private Device detectedAtlasDevice;

        public MyUpdateUserGearTask(Device detectedAtlasDevice) {
            this.detectedAtlasDevice = detectedAtlasDevice;
        }

        @Override protected Boolean onExecute(Void... params) {
            return deviceManagerWrapper.saveGearSettings(detectedAtlasDevice);
        }

        @Override protected void onPostExecute(Boolean refreshUserGear) {
            updateRecordEquippedBanner();
        }

        @Override protected void onFinally() {
            myUpdateUserGearTask = null;
        }
    }

    /**
     * Private Classes
     */

    private void flipPager() {
        // Advances one page and wraps around to the first. With 3 pages and the current index 2,
        // flipTo becomes 3, which equals the count, so it goes back to 0. The next flip is
        // scheduled only while flipping is enabled, so a drag ends the cycle.
        if(pageFlipEnabled) {
            int flipTo = recordStatsView.getCompactRecordStatsView().getCurrentItem() + 1;
            if (flipTo == recordStatsView.getCompactRecordStatsView().adapter.getCount()) {
                flipTo = 0;
            }
            recordStatsView.getCompactRecordStatsView().setCurrentItem(flipTo, true);
            Message msg = handler.obtainMessage(MSG_FLIP_PAGER);
            handler.sendMessageDelayed(msg, WORKOUT_STATS_FLIP_TIME);
        }
    }

    /**
     * Holds the controller through a WeakReference, so a queued message does not keep it
     * reachable; messages that arrive after it has been collected are ignored.
     */
    private static class MyMsgHandler extends Handler {

        private WeakReference<RecordStatsController> parent;

        public MyMsgHandler(RecordStatsController parent) {
            this.parent = new WeakReference<>(parent);
        }

        @Override public void handleMessage(Message msg) {
            final RecordStatsController parentController = parent.get();
            if (parentController != null) {
                if(msg.what==MSG_FLIP_PAGER) {
                    parentController.flipPager();
                } else if (msg.what == MSG_BLUR_MAP) {
                    parentController.postStatsViewChangedEvent((Boolean)msg.obj);
                }
            }
        }
    }

    /**
     * A drag sets pageFlipEnabled to false, which stops the automatic flips. Returning false lets
     * the pager still handle the touch itself.
     */
    private class PagerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    pageFlipEnabled = false;
                    break;
            }

            return false;
        }
    }

    private class MyStatStatePrefTask extends ExecutorTask<Void, Void, SharedPreferences> {
        @Override
        protected SharedPreferences onExecute(Void... voids) {
            // Opening the preferences can read from disk, which is why it runs in onExecute
            // instead of on the main thread.
            return context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(SharedPreferences sharedPreferences) {
            prefs = sharedPreferences;

            // Defaults to the compact layout when no state has been saved.
            updateStatViews(prefs.getBoolean(STATS_EXPANDED, false));
        }
    }

    private class MyStatListener implements RecordStatView.RecordStatListener {

        @Override
        public void onClick() {
        }

        @Override
        public void onLongClick(RecordStatView statView) {
            // Long-pressing a filled slot opens the customize dialog; an empty slot goes straight
            // to the add dialog.
            if (statView.getItem() != null) {
                showCustomizeStatDialog(statView);
            } else {
                showAddStatDialog(statView);
            }
        }
    }

    private class MyStatActionCallback implements StatsActionCallback {
        @Override
        public void onSwitchViewClicked(boolean isExpanded) {
            // The view changes first; the analytics event then records whether the user maximized
            // or minimized the stats.
            updateStatViews(isExpanded);
            // Analytics
            if (isExpanded)
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Stats Maximize", null, getClass().getName());
            else
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Stats Minimize", null, getClass().getName());
        }
    }

    private class MyStatDialogListener implements CustomizeStatDialog.CustomizeStatDialogListener {

        @Override
        public void onChangeClicked(RecordStatView statView) {
            showStatSwitchDialog(statView);
        }

        @Override
        public void onAddClicked(RecordStatView statView) {
            showAddStatDialog(statView);
        }

        @Override
        public void onRemoveClicked(int position) {
            removeStat(position);
        }
    }

    private class MyStatAddListener implements StatTypeDialog.StatTypeDialogListener {
        @Override
        public void onResult(RecordStatView view, StatType statType) {
            // The new stat is inserted at the position of the view that opened the dialog.
            addStat(view.getPosition(), statType);
        }
    }

    private class MyStatSwitchListener implements StatTypeDialog.StatTypeDialogListener {

        @Override
        public void onResult(RecordStatView view, StatType statType) {
            // The chosen type replaces the stat at this position, or trades places with it if that
            // type is already shown.
            updateStats(view.getPosition(), statType);
        }
    }

    private class MyCollapseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Going through the callback also logs the minimize analytics event before the
            // collapse is applied.
            if(statsActionCallback != null) {
                statsActionCallback.onSwitchViewClicked(false);
            }
            updateStatViews(false);
        }
    }
}
