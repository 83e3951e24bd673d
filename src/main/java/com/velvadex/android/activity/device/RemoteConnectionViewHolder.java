package com.velvadex.android.activity.device;

import android.view.View;

/**
 * A connections-list row with a logo: a partner app (logo from its link) or a branded sensor
 * (logo from a resource).
 */
public class RemoteConnectionViewHolder extends DevicesViewHolder {

    public RemoteConnectionViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    /**
     * A partner app row: a linked app counts as recent.
     */
    public void bind(String appName, String logoLink, boolean isConnected) {
        image.setVisibility(View.VISIBLE);
        imageLoader.loadImage(image, logoLink);
        bind(appName, isConnected, isConnected);
    }

    /**
     * A branded sensor row.
     */
    public void bind(String deviceName, int imageResId, boolean isConnected, boolean isRecent) {
        bindImage(imageResId);
        bind(deviceName, isConnected, isRecent);
    }

    /**
     * Receives taps on a row.
     */
    public interface Listener extends DevicesViewHolder.Listener {
    }
}
