/*
 * Builds an AnalyticsCache on a fresh EventBus with an anonymous subscriber that counts
 * AnalyticsCacheAppendEvent. One push goes through success and one through failure, and each
 * should add a Log whose text joins the event value and the ecommerce value. MmfLogger is
 * initialised before the cache is used. The main looper is drained before the log list and the
 * count are checked.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AnalyticsCacheAppendEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics overlay's record: each pushed event is kept with whether it went out, and every
 * append is announced on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsCacheTest {

    @Test
    public void pushesAreRecordedAndAnnounced() {
        MmfLogger.init(RuntimeEnvironment.getApplication());
        EventBus eventBus = new EventBus();
        // A one-element array, so the anonymous subscriber can increment it from inside its
        // method.
        final int[] appended = {0};
        eventBus.register(new Object() {
            @Subscribe
            public void onAppend(AnalyticsCacheAppendEvent event) {
                appended[0]++;
            }
        });
        AnalyticsCache cache = new AnalyticsCache(eventBus);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", "promoView");
        data.put("ecommerce", "{promotions}");
        cache.success("event", "ecommerce", data);
        // The same map is changed after the first push. The first log must still read "promoView",
        // so its text has to come from the map at the moment success is called.
        data.put("event", "purchase");
        cache.failure("event", "ecommerce", data);
        // Runs anything posted to the main looper, so every append and its announcement has
        // happened before the checks.
        ShadowLooper.idleMainLooper();

        List<AnalyticsCache.Log> logs = cache.getLogs();
        assertEquals(2, logs.size());
        assertEquals("promoView: {promotions}", logs.get(0).getLog());
        assertTrue(logs.get(0).isSuccessful());
        assertEquals("purchase: {promotions}", logs.get(1).getLog());
        assertFalse(logs.get(1).isSuccessful());
        // One announcement for each append, whether the push succeeded or failed.
        assertEquals(2, appended[0]);
    }
}
