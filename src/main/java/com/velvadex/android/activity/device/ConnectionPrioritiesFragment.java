package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The "manage devices" screen opened from the connections list's menu: how connected devices
 * are ranked when more than one sends the same data.
 */
public class ConnectionPrioritiesFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "connection_priorities";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        getHostActivity().setContentTitle(R.string.device_connect_manage_devices);
        ((TextView) view.findViewById(R.id.screen_message)).setText(R.string.connection_priorities_message);
        return view;
    }
}
