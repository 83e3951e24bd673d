// Stand-in for the maker's dataseries SDK (io.uacf.dataseries.sdk.UacfDataseriesStore), which no
// registry serves. It keeps each user's data in process memory, shared by all stores, instead of
// syncing it with the maker's dataseries server.
package io.uacf.dataseries.sdk;

import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's dataseries data: here, which series sync (the sync prefs).
 */
public class UacfDataseriesStore {

    /** Sync prefs by user id, shared by every store in the process. */
    private static final Map<String, List<SyncPrefItem>> SYNC_PREFS = new HashMap<>();

    private final UacfAuthProvider authProvider;

    UacfDataseriesStore(UacfAuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    /**
     * Replaces the signed-in user's sync prefs.
     *
     * @throws UacfDataseriesException when no user is signed in
     */
    public void setSyncPrefs(List<SyncPrefItem> syncPrefs) throws UacfDataseriesException {
        String userId = authProvider.getUacfUserId();
        if (userId == null || userId.isEmpty()) {
            throw new UacfDataseriesException("No signed-in user to set sync prefs for");
        }
        synchronized (SYNC_PREFS) {
            SYNC_PREFS.put(userId, new ArrayList<>(syncPrefs));
        }
    }
}
