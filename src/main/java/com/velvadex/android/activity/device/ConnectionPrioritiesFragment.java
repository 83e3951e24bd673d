/*
 * Lists the user's remote connections by the names of their types, on each resume, using a
 * background task. The task fetches every type, pairs each connection with every type whose type
 * string matches its own, and collects the pairs in two lists of its own. It copies them into the
 * fragment's lists only on the main thread, after success, and only while the fragment is added.
 * Row i of the adapter, connections and types always describe the same pair, which the row click
 * relies on when opening DeviceConnectionFragment.
 */
package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The "manage devices" screen opened from the connections list's menu: the apps the user has
 * connected, in the order they are used when more than one sends the same data (the order the
 * server keeps them in). A row opens the app's connect screen.
 */
public class ConnectionPrioritiesFragment extends BaseFragment {

    @Inject
    RemoteConnectionManager remoteConnectionManager;
    @Inject
    RemoteConnectionTypeManager remoteConnectionTypeManager;
    @Inject
    UaExceptionHandler exceptionHandler;

    private TextView message;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel lists: index i of each, and row i of the adapter, form one connection-and-type
     * pair. They must always be cleared and refilled together.
     */
    private final List<RemoteConnection> connections = new ArrayList<>();
    private final List<RemoteConnectionType> types = new ArrayList<>();

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "connection_priorities";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connection_priorities, container, false);
        getHostActivity().setContentTitle(R.string.device_connect_manage_devices);
        message = (TextView) view.findViewById(R.id.connection_priorities_message);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) view.findViewById(R.id.connection_priorities_list);
        list.setAdapter(adapter);
        // The tapped position indexes both lists, which works only because they are filled in step
        // with the adapter rows.
        list.setOnItemClickListener((parent, row, position, id) -> getHostActivity().show(DeviceConnectionFragment.class,
                DeviceConnectionFragment.createArgs(connections.get(position), types.get(position))));
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Fetching on every resume means that returning from a connect screen shows any link or
        // unlink made there.
        new FetchConnectionsTask().execute();
    }

    /** Reads the user's connections and the types that name them. */
    private class FetchConnectionsTask extends ExecutorTask<Void, Void, Void> {
        /**
         * The task fills its own lists in the background. The fragment's lists change only in
         * onPostExecute, so the row click never sees half-filled data.
         */
        private final List<RemoteConnection> fetchedConnections = new ArrayList<>();
        private final List<RemoteConnectionType> fetchedTypes = new ArrayList<>();
        private boolean failed;

        @Override
        protected Void onExecute(Void... params) {
            try {
                // Types are fetched once and then scanned for every connection. Connections keep
                // the server's order. A connection with no matching type is dropped, and one that
                // matches two types is added twice, once with each.
                List<RemoteConnectionType> allTypes = remoteConnectionTypeManager.fetchRemoteConnectionTypeList().getAll();
                for (RemoteConnection connection : remoteConnectionManager.fetchRemoteConnectionList().getAll()) {
                    for (RemoteConnectionType type : allTypes) {
                        if (type.getType().equals(connection.getType())) {
                            fetchedConnections.add(connection);
                            fetchedTypes.add(type);
                        }
                    }
                }
            } catch (UaException e) {
                // Failure leaves the lists already shown untouched. The error goes to the
                // exception handler, and onPostExecute skips the refresh.
                failed = true;
                exceptionHandler.handleException("Error fetching remote connections", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Views are touched only while the fragment is attached, and only after a successful
            // fetch. A failed fetch keeps the previous rows on screen.
            if (isAdded() && !failed) {
                connections.clear();
                connections.addAll(fetchedConnections);
                types.clear();
                types.addAll(fetchedTypes);
                adapter.clear();
                for (RemoteConnectionType type : types) {
                    adapter.add(type.getName());
                }
                // An empty result shows the none message. Any rows at all show the ordering
                // message.
                message.setText(types.isEmpty() ? R.string.connection_priorities_none : R.string.connection_priorities_message);
            }
        }
    }
}
