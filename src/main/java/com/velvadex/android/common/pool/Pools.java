package com.velvadex.android.common.pool;

/**
 * Factories for {@link Pool}s.
 */
public final class Pools {

    private Pools() {
    }

    /**
     * A pool without a size limit: every released element is kept for reuse. Not thread safe.
     */
    public static <T extends Poolable<T>> Pool<T> simplePool(PoolableManager<T> manager) {
        return new SimplePool<T>(manager);
    }

    /**
     * Wraps a pool so that acquire and release hold one lock.
     */
    public static <T extends Poolable<T>> Pool<T> synchronizedPool(Pool<T> pool) {
        return new SynchronizedPool<T>(pool);
    }

    /**
     * Keeps free elements in a singly linked stack through {@link Poolable#setNextPoolable}.
     */
    private static class SimplePool<T extends Poolable<T>> implements Pool<T> {
        private final PoolableManager<T> manager;
        private T root;

        SimplePool(PoolableManager<T> manager) {
            this.manager = manager;
        }

        @Override
        public T acquire() {
            T element;
            if (root != null) {
                element = root;
                root = element.getNextPoolable();
                element.setNextPoolable(null);
                element.setPooled(false);
            } else {
                element = manager.newInstance();
            }
            manager.onAcquired(element);
            return element;
        }

        @Override
        public void release(T element) {
            // An element released twice would be linked to itself; it is kept once.
            if (element.isPooled()) {
                return;
            }
            manager.onReleased(element);
            element.setNextPoolable(root);
            element.setPooled(true);
            root = element;
        }
    }

    private static class SynchronizedPool<T extends Poolable<T>> implements Pool<T> {
        private final Pool<T> pool;

        SynchronizedPool(Pool<T> pool) {
            this.pool = pool;
        }

        @Override
        public synchronized T acquire() {
            return pool.acquire();
        }

        @Override
        public synchronized void release(T element) {
            pool.release(element);
        }
    }
}
