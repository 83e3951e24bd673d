package com.velvadex.android.activity.mfp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The nutrition partner's connect screen: the connection type and the user's connection to it,
 * when known. Opened from the drawer it is a drawer screen; from the connections list it is not.
 */
public class MyFitnessPalConnectFragment extends BaseFragment {

    private static final String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";
    private static final String EXTRA_REMOTE_CONNECTION = "remoteConnection";
    private static final String EXTRA_HAS_NAVIGATION_DRAWER = "hasNavigationDrawer";

    public static Bundle createArgs(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection,
                                    boolean hasNavigationDrawer) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);
        args.putParcelable(EXTRA_REMOTE_CONNECTION, remoteConnection);
        args.putBoolean(EXTRA_HAS_NAVIGATION_DRAWER, hasNavigationDrawer);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "myfitnesspal_connect";
    }

    @Override
    public boolean hasNavigationDrawer() {
        return getArguments() == null || getArguments().getBoolean(EXTRA_HAS_NAVIGATION_DRAWER, true);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        RemoteConnectionType remoteConnectionType = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);
        if (remoteConnectionType != null) {
            getHostActivity().setContentTitle(remoteConnectionType.getName());
            ((TextView) view.findViewById(R.id.screen_message)).setText(remoteConnectionType.getName());
        }
        return view;
    }
}
