/*
 * Shows the current, average or maximum pace or speed, chosen by the stat type passed to init.
 * handleEvent reads the matching stored speed, turns it into seconds per meter and formats it for
 * the activity type. Distance and pace/speed events trigger handleEvent, and sensor connection
 * events change the icon before refreshing the value. init has to be called after injection.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

public class VelocityStatItem extends RecordStatItem {
    
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    
    @Inject
    PaceSpeedFormat paceSpeedFormat;

    ActivityType activityType;
    
    private boolean isBike;

    /**
     * isBike is only ever set to true here and never reset, and it picks both this starting icon
     * and the icons used by the sensor handler.
     */
    public void init(StatType statType, boolean isRecordEquipped, ActivityType activityType) {
        super.init(statType, isRecordEquipped);
        this.activityType = activityType;
        if (activityTypeManagerHelper.isBike(activityType)) {
            isBike = true;
            iconResId = R.drawable.ic_speed_blue;
        } else {
            iconResId = R.drawable.ic_ftpod_blue;
        }
    }

    @Override
    public String getLabel() {
        // Any stat type other than the three velocity types gets an empty label.
        String label = "";
        if (statType == StatType.VELOCITY_CUR) {
            label = paceSpeedFormat.getPaceOrSpeedLabel(context, activityType, true);
        } else if (statType == StatType.VELOCITY_AVG) {
            label = paceSpeedFormat.getAvgPaceOrSpeedLabel(context, activityType, true, false);
        } else if (statType == StatType.VELOCITY_MAX) {
            label = paceSpeedFormat.getMaxPaceOrSpeedLabel(context, activityType, true, false);
        }
        return label;
    }
    
    @Override
    public String getValue() {
        // A null or empty value is shown as an em dash.
        return (value != null && !value.isEmpty()) ? value : context.getString(R.string.emDash);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            // Starts at 0, so a stat type other than the three velocity types falls into the em
            // dash branch below.
            float velocity  = 0;
            if (statType == StatType.VELOCITY_CUR) {
                velocity = UserInfo.getUserInfoDataFloat("dmCurSpeed");
            } else if (statType == StatType.VELOCITY_AVG) {
                velocity = UserInfo.getUserInfoDataFloat("dmAvgSpeed");
            } else if (statType == StatType.VELOCITY_MAX) {
                velocity = UserInfo.getUserInfoDataFloat("dmMaxSpeed");
            }
            // A speed of 0.3 or less, including the default 0, shows an em dash instead of a
            // formatted pace or speed.
            if (velocity > 0.3) {
                float secondsPerMeter = (float) Utils.metersPerSecondToSecondsPerMeter(velocity);
                value = paceSpeedFormat.getPaceOrSpeed(secondsPerMeter, activityType, true);
            } else {
                value = context.getString(R.string.emDash);
            }
            statView.updateView(this);
        }
    }
    
    @Subscribe
    public void onDistanceEvent(DistanceEvent distanceEvent) {
        handleEvent();
    }
    
    @Subscribe
    public void onPaceSpeedEvent(PaceSpeedEvent paceSpeedEvent) {
        handleEvent();
    }

    /**
     * Only the two sensor ids checked here are handled. Connected and disconnected each set an
     * icon by isBike, and any other state hides the icon. The value is then refreshed, which does
     * nothing if no view is attached.
     */
    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event) {
        if (event.getSensorId() == 240
                || event.getSensorId() == 260) {
            // Change the sensor icon
            if (event.getConnectionState() == HwSensorManager.ConnectionState.CONNECTED) {
                iconResId = isBike ? R.drawable.ic_speed_blue : R.drawable.ic_shoe_blue;
                setShowIcon(true);
            } else if (event.getConnectionState() == HwSensorManager.ConnectionState.DISCONNECTED) {
                iconResId = isBike ? R.drawable.ic_pace_speed_gry : R.drawable.ic_shoe_gry;
                setShowIcon(true);
            } else {
                setShowIcon(false);
            }

            // Update our statistic view
            handleEvent();
        }
    }
}
