package com.velvadex.android.sync;

/**
 * The kinds of sync the app asks the sync engine for: Startup when the app loads, Default for
 * every other sync (login, periodic, pull-to-refresh, the debug screen).
 */
public enum MmfSyncGroup {
    Startup,
    Default
}
