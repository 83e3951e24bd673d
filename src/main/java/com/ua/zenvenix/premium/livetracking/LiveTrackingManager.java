package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;

/**
 * Gives access to live tracking of users' positions while they record.
 */
public interface LiveTrackingManager {

    /** Reads a page of live trackings, always from the network. */
    EntityList<LiveTracking> fetchLiveTrackingList(LiveTrackingListRef ref) throws UaException;
}
