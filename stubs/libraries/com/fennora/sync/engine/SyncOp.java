// Stand-in for the maker's sync library (com.fennora.sync.engine), which no registry serves: one
// operation of a sync, as the engine runs it.
package com.fennora.sync.engine;

/**
 * One step of a sync.
 */
public interface SyncOp {

    /**
     * Does the work; an exception fails the sync.
     */
    void execute() throws Exception;
}
