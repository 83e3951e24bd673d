/*
 * Shows one remote connection type, whether the user is linked to it, and a button that toggles
 * the link in the background. The connection and its type arrive as parcelable arguments. A null
 * connection means not linked, and showState derives both the label and the button text from that.
 * After each toggle, the task writes the resulting connection back into the arguments, so a
 * recreated view reads the current state and not the state the screen was opened with.
 */
package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import javax.inject.Inject;

/**
 * A partner app's connect screen: the app's name, whether the user has linked it (a null
 * connection means not linked), and a button that links or unlinks it through the remote
 * connection manager.
 */
public class DeviceConnectionFragment extends BaseFragment {

    /**
     * Argument keys shared by createArgs, onCreateViewSafe and the task's write-back.
     */
    private static final String EXTRA_REMOTE_CONNECTION = "remoteConnection";
    private static final String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";

    @Inject
    RemoteConnectionManager remoteConnectionManager;
    @Inject
    UaExceptionHandler exceptionHandler;

    private RemoteConnectionType remoteConnectionType;
    private RemoteConnection remoteConnection;
    private TextView state;
    private Button button;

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
        View view = inflater.inflate(R.layout.fragment_device_intro, container, false);
        // Read on every view creation. The task stores its result under the same key, so this
        // picks up the latest link state.
        remoteConnectionType = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);
        remoteConnection = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION);
        getHostActivity().setContentTitle(remoteConnectionType.getName());
        ((TextView) view.findViewById(R.id.device_intro_message)).setText(
                getString(R.string.connection_app_message, remoteConnectionType.getName()));
        state = (TextView) view.findViewById(R.id.device_intro_state);
        button = (Button) view.findViewById(R.id.device_intro_button);
        // Each tap starts a new task. The task disables the button before it runs, so a second
        // toggle cannot begin until the first one finishes.
        button.setOnClickListener(v -> new ToggleConnectionTask().execute());
        showState();
        return view;
    }

    private void showState() {
        // Not null means linked: the label shows connected and the button offers to disconnect.
        // Null shows disconnected and offers to connect.
        state.setText(remoteConnection != null ? R.string.connected : R.string.disconnected);
        button.setText(remoteConnection != null ? R.string.connection_disconnect : R.string.sensor_connect_connect);
    }

    /** Links the app when it is not linked, else unlinks it. */
    private class ToggleConnectionTask extends ExecutorTask<Void, Void, RemoteConnection> {
        private boolean failed;

        @Override
        protected void onPreExecute() {
            button.setEnabled(false);
        }

        @Override
        protected RemoteConnection onExecute(Void... params) {
            try {
                // Not linked, so a link is created and the new connection becomes the result.
                if (remoteConnection == null) {
                    return remoteConnectionManager.createRemoteConnection(remoteConnectionType);
                }
                // Linked, so it is deleted. On success, control falls through to the null result
                // below.
                remoteConnectionManager.deleteRemoteConnection(remoteConnection);
            } catch (UaException e) {
                failed = true;
                exceptionHandler.handleException("Error changing the remote connection", e);
            }
            // On failure the current connection is kept. It stays null if creating failed and
            // stays the old one if deleting failed, so the screen keeps its previous state. A
            // successful delete yields null.
            return failed ? remoteConnection : null;
        }

        @Override
        protected void onPostExecute(RemoteConnection result) {
            // The field and arguments are updated even when the fragment is detached, so the saved
            // state stays current. Views are touched only while it is added.
            remoteConnection = result;
            getArguments().putParcelable(EXTRA_REMOTE_CONNECTION, result);
            if (isAdded()) {
                button.setEnabled(true);
                showState();
            }
        }
    }
}
