/*
 * Shows whether the health app sync is on and drives connecting it. A Connect tap asks for
 * permission at once when the connect manager already has a permission manager; otherwise it first
 * opens the link and asks only after the connection event arrives on the event bus. Later bus
 * events replace the state text: an error shows the app as not available, and an enabled-state
 * change shows connected or not allowed. The fragment listens only while resumed, so events fired
 * while it is paused leave the state unchanged.
 */
package com.velvadex.android.activity.device.shealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.velvadex.android.externalsync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.externalsync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.externalsync.shealth.event.SHealthEnabledStateChangeEvent;

import javax.inject.Inject;

/**
 * Introduces the phone maker's health app link and connects it: Connect opens the link to the
 * health app when needed and asks it for permission to write the workouts.
 */
public class SHealthIntroFragment extends BaseFragment {

    @Inject
    SHealthConnectManager sHealthConnectManager;

    private TextView state;
    private View button;
    /** Set while the link is being opened to ask for the permission. */
    private boolean asking;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "shealth_intro";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_intro, container, false);
        getHostActivity().setContentTitle(R.string.connection_shealth);
        ((TextView) view.findViewById(R.id.device_intro_message)).setText(R.string.shealth_intro_message);
        state = (TextView) view.findViewById(R.id.device_intro_state);
        button = view.findViewById(R.id.device_intro_button);
        button.setOnClickListener(v -> connect());
        // The first state comes from the manager's current sync flag, so before any event it reads
        // either connected or disconnected.
        showState(sHealthConnectManager.isSyncEnabled() ? R.string.connected : R.string.disconnected);
        return view;
    }

    @Override
    public void onResumeSafe() {
        eventBus.register(this);
    }

    @Override
    public void onPauseSafe() {
        eventBus.unregister(this);
    }

    private void connect() {
        if (sHealthConnectManager.getHealthPermissionManager() != null) {
            sHealthConnectManager.requestPermissions(getActivity());
        } else {
            // Set before connecting, so the coming connection event knows a permission request is
            // still owed.
            asking = true;
            sHealthConnectManager.init();
            sHealthConnectManager.connect();
        }
    }

    private void showState(int text) {
        state.setText(text);
        // Connect is hidden only while the state reads connected; any other text, including not
        // available or not allowed, leaves it shown for another try.
        button.setVisibility(text == R.string.connected ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void onSHealthConnectionEvent(SHealthConnectionEvent event) {
        // Connection events this fragment did not ask for are ignored, and clearing the flag first
        // means one permission request per tap.
        if (asking) {
            asking = false;
            sHealthConnectManager.requestPermissions(getActivity());
        }
    }

    @Subscribe
    public void onSHealthConnectionErrorEvent(SHealthConnectionErrorEvent event) {
        asking = false;
        showState(R.string.shealth_not_available);
    }

    @Subscribe
    public void onSHealthEnabledStateChangeEvent(SHealthEnabledStateChangeEvent event) {
        showState(sHealthConnectManager.isSyncEnabled() ? R.string.connected : R.string.shealth_not_allowed);
    }
}
