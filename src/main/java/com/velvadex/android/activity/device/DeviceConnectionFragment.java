package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

/**
 * A partner app's connect screen: the app's name and whether the user has linked it (a null
 * connection means not linked).
 */
public class DeviceConnectionFragment extends BaseFragment {

    private static final String EXTRA_REMOTE_CONNECTION = "remoteConnection";
    private static final String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";

    public static Bundle createArgs(RemoteConnection remoteConnection, RemoteConnectionType remoteConnectionType) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_REMOTE_CONNECTION, remoteConnection);
        args.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "device_connection";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        RemoteConnectionType remoteConnectionType = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);
        RemoteConnection remoteConnection = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION);
        if (remoteConnectionType != null) {
            getHostActivity().setContentTitle(remoteConnectionType.getName());
        }
        ((TextView) view.findViewById(R.id.screen_message)).setText(
                remoteConnection != null ? R.string.connected : R.string.disconnected);
        return view;
    }
}
