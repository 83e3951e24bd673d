/*
 * Stand-in for the health platform SDK's data store, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthDataStore with a plain host-program stand-in: the
 * connection always succeeds, records are kept in memory per data type, and permissions are those
 * a test sets (none by default).
 */
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The connection to the health platform, holding its records and granted permissions locally.
 */
public class HealthDataStore {

    /** Told whether connecting to the health platform worked. */
    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);
    }

    private final Context context;
    private final ConnectionListener listener;
    /** Records by data type, in insert order. */
    final Map<String, List<HealthData>> records = new HashMap<>();
    /** Permissions granted; any other is not. */
    final Map<HealthPermissionManager.PermissionKey, Boolean> permissions = new HashMap<>();
    /** Identifies this device as the source of records. */
    final String localDeviceUuid = UUID.randomUUID().toString();

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Connects; the listener is told at once that it worked. */
    public void connectService() {
        listener.onConnected();
    }

    /** Package name of the app, which every record it inserts carries as "pkg_name". */
    String getPackageName() {
        return context.getPackageName();
    }

    /** A copy of the records of the given data type, in insert order. */
    public synchronized List<HealthData> getRecords(String dataType) {
        List<HealthData> list = records.get(dataType);
        return list != null ? new ArrayList<>(list) : new ArrayList<HealthData>();
    }
}
