// Stand-in for the maker's sync library (com.fennora.sync.provider.internal.model.SyncV2OpBase),
// which no registry serves: the operation that exchanges changes with the maker's sync server.
// The stand-in has no sync server, so the operation has nothing to exchange.
package com.fennora.sync.provider.internal.model;

import com.fennora.sync.engine.SyncOp;

/**
 * The sync-v2 operation, run by the engine among the app's sync operations.
 */
public class SyncV2OpBase implements SyncOp {

    /**
     * The delegate is the app's sync-v2 op delegate; the stand-in does not call it.
     */
    public SyncV2OpBase(Object delegate) {
    }

    /**
     * Completes at once: there is no server to exchange changes with.
     */
    @Override
    public void execute() {
    }
}
