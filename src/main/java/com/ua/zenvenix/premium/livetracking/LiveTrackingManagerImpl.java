package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * The LiveTrackingManager the provider hands out: reads live trackings through the live tracking
 * service, never from a cache (a tracking changes from one read to the next).
 */
public class LiveTrackingManagerImpl extends AbstractManager<LiveTracking> implements LiveTrackingManager {

    public LiveTrackingManagerImpl(LiveTrackingService service, ExecutorService executorService) {
        super(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, executorService);
    }

    @Override
    public EntityList<LiveTracking> fetchLiveTrackingList(LiveTrackingListRef ref) throws UaException {
        return fetchPage(ref, CachePolicy.NETWORK_ONLY);
    }
}
