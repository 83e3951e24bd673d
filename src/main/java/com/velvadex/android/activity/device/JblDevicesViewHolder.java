package com.velvadex.android.activity.device;

import android.view.View;

import com.velvadex.android.sensor.HwSensorEnum;

/**
 * The headphones card: their picture, name and state. The same holder serves the plain and the
 * paired card.
 */
public class JblDevicesViewHolder extends DevicesViewHolder {

    public JblDevicesViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    public void bind(int imageResId, boolean isConnected, boolean isRecent) {
        bindImage(imageResId);
        bind(HwSensorEnum.UA_JBL.getName(), isConnected, isRecent);
    }

    /**
     * Receives taps on the card.
     */
    public interface Listener extends DevicesViewHolder.Listener {
    }
}
