// Stand-in for the maker's sync library (com.fennora.sync.engine.SyncEngine), which no registry
// serves: the engine that runs the app's sync operations for a sync group.
package com.fennora.sync.engine;

/**
 * Runs syncs of the app's sync groups, one after another.
 *
 * @param <T> the app's sync group type
 */
public interface SyncEngine<T> {

    /**
     * Queues a sync of the group; the callbacks (may be null) hear of its progress and end.
     */
    void enqueue(T group, Callbacks<T> callbacks);

    /**
     * Told about one queued sync, on the engine's thread.
     */
    interface Callbacks<T> {
        void onProgress(SyncProgressInfo<T> progressInfo);

        void onCompleted(SyncFinishedInfo<T> info);
    }
}
