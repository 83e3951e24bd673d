package com.velvadex.android.activity.device.atlas;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The life stats last read from each connected shoe, by device address, so its screens need not
 * read them again. Signing out clears them.
 */
@Singleton
public class DeviceWrapperCache {

    private final Map<String, Object> cachedLifeStats = new HashMap<>();

    @Inject
    public DeviceWrapperCache() {
    }

    /**
     * Forgets every shoe's cached life stats.
     */
    public synchronized void clearCachedLifeStats() {
        cachedLifeStats.clear();
    }
}
