// Stand-in for the maker's sync library (com.fennora.sync.engine.SyncFinishedInfo), which no
// registry serves: the result the engine reports when a sync ends.
package com.fennora.sync.engine;

/**
 * The end of one sync.
 *
 * @param <T> the app's sync group type
 */
public class SyncFinishedInfo<T> {

    private final boolean successful;

    SyncFinishedInfo(boolean successful) {
        this.successful = successful;
    }

    /**
     * True when every operation of the sync ran without an exception.
     */
    public boolean isSuccessful() {
        return successful;
    }
}
