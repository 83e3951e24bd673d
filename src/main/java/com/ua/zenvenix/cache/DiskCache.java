package com.ua.zenvenix.cache;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Reference;

/**
 * A persistent cache of entities of type T, keyed by the href of their reference.
 */
public interface DiskCache<T extends Entity> {

    /**
     * The cached entity, or null.
     */
    T get(Reference ref);

    /**
     * How long ago (milliseconds) the entity was stored, or -1 when it is not cached.
     */
    long getCacheAge(Reference ref);

    /**
     * Stores the entity under its own reference, replacing an older copy.
     */
    void put(T entity);

    void remove(Reference ref);

    /**
     * Forgets every cached entity.
     */
    void clear();
}
