// Stand-in for the maker's sync library (com.fennora.sync.engine.SyncEngineDelegate), which no
// registry serves: what the app registers with the engine.
package com.fennora.sync.engine;

import java.util.List;

/**
 * Supplies the operations of each sync group and hears of every finished sync.
 *
 * @param <T> the app's sync group type
 */
public interface SyncEngineDelegate<T> {

    /**
     * The operations to run, in order, for one sync of the group.
     */
    List<? extends SyncOp> getOpsForGroup(T group);

    /**
     * Called after every sync, whether or not it succeeded.
     */
    void onSyncFinished(SyncFinishedInfo<T> info);
}
