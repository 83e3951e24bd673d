/*
 * Stand-in for the health platform SDK's permission manager, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthPermissionManager: answers from the permissions granted on
 * the data store, by a test or by a request, which the stand-in answers as a user who allows every
 * permission asked for; none is granted before.
 */
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tells which permissions on the health platform's data the app holds.
 */
public class HealthPermissionManager {

    /** What a permission allows on a data type. */
    public enum PermissionType {
        WRITE
    }

    /** A permission: a data type and what is allowed on it. */
    public static class PermissionKey {

        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PermissionKey)) {
                return false;
            }
            PermissionKey other = (PermissionKey) o;
            return dataType.equals(other.dataType) && permissionType == other.permissionType;
        }

        @Override
        public int hashCode() {
            return dataType.hashCode() * 31 + permissionType.hashCode();
        }
    }

    /** The outcome of a permission request: each key asked for and whether it is granted. */
    public static class PermissionResult extends HealthResultHolder.BaseResult {

        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            super(resultMap.size());
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    /** Whether each of the keys is granted. */
    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        Map<PermissionKey, Boolean> result = new HashMap<>();
        synchronized (store) {
            for (PermissionKey key : keys) {
                Boolean granted = store.permissions.get(key);
                result.put(key, granted != null && granted);
            }
        }
        return result;
    }

    /**
     * Asks the user, in the health app, to grant the keys; the stand-in answers as a user who
     * allows every one of them.
     */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        for (PermissionKey key : keys) {
            setPermissionAcquired(key, true);
        }
        return new HealthResultHolder<>(new PermissionResult(isPermissionAcquired(keys)));
    }

    /** Grants or takes back a permission, as the user does in the health app. */
    public void setPermissionAcquired(PermissionKey key, boolean acquired) {
        synchronized (store) {
            store.permissions.put(key, acquired);
        }
    }
}
