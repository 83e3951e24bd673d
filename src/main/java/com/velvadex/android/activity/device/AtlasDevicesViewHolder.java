package com.velvadex.android.activity.device;

import android.view.View;

import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.zenvenix.gear.Gear;

/**
 * The shoe card. The plain card shows a picture resource under the shoe's sensor name; a paired
 * card shows its gear's name and photo.
 */
public class AtlasDevicesViewHolder extends DevicesViewHolder {

    public AtlasDevicesViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    /**
     * A null deviceName shows the sensor's own name. The gear's photo, when there is one, is
     * shown instead of imageResId.
     */
    public void bind(String deviceName, int imageResId, Gear gear, boolean isConnected, boolean isRecent) {
        if (gear != null && gear.getPhotoUrl() != null) {
            image.setVisibility(View.VISIBLE);
            imageLoader.loadImage(image, gear.getPhotoUrl(), imageResId);
        } else {
            bindImage(imageResId);
        }
        bind(deviceName != null ? deviceName : HwSensorEnum.ATLAS.getName(), isConnected, isRecent);
    }

    /**
     * Receives taps on a shoe card.
     */
    public interface Listener extends DevicesViewHolder.Listener {
    }
}
