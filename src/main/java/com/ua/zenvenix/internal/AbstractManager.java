/*
 * Routes each resource operation through a policy dispatcher and the two caches. Reads go through
 * byPolicy, which asks a Source for a cached value or a network result in the order the
 * CachePolicy names. Writes always call the service and then refresh the caches. Each operation
 * has a synchronous form that throws UaException and an asynchronous form that wraps it in
 * runAsync, which runs it on the executor and posts the outcome to the main looper.
 */
package com.ua.zenvenix.internal;

import android.os.Handler;
import android.os.Looper;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;

import java.util.concurrent.ExecutorService;

/**
 * Base of the SDK's managers: runs a resource service's calls through the memory and disk caches
 * by the cache policy, synchronously or on the executor with the callback called on the main
 * thread. Either cache may be null. Entities are cached under the reference they were fetched
 * with and under their own; pages only in the memory cache.
 */
public abstract class AbstractManager<T extends Entity> {

    protected final CacheSettings cacheSettings;
    protected final MemCache memCache;
    protected final DiskCache<T> diskCache;
    protected final AbstractResourceService<T> service;
    protected final ExecutorService executorService;

    /**
     * Bound to the main looper when the manager is built, so callbacks run on the main thread
     * whatever thread built the manager.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AbstractManager(CacheSettings cacheSettings, MemCache memCache, DiskCache<T> diskCache,
                              AbstractResourceService<T> service, ExecutorService executorService) {
        this.cacheSettings = cacheSettings;
        this.memCache = memCache;
        this.diskCache = diskCache;
        this.service = service;
        this.executorService = executorService;
    }

    /**
     * Fetches with the settings' default policy.
     */
    protected T fetch(Reference ref) throws UaException {
        return fetch(ref, cacheSettings.getDefaultCachePolicy());
    }

    protected T fetch(final Reference ref, CachePolicy policy) throws UaException {
        return byPolicy(policy, new Source<T>() {
            @Override
            public T fromCache(boolean ignoreMaxAge) {
                return getCached(ref, ignoreMaxAge);
            }

            @Override
            public T fromNetwork() throws UaException {
                T entity = service.fetch(ref);
                // Cached under the reference used for the fetch, which may differ from the
                // entity's own "self" reference; putCached stores the entity under both.
                putCached(ref, entity);
                return entity;
            }
        });
    }

    protected Request fetch(final Reference ref, final CachePolicy policy, FetchCallback<T> callback) {
        // The async form re-enters the synchronous fetch on the executor thread, so neither the
        // cache lookup nor the network call runs on the caller's thread.
        return runAsync(new Call<T>() {
            @Override
            public T run() throws UaException {
                return fetch(ref, policy);
            }
        }, callback);
    }

