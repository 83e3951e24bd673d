// Stand-in for the maker's dataseries SDK
// (io.uacf.dataseries.internal.model.metadata.SyncPrefItem), which no registry serves: one sync
// preference, the name of a datapoint series that syncs. The first commit only passes these from
// the jump-test manager to UacfDataseriesStore.setSyncPrefs.
package io.uacf.dataseries.internal.model.metadata;

/**
 * One sync preference of the dataseries store.
 */
public class SyncPrefItem {

    private final String datapointType;

    public SyncPrefItem(String datapointType) {
        this.datapointType = datapointType;
    }
}
