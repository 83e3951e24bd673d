package com.velvadex.android.activity.device;

import android.view.View;

import com.velvadex.android.sensor.HwSensorEnum;

/**
 * The card for a band, scale, heart-rate strap or the box that pairs them: its name and state.
 */
public class HealthboxDevicesViewHolder extends DevicesViewHolder {

    public HealthboxDevicesViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    public void bind(HwSensorEnum hwSensorEnum, boolean isConnected, boolean isRecent) {
        image.setVisibility(View.GONE);
        bind(hwSensorEnum.getName(), isConnected, isRecent);
    }

    /**
     * Receives taps on the card.
     */
    public interface Listener extends DevicesViewHolder.Listener {
    }
}
