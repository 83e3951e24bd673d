/*
 * Stand-in for the health platform SDK's permission manager, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthPermissionManager: answers from the permissions a test
 * grants on the data store; none is granted by default.
 */
package com.samsung.android.sdk.healthdata;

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

    /** Grants or takes back a permission; only a test calls this. */
    public void setPermissionAcquired(PermissionKey key, boolean acquired) {
        synchronized (store) {
            store.permissions.put(key, acquired);
        }
    }
}
