/*
 * Fetches Weather reports by delegating to AbstractManager's fetch, which uses the cache settings,
 * memory and disk caches, service and executor given to the constructor. The blocking call passes
 * only the reference. The callback call also passes the default cache policy from cacheSettings
 * and returns the Request for the asynchronous fetch.
 */
package com.ua.zenvenix.internal.weather;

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
 * Reads weather reports through the weather service, by the manager's cache settings.
 */
public class WeatherManagerImpl extends AbstractManager<Weather> implements WeatherManager {

    public WeatherManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Weather> diskCache,
            AbstractResourceService<Weather> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Weather fetchWeather(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchWeather(Reference ref, FetchCallback<Weather> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
