// Stand-in for the maker's sync library (com.fennora.sync.provider.internal.model.SyncV2OpBase),
// which no registry serves: the operation that exchanges changes with the maker's sync server.
// The stand-in has no sync server, so the operation has no changes to exchange; it only moves the
// app's sync token on, as a sync does.
package com.fennora.sync.provider.internal.model;

import com.fennora.sync.engine.SyncOp;

/**
 * The sync-v2 operation, run by the engine among the app's sync operations.
 */
public class SyncV2OpBase implements SyncOp {

    private final SyncV2OpDelegate delegate;

    /**
     * The delegate is the app's sync-v2 op delegate, which keeps the sync token.
     */
    public SyncV2OpBase(SyncV2OpDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Starts from the stored token (over from nothing when there is none or it has expired) and
     * ends with a new token: the time of this sync, up to which all changes are now received.
     */
    @Override
    public void execute() {
        String token = delegate.getSyncToken();
        if (token != null && delegate.isSyncTokenExpired()) {
            token = null;
        }
        long since = token != null ? Long.parseLong(token) : 0L;
        delegate.setSyncToken(String.valueOf(Math.max(since + 1, System.currentTimeMillis())));
    }
}
