package com.velvadex.android.activity.device;

import android.view.View;

/**
 * A connections-list row for an external display: its name and state.
 */
public class ExternalDisplayViewHolder extends DevicesViewHolder {

    public ExternalDisplayViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    /**
     * Receives taps on a display row.
     */
    public interface Listener extends DevicesViewHolder.Listener {
    }
}
