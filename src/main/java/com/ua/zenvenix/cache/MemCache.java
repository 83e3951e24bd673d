package com.ua.zenvenix.cache;

import android.util.LruCache;

import com.ua.zenvenix.Reference;

/**
 * An in-memory cache of resources keyed by the href of their reference, dropping the least
 * recently used entries beyond its size. One instance may serve several managers.
 */
public class MemCache {

    private final LruCache<String, Entry> entries;

    public MemCache(int maxEntries) {
        entries = new LruCache<>(maxEntries);
    }

    /**
     * The cached resource, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Reference ref) {
        Entry entry = ref == null ? null : entries.get(ref.getHref());
        return entry == null ? null : (T) entry.value;
    }

    /**
     * How long ago (milliseconds) the resource was stored, or -1 when it is not cached.
     */
    public long getCacheAge(Reference ref) {
        Entry entry = ref == null ? null : entries.get(ref.getHref());
        return entry == null ? -1 : Math.max(0, System.currentTimeMillis() - entry.storedAt);
    }

    public void put(Reference ref, Object value) {
        if (ref != null && ref.getHref() != null && value != null) {
            entries.put(ref.getHref(), new Entry(value, System.currentTimeMillis()));
        }
    }

    public void remove(Reference ref) {
        if (ref != null && ref.getHref() != null) {
            entries.remove(ref.getHref());
        }
    }

    public void clear() {
        entries.evictAll();
    }

    private static final class Entry {
        final Object value;
        final long storedAt;

        Entry(Object value, long storedAt) {
            this.value = value;
            this.storedAt = storedAt;
        }
    }
}
