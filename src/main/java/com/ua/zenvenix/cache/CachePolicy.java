package com.ua.zenvenix.cache;

/**
 * Where a fetch looks for its result.
 */
public enum CachePolicy {
    /** Only the network; the result is stored in the caches. */
    NETWORK_ONLY,
    /** The network, or the cached copy of any age when the network cannot be reached. */
    NETWORK_ELSE_CACHE,
    /** A cached copy younger than the maximum age, else the network. */
    CACHE_ELSE_NETWORK,
    /** Only a cached copy younger than the maximum age. */
    CACHE_ONLY,
    /** Only a cached copy, of any age. */
    CACHE_ONLY_IGNORE_MAX_AGE
}
