package com.velvadex.android.common.pool;

/**
 * A store of reusable objects: acquire hands out a free one (or a new one), release takes it back.
 */
public interface Pool<T extends Poolable<T>> {

    T acquire();

    void release(T element);
}
