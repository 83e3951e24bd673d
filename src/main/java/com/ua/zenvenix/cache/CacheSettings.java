package com.ua.zenvenix.cache;

/**
 * A manager's cache rules: the policy its fetches use when the caller names none, and how old
 * (in milliseconds) a cached copy may be; a negative age means cached copies never expire.
 */
public class CacheSettings {

    private final CachePolicy defaultCachePolicy;
    private final long maxCacheAge;

    public CacheSettings(CachePolicy defaultCachePolicy, long maxCacheAge) {
        this.defaultCachePolicy = defaultCachePolicy;
        this.maxCacheAge = maxCacheAge;
    }

    public CachePolicy getDefaultCachePolicy() {
        return defaultCachePolicy;
    }

    public long getMaxCacheAge() {
        return maxCacheAge;
    }

    /**
     * Whether a copy cached ageMillis ago is still fresh.
     */
    public boolean isFresh(long ageMillis) {
        return maxCacheAge < 0 || ageMillis <= maxCacheAge;
    }
}
