/*
 * Implements PromotionalManager on top of AbstractManager, whose cache settings, caches, service
 * and executor it passes through unchanged. Fetches of one preference or of a page delegate to
 * fetch and fetchPage, and the asynchronous forms use the default cache policy from cacheSettings.
 * createPromotional builds a new Promotional from plain arguments and creates it synchronously.
 */
package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.Entity;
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

import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Reads and records promotional preferences through their service.
 */
public class PromotionalManagerImpl extends AbstractManager<Promotional> implements PromotionalManager {

    public PromotionalManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Promotional> diskCache,
            AbstractResourceService<Promotional> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Promotional fetchPromotional(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchPromotional(Reference ref, FetchCallback<Promotional> callback) {
        // Only the asynchronous forms pick a cache policy, the default one from cacheSettings.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<Promotional> fetchPromotionalList(EntityListRef<Promotional> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchPromotionalList(EntityListRef<Promotional> ref, FetchCallback<EntityList<Promotional>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Promotional createPromotional(Entity<?> user, Locale locale, Promotional.PrivacyStandard privacyStandard,
                                         boolean optIn) throws UaException {
        Promotional promotional = new Promotional();
        // A null user, or one whose getRef gives null, reaches setUser as null.
        promotional.setUser(user == null ? null : user.getRef());
        // Locale.toString gives the stored form, e.g. Locale.US becomes "en_US"; a null locale
        // stays null.
        promotional.setLocale(locale == null ? null : locale.toString());
        promotional.setPrivacyStandard(privacyStandard);
        promotional.setOptIn(optIn);
        // Synchronous; failures surface as UaException.
        return create(promotional);
    }
}
