package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Current or average cadence, chosen by statType, from the stored cadence readings: pedal
 * revolutions for bike activity types, strides otherwise. Callers must call the three-argument
 * init after injection.
 */
public class CadenceStatItem extends RecordStatItem {

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    ActivityType activityType;

    private boolean isBike;

    /**
     * Uses activityTypeManagerHelper, so this must run after injection.
     */
    public void init(StatType statType, boolean isRecordEquipped, ActivityType activityType) {
        super.init(statType, isRecordEquipped);
        this.activityType = activityType;
        isBike = activityType != null && activityTypeManagerHelper.isBike(activityType);
        iconResId = isBike ? R.drawable.ic_cycling_cadence_gry : R.drawable.ic_cadence_gry;
    }

    @Override
    public String getLabel() {
        if (statType == StatType.CADENCE_AVG) {
            return context.getString(R.string.statAverageCadence);
        }
        return context.getString(R.string.statCurrentCadence);
    }

    /**
     * Does nothing until a stat view is attached. A cadence of zero or less shows the em dash.
     */
    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            int cadence = UserInfo.getUserInfoDataInt(statType == StatType.CADENCE_AVG ? "avgCadenceRate" : "intCadenceRate");
            value = cadence > 0 ? Integer.toString(cadence) : context.getString(R.string.emDash);
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onBikeCadenceEvent(BikeCadenceEvent event) {
        handleEvent();
    }

    @Subscribe
    public void onRunCadenceEvent(RunCadenceEvent event) {
        handleEvent();
    }

    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event) {
        // Cadence comes from a bike cadence (250), bike speed/cadence (260) or foot pod (150)
        // sensor.
        if (event.getSensorId() == 250 || event.getSensorId() == 260 || event.getSensorId() == 150) {
            if (event.getConnectionState() == HwSensorManager.ConnectionState.CONNECTED) {
                iconResId = isBike ? R.drawable.ic_cycling_cadence_blue : R.drawable.ic_cadence_red;
                setShowIcon(true);
            } else if (event.getConnectionState() == HwSensorManager.ConnectionState.DISCONNECTED) {
                iconResId = isBike ? R.drawable.ic_cycling_cadence_gry : R.drawable.ic_cadence_gry;
                setShowIcon(true);
            } else {
                setShowIcon(false);
            }
            handleEvent();
        }
    }
}
