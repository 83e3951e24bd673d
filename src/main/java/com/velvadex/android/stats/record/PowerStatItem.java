package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Current or average bike power, chosen by statType, from the stored power readings.
 */
public class PowerStatItem extends RecordStatItem {

    /** Sensor id of a bike power sensor. */
    private static final int POWER_SENSOR_ID = 270;

    @Inject
    public PowerStatItem() {
        iconResId = R.drawable.ic_power_gry;
    }

    @Override
    public String getLabel() {
        if (statType == StatType.POWER_AVG) {
            return context.getString(R.string.statAveragePower);
        }
        return context.getString(R.string.statCurrentPower);
    }

    /**
     * Does nothing until a stat view is attached. Null, empty and "0" count as no reading and
     * show the em dash with the gray icon; any other reading shows with the blue icon.
     */
    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            value = UserInfo.getUserInfoDataString(statType == StatType.POWER_AVG ? "avgPowerRate" : "intPowerRate");
            if (value == null || value.isEmpty() || value.equals("0")) {
                value = context.getString(R.string.emDash);
                iconResId = R.drawable.ic_power_gry;
            } else {
                iconResId = R.drawable.ic_power_blue;
            }
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onBikePowerEvent(BikePowerEvent event) {
        handleEvent();
    }

    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event) {
        if (event.getSensorId() == POWER_SENSOR_ID) {
            if (event.getConnectionState() == HwSensorManager.ConnectionState.CONNECTED) {
                iconResId = R.drawable.ic_power_blue;
                setShowIcon(true);
            } else if (event.getConnectionState() == HwSensorManager.ConnectionState.DISCONNECTED) {
                iconResId = R.drawable.ic_power_gry;
                setShowIcon(true);
            } else {
                setShowIcon(false);
            }
            handleEvent();
        }
    }
}
