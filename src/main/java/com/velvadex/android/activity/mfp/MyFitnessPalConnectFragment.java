/*
 * Shows whether the user's nutrition account is connected and lets them connect or disconnect it.
 * The arguments set the first status: a passed connection shows as connected at once, and
 * otherwise a checking message shows. Each resume runs a background task that reads the connection
 * from the server, and Disconnect runs the same task in delete mode. The task stores what it read
 * in a shared field and, back on the main thread, sets the status text and shows Connect or
 * Disconnect, or neither when the read failed.
 */
package com.velvadex.android.activity.mfp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternal;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.velvadex.android.R;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;

import javax.inject.Inject;

/**
 * The nutrition partner's connect screen: whether the user's account is connected (the connection
 * given, then the one the server holds), Connect through the partner's sign-in, Disconnect. Opened
 * from the drawer it is a drawer screen; from the connections list it is not.
 */
public class MyFitnessPalConnectFragment extends BaseFragment {

    private static final String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";
    private static final String EXTRA_REMOTE_CONNECTION = "remoteConnection";
    private static final String EXTRA_HAS_NAVIGATION_DRAWER = "hasNavigationDrawer";

    @Inject
    MfpApiManager mfpApiManager;

    private TextView status;
    private View connect;
    private View disconnect;
    /** The user's connection as the server holds it, once read. */
    private RemoteConnectionInternal connection;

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
        // Without arguments, or without the flag in them, the screen keeps the drawer.
        return getArguments() == null || getArguments().getBoolean(EXTRA_HAS_NAVIGATION_DRAWER, true);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mfp_connect, container, false);
        Bundle args = getArguments();
        // With no arguments or no type, the generic nutrition title below is used.
        RemoteConnectionType remoteConnectionType = args != null ? args.getParcelable(EXTRA_REMOTE_CONNECTION_TYPE) : null;
        // Without the drawer the screen has no toolbar, so the name shows in the screen too.
        String name = remoteConnectionType != null ? remoteConnectionType.getName() : getString(R.string.nutrition);
        getHostActivity().setContentTitle(name);
        ((TextView) view.findViewById(R.id.mfp_name)).setText(name);
        status = (TextView) view.findViewById(R.id.mfp_status);
        connect = view.findViewById(R.id.mfp_connect);
        disconnect = view.findViewById(R.id.mfp_disconnect);
        // Connect only starts the partner's flow; the status here changes only when a later task
        // runs, such as the read on the next resume.
        connect.setOnClickListener(v -> mfpApiManager.connect(getActivity()));
        disconnect.setOnClickListener(v -> new ConnectionTask(true).execute());
        // Only whether a connection was passed counts here, not its content, and the server read
        // started in onResumeSafe replaces this first status.
        boolean given = args != null && args.getParcelable(EXTRA_REMOTE_CONNECTION) != null;
        status.setText(given ? R.string.mfp_connected : R.string.mfp_checking);
        disconnect.setVisibility(given ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onResumeSafe() {
        new ConnectionTask(false).execute();
    }

    /** Reads the user's connection, or deletes it; then shows where it stands. */
    private class ConnectionTask extends ExecutorTask<Void, Void, Boolean> {
        private final boolean delete;

        ConnectionTask(boolean delete) {
            this.delete = delete;
        }

        /**
         * In delete mode an unread connection is fetched first so there is something to
         * disconnect, and the delete is skipped when the server has none. Every run ends with a
         * fresh read, so after a disconnect the field matches the server; an exception from any of
         * these calls reports failure instead.
         */
        @Override
        protected Boolean onExecute(Void... params) {
            try {
                if (delete && connection == null) {
                    connection = mfpApiManager.fetchConnection();
                }
                if (delete && connection != null) {
                    mfpApiManager.disconnect(connection);
                }
                connection = mfpApiManager.fetchConnection();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean read) {
            // The screen may have been left while the task ran; its views are then not touched.
            if (!isAdded()) {
                return;
            }
            // A failed read shows the failure text and hides both buttons; a read with no
            // connection offers only Connect, and one with a connection offers only Disconnect.
            status.setText(!read ? R.string.mfp_failed : connection != null ? R.string.mfp_connected : R.string.mfp_not_connected);
            connect.setVisibility(read && connection == null ? View.VISIBLE : View.GONE);
            disconnect.setVisibility(read && connection != null ? View.VISIBLE : View.GONE);
        }
    }
}
