package com.velvadex.android.common.pool;

/**
 * Creates the elements of a {@link Pool} and is told when one is handed out or given back.
 */
public interface PoolableManager<T extends Poolable<T>> {

    /** Makes a new element when the pool has none free. */
    T newInstance();

    /** Called on each element just before acquire returns it. */
    void onAcquired(T element);

    /** Called on each element as release takes it back. */
    void onReleased(T element);
}
