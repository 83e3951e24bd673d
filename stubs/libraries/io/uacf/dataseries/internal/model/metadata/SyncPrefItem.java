// Stand-in for the maker's dataseries SDK
// (io.uacf.dataseries.internal.model.metadata.SyncPrefItem), which no registry serves: one sync
// preference (which series sync). The first commit only passes these from the jump-test manager
// to UacfDataseriesStore.setSyncPrefs, so it has no members.
package io.uacf.dataseries.internal.model.metadata;

/**
 * One sync preference of the dataseries store.
 */
public class SyncPrefItem {
}
