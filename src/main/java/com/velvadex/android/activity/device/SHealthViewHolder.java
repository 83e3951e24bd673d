package com.velvadex.android.activity.device;

import android.view.View;

import com.velvadex.android.R;

/**
 * The card for the phone maker's health app: its name and whether syncing with it is on.
 */
public class SHealthViewHolder extends DevicesViewHolder {

    public SHealthViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    public void bind(boolean isConnected, boolean isRecent) {
        name.setText(R.string.connection_shealth);
        bindStatus(isConnected, isRecent);
    }

    /**
     * Receives taps on the card.
     */
    public interface Listener extends DevicesViewHolder.Listener {
    }
}
