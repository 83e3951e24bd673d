/*
 * Three groups of checks. PermissionsManager runs over the Robolectric application, with
 * permissions granted through its shadow. A pool from Pools.simplePool, wrapped by
 * synchronizedPool, uses a manager that counts newInstance calls and a Message type that stores
 * the next link and the pooled flag Poolable asks for. MovingAverage has a window of three.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.velvadex.android.common.pool.Pool;
import com.velvadex.android.common.pool.Poolable;
import com.velvadex.android.common.pool.PoolableManager;
import com.velvadex.android.common.pool.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

/**
 * Rules several screens and services rest on: a permission answer counts only when every
 * permission was granted; the pool behind UserInfo's write queue reuses released messages; the
 * map's accuracy is a moving average of the last fixes.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsAndPoolsTest {

    @Test
    public void permissionsAreGrantedOnlyWhenEveryResultIs() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsManager permissionsManager = new PermissionsManager(app);

        // Results come as a list of PackageManager codes; a single denial makes the whole answer
        // false.
        assertTrue(permissionsManager.areResultsGranted(Arrays.asList(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)));
        assertFalse(permissionsManager.areResultsGranted(Arrays.asList(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)));
        // A cancelled request answers with no results.
        assertFalse(permissionsManager.areResultsGranted(Collections.<Integer>emptyList()));

        // Nothing has been granted through the shadow yet.
        assertFalse(permissionsManager.areLocationPermissionsGranted());
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse location alone is enough for this check to pass.
        assertTrue(permissionsManager.areLocationPermissionsGranted());
        // Only location was granted, so storage stays false.
        assertFalse(permissionsManager.areStoragePermissionsGranted());
    }

    @Test
    public void releasedElementsAreReusedOnce() {
        // Counts how many Messages the pool had to create, as opposed to reuse.
        final int[] created = {0};
        Pool<Message> pool = Pools.synchronizedPool(Pools.simplePool(new PoolableManager<Message>() {
            @Override
            public Message newInstance() {
                created[0]++;
                return new Message();
            }

            @Override
            public void onAcquired(Message element) {
            }

            @Override
            public void onReleased(Message element) {
            }
        }));

        // The pool starts empty, so both acquires create new messages: the count is now 2.
        Message first = pool.acquire();
        Message second = pool.acquire();
        assertNotSame(first, second);
        pool.release(first);
        // Releases the same message a second time; the next two acquires show how many copies the
        // pool kept.
        pool.release(first);
        // The released message is handed back rather than a new one being made.
        assertSame(first, pool.acquire());
        // The second release of the same message did not queue it twice.
        assertNotSame(first, pool.acquire());
        // first, second, plus one more made by the last acquire, because the pool held first only
        // once: 3.
        assertEquals(3, created[0]);
    }

    @Test
    public void movingAverageCoversTheLastValues() {
        // Keeps the last three values.
        MovingAverage<Float> average = new MovingAverage<>(3);
        // With no values, the average is 0 rather than a division by zero.
        assertEquals(0f, average.getAverage(), 0f);
        average.addValue(10f);
        average.addValue(20f);
        // With fewer than three values, it divides by how many there are: (10 + 20) / 2 = 15.
        assertEquals(15f, average.getAverage(), 1e-6f);
        average.addValue(30f);
        average.addValue(40f);
        // The fourth value pushes out 10: (20 + 30 + 40) / 3 = 30.
        assertEquals(30f, average.getAverage(), 1e-6f);
    }

    /**
     * Holds only the link and the flag that Poolable exposes, so the test sees nothing but the
     * pool's own bookkeeping.
     */
    private static class Message implements Poolable<Message> {
        private Message next;
        private boolean pooled;

        @Override
        public void setNextPoolable(Message element) {
            next = element;
        }

        @Override
        public Message getNextPoolable() {
            return next;
        }

        @Override
        public boolean isPooled() {
            return pooled;
        }

        @Override
        public void setPooled(boolean isPooled) {
            pooled = isPooled;
        }
    }
}
