/*
 * Fetches a workout's weather association by delegating to AbstractManager, built from the given
 * cache settings, caches, service and executor. The blocking call hands the reference to
 * fetch(ref). The callback call adds the default policy from cacheSettings and returns the Request
 * for the asynchronous fetch.
 */
package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads workout weather associations through their service.
 */
public class WeatherAssociationManagerImpl extends AbstractManager<WeatherAssociation> implements WeatherAssociationManager {

    public WeatherAssociationManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<WeatherAssociation> diskCache,
            AbstractResourceService<WeatherAssociation> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public WeatherAssociation fetchWeatherAssociation(Reference ref) throws UaException {
        // While the returned association has no "weather" link, getWeatherRef on it returns null.
        // A later fetch is needed to reach the report.
        return fetch(ref);
    }

    @Override
    public Request fetchWeatherAssociation(Reference ref, FetchCallback<WeatherAssociation> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
