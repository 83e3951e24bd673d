package com.velvadex.android.sync;

import android.content.SharedPreferences;

import com.velvadex.android.checker.FeatureChecker;
import com.fennora.sync.provider.internal.model.SyncV2OpDelegate;

import io.uacf.dataseries.sdk.UacfDataseriesStore;

/**
 * What the sync-v2 operation asks the app: whether it runs, and the sync token of the signed-in
 * user, kept in the per-user "sync-settings" preferences. The debug screen can expire or remove
 * that token to test how a sync recovers.
 */
public class MmfSyncV2OpDelegate implements SyncV2OpDelegate {

    private static final String SYNC_TOKEN = "syncToken";
    private static final String SYNC_TOKEN_EXPIRED = "syncTokenExpired";

    private final FeatureChecker featureChecker;
    private final SharedPreferences prefs;

    /**
     * The dataseries store syncs through its own SDK, so the operation needs nothing of it here.
     */
    public MmfSyncV2OpDelegate(FeatureChecker featureChecker, SharedPreferences prefs,
                               UacfDataseriesStore uacfDataseriesStore) {
        this.featureChecker = featureChecker;
        this.prefs = prefs;
    }

    /**
     * The sync-v2 operation brings the notification inbox, so it runs only while the inbox
     * feature is on.
     */
    public boolean isSyncEnabled() {
        return featureChecker.hasNotificationInboxFeature();
    }

    @Override
    public String getSyncToken() {
        return prefs.getString(SYNC_TOKEN, null);
    }

    @Override
    public boolean isSyncTokenExpired() {
        return prefs.getBoolean(SYNC_TOKEN_EXPIRED, false);
    }

    /**
     * Keeps the token a sync ended with; a new token is not expired.
     */
    @Override
    public void setSyncToken(String syncToken) {
        prefs.edit().putString(SYNC_TOKEN, syncToken).putBoolean(SYNC_TOKEN_EXPIRED, false).apply();
    }

    /**
     * Marks the stored token expired, so the next sync has to start over.
     */
    public void expireSyncToken() {
        prefs.edit().putBoolean(SYNC_TOKEN_EXPIRED, true).apply();
    }

    /**
     * Forgets the stored token, so the next sync is a first sync.
     */
    public void removeSyncToken() {
        prefs.edit().remove(SYNC_TOKEN).remove(SYNC_TOKEN_EXPIRED).apply();
    }
}