    protected EntityList<T> fetchPage(EntityListRef<T> ref) throws UaException {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy());
    }

    protected EntityList<T> fetchPage(final EntityListRef<T> ref, CachePolicy policy) throws UaException {
        return byPolicy(policy, new Source<EntityList<T>>() {
            @Override
            public EntityList<T> fromCache(boolean ignoreMaxAge) {
                // Pages are looked up only in the memory cache. With no memory cache, or with a
                // negative or stale age, the cache side yields null.
                return memCache != null && isUsable(memCache.getCacheAge(ref), ignoreMaxAge)
                        ? memCache.<EntityList<T>>get(ref) : null;
            }

            @Override
            public EntityList<T> fromNetwork() throws UaException {
                EntityList<T> page = service.fetchPage(ref);
                if (memCache != null) {
                    // Pages skip the disk cache, and a null memory cache simply means the page is
                    // not kept at all.
                    memCache.put(ref, page);
                }
                return page;
            }
        });
    }

    protected Request fetchPage(final EntityListRef<T> ref, final CachePolicy policy,
                                FetchCallback<EntityList<T>> callback) {
        return runAsync(new Call<EntityList<T>>() {
            @Override
            public EntityList<T> run() throws UaException {
                return fetchPage(ref, policy);
            }
        }, callback);
    }

    protected T create(T entity) throws UaException {
        T created = service.create(entity);
        // No reference existed before creation, so null is passed as the reached-by key and the
        // returned entity's own reference is the useful one.
        putCached(null, created);
        return created;
    }

    protected Request create(final T entity, final CreateCallback<T> callback) {
        return runAsync(new Call<T>() {
            @Override
            public T run() throws UaException {
                return create(entity);
            }
        }, new FetchCallback<T>() {
            @Override
            public void onFetched(T result, UaException e) {
                callback.onCreated(result, e);
            }
        });
    }

    protected T save(T entity) throws UaException {
        T saved = service.save(entity);
        // The reference of the entity as sent becomes the extra key, so the saved result is stored
        // under the reference it was saved to.
        putCached(entity.getRef(), saved);
        return saved;
    }

    protected Request save(final T entity, final SaveCallback<T> callback) {
        return runAsync(new Call<T>() {
            @Override
            public T run() throws UaException {
                return save(entity);
            }
        }, new FetchCallback<T>() {
            @Override
            public void onFetched(T result, UaException e) {
                callback.onSaved(result, e);
            }
        });
    }

    protected T patch(T entity, Reference ref) throws UaException {
        T patched = service.patch(entity, ref);
        putCached(ref, patched);
        return patched;
    }

    protected Request patch(final T entity, final Reference ref, final CreateCallback<T> callback) {
        return runAsync(new Call<T>() {
            @Override
            public T run() throws UaException {
                return patch(entity, ref);
            }
        }, new FetchCallback<T>() {
            @Override
            public void onFetched(T result, UaException e) {
                callback.onCreated(result, e);
            }
        });
    }

    /**
     * Deletes the resource and drops it from the caches; returns the reference.
     */
    protected <R extends Reference> R delete(R ref) throws UaException {
        // The service call comes first, so if it throws, nothing is removed from either cache.
        service.delete(ref);
        if (memCache != null) {
            memCache.remove(ref);
        }
        if (diskCache != null) {
            diskCache.remove(ref);
        }
        return ref;
    }

    protected <R extends Reference> Request delete(final R ref, final DeleteCallback<R> callback) {
        return runAsync(new Call<R>() {
            @Override
            public R run() throws UaException {
                return delete(ref);
            }
        }, new FetchCallback<R>() {
            @Override
            public void onFetched(R result, UaException e) {
                // Passes the original reference rather than result, because result is null when
                // delete throws; the callback still learns which reference failed.
                callback.onDeleted(ref, e);
            }
        });
    }

    /**
     * The cached entity (memory cache first) if it is fresh or the age is ignored, else null.
     */
    protected T getCached(Reference ref, boolean ignoreMaxAge) {
        // A memory hit returns at once. A null from memory falls through to the disk cache, which
        // is checked against its own age.
        if (memCache != null && isUsable(memCache.getCacheAge(ref), ignoreMaxAge)) {
            T entity = memCache.get(ref);
            if (entity != null) {
                return entity;
            }
        }
        if (diskCache != null && isUsable(diskCache.getCacheAge(ref), ignoreMaxAge)) {
            return diskCache.get(ref);
        }
        return null;
    }

    /**
     * Stores the entity under the reference it was reached with (may be null) and its own.
     */
    protected void putCached(Reference ref, T entity) {
        // Nothing is cached for a null entity, so neither reference gets an entry.
        if (entity == null) {
            return;
        }
        if (memCache != null) {
            memCache.put(ref, entity);
            // Stored twice in memory, under the lookup reference (null after a create) and under
            // entity.getRef(), so a later fetch by either reference finds it.
            memCache.put(entity.getRef(), entity);
        }
        if (diskCache != null) {
            // The disk cache receives no reference from here, only the entity.
            diskCache.put(entity);
        }
    }

    private boolean isUsable(long age, boolean ignoreMaxAge) {
        // A negative age means no usable entry. Otherwise the entry is usable when max age is
        // ignored or the settings judge the age fresh. For example, an age of -1 is rejected even
        // under CACHE_ONLY_IGNORE_MAX_AGE.
        return age >= 0 && (ignoreMaxAge || cacheSettings.isFresh(age));
    }

    private <R> R byPolicy(CachePolicy policy, Source<R> source) throws UaException {
        R cached;
        switch (policy) {
            // Cache-only policies throw NOT_FOUND on a miss rather than returning null; only the
            // IGNORE_MAX_AGE variant accepts stale entries.
            case CACHE_ONLY:
            case CACHE_ONLY_IGNORE_MAX_AGE:
                cached = source.fromCache(policy == CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE);
                if (cached == null) {
                    throw new UaException(UaException.Code.NOT_FOUND, "not in the cache");
                }
                return cached;
            // Goes to the network only on a cache miss, and only fresh entries count as hits.
            case CACHE_ELSE_NETWORK:
                cached = source.fromCache(false);
                return cached != null ? cached : source.fromNetwork();
            // Falls back to the cache, ignoring max age, only on UaNetworkFailedException, and
            // rethrows that exception when the cache is empty too. Any other UaException
            // propagates without a cache lookup.
            case NETWORK_ELSE_CACHE:
                try {
                    return source.fromNetwork();
                } catch (UaNetworkFailedException e) {
                    cached = source.fromCache(true);
                    if (cached == null) {
                        throw e;
                    }
                    return cached;
                }
            // NETWORK_ONLY, and any policy not listed above, goes straight to the network.
            case NETWORK_ONLY:
            default:
                return source.fromNetwork();
        }
    }

    /**
     * Runs the call on the executor and hands its result or exception to the callback on the
     * main thread, unless the request was cancelled first.
     */
    protected <R> Request runAsync(final Call<R> call, final FetchCallback<R> callback) {
        // The request is created before submission so that the posted runnable can read its cancel
        // state; the future returned by submit is attached to it.
        final CallbackRequest request = new CallbackRequest();
        request.setFuture(executorService.submit(new Runnable() {
            @Override
            public void run() {
                R result = null;
                UaException error = null;
                // UaExceptions pass through as they are and RuntimeExceptions are wrapped, so the
                // callback sees both kinds of failure. An Error escapes the task and no callback
                // is posted.
                try {
                    result = call.run();
                } catch (UaException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new UaException(e);
                }
                final R finalResult = result;
                final UaException finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancellation is checked on the main thread at delivery time, so a
                        // request cancelled after the work finished but before the post ran gets
                        // no callback; a null callback is allowed.
                        if (!request.isCanceled() && callback != null) {
                            callback.onFetched(finalResult, finalError);
                        }
                    }
                });
            }
        }));
        return request;
    }

    /**
     * A synchronous call run on the executor.
     */
    protected interface Call<R> {
        R run() throws UaException;
    }

    /**
     * Lets byPolicy serve both entities and pages: fromCache returns null on a miss, and
     * fromNetwork throws on failure.
     */
    private interface Source<R> {
        R fromCache(boolean ignoreMaxAge);

        R fromNetwork() throws UaException;
    }
}
