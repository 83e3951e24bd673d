package com.velvadex.android.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * A connections-list row for one device: its name and, for a recent device, whether it is
 * connected. A tap reports the row's adapter position to the listener.
 */
public class DevicesViewHolder extends BaseViewHolder {

    protected final ImageView image;
    protected final TextView name;
    protected final TextView status;
    private final Listener listener;

    public DevicesViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        image = (ImageView) itemView.findViewById(R.id.connection_image);
        name = (TextView) itemView.findViewById(R.id.connection_name);
        status = (TextView) itemView.findViewById(R.id.connection_status);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    DevicesViewHolder.this.listener.onClick(position);
                }
            }
        });
    }

    /**
     * Shows the device name and its state.
     */
    public void bind(String deviceName, boolean isConnected, boolean isRecent) {
        name.setText(deviceName);
        bindStatus(isConnected, isRecent);
    }

    /**
     * A recent device shows connected or disconnected; a device never used shows no state, unless
     * it is connected.
     */
    protected void bindStatus(boolean isConnected, boolean isRecent) {
        if (isConnected || isRecent) {
            status.setText(isConnected ? R.string.connected : R.string.disconnected);
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    /**
     * Shows resId in the row's image, or hides the image when resId is 0.
     */
    protected void bindImage(int resId) {
        if (resId != 0) {
            image.setVisibility(View.VISIBLE);
            imageLoader.loadImage(image, resId);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Receives taps on a row.
     */
    public interface Listener {
        void onClick(int adapterPos);
    }
}
