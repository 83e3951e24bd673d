// Stand-in for the maker's sync library (com.fennora.sync.engine.SyncProgressInfo), which no
// registry serves: the progress report the engine gives a sync's callbacks.
package com.fennora.sync.engine;

/**
 * Reported after each operation of a sync has run.
 *
 * @param <T> the app's sync group type
 */
public class SyncProgressInfo<T> {

    SyncProgressInfo() {
    }
}
