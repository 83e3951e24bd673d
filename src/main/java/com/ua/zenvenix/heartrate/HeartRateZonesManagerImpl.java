/*
 * Reads a user's zones by fetching the collection filtered on that user and keeping the first
 * entry. Stores zones by creating them or replacing them, depending on whether they already have a
 * "self" link. No disk cache is passed in and the settings force NETWORK_ONLY, so every read
 * reaches the server and network results go only to the memory cache.
 */
package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.user.User;

import java.util.concurrent.ExecutorService;

/**
 * The HeartRateZonesManager the provider hands out: reads and writes a user's zones through the
 * heart-rate zones service, always on the network.
 */
public class HeartRateZonesManagerImpl extends AbstractManager<HeartRateZonesImpl> implements HeartRateZonesManager {

    public HeartRateZonesManagerImpl(MemCache memCache, HeartRateZonesService service, ExecutorService executorService) {
        super(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), memCache, null, service, executorService);
    }

    @Override
    public HeartRateZones fetchHeartRateZones(EntityRef<User> userRef) throws UaException {
        EntityList<HeartRateZonesImpl> page = fetchPage(
                new LinkListRef<HeartRateZonesImpl>(HeartRateZonesService.PATH + "?user=" + userRef.getId()),
                CachePolicy.NETWORK_ONLY);
        // An empty page means the user has no zones yet, which is reported as null; when the page
        // holds several entries, only the first is returned.
        return page.isEmpty() ? null : page.get(0);
    }

    @Override
    public HeartRateZones saveHeartRateZones(EntityRef<User> userRef, HeartRateZones zones) throws UaException {
        HeartRateZonesImpl entity;
        // Zones of any other HeartRateZones type are copied into a new HeartRateZonesImpl, which
        // has no "self" link and so is always created rather than saved.
        if (zones instanceof HeartRateZonesImpl) {
            entity = (HeartRateZonesImpl) zones;
        } else {
            entity = new HeartRateZonesImpl();
            for (HeartRateZone zone : zones.getZones()) {
                entity.add(zone);
            }
        }
        entity.setUser(userRef);
        // The user link is set before this choice, so it is sent in both the POST and the PUT.
        return entity.getRef() != null ? save(entity) : create(entity);
    }
}
