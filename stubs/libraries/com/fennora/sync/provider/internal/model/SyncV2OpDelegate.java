// Stand-in for the maker's sync library (com.fennora.sync.provider.internal.model), which no
// registry serves: what the sync-v2 operation asks the app for, the sync token being the point up
// to which the user's changes were received.
package com.fennora.sync.provider.internal.model;

/**
 * The app's side of the sync-v2 operation: it keeps the signed-in user's sync token.
 */
public interface SyncV2OpDelegate {

    /**
     * The token the last sync ended with; null before the first sync.
     */
    String getSyncToken();

    /**
     * True when the stored token is no longer accepted, so the next sync starts over.
     */
    boolean isSyncTokenExpired();

    /**
     * Keeps the token a sync ended with.
     */
    void setSyncToken(String syncToken);
}
