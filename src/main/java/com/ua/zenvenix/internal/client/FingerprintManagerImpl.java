/*
 * Implements the fingerprint calls by passing each to the base manager's fetch, fetchPage or
 * create, which use the service, caches and executor given to the constructor. Each call comes in
 * a blocking form that throws UaException and a callback form that returns a Request.
 */
package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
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
 * Reads and registers client fingerprints through their service.
 */
public class FingerprintManagerImpl extends AbstractManager<Fingerprint> implements FingerprintManager {

    public FingerprintManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Fingerprint> diskCache,
            AbstractResourceService<Fingerprint> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Fingerprint fetchFingerprint(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchFingerprint(Reference ref, FetchCallback<Fingerprint> callback) {
        // The callback fetches read the default cache policy from cacheSettings on every call, so
        // the policy is taken afresh each time; the blocking forms pass no policy.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<Fingerprint> fetchFingerprintList(EntityListRef<Fingerprint> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchFingerprintList(EntityListRef<Fingerprint> ref, FetchCallback<EntityList<Fingerprint>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Fingerprint createFingerprint(Fingerprint entity) throws UaException {
        // Creation takes no cache policy argument; the entity is handed to the base create as it
        // is.
        return create(entity);
    }

    @Override
    public Request createFingerprint(Fingerprint entity, CreateCallback<Fingerprint> callback) {
        return create(entity, callback);
    }
}
