/*
 * Exercises AbstractManager's cache policies and its callback-based fetches through a minimal
 * subclass over UserGearService, talking to a local ApiServer. Each test seeds gear through the
 * service directly, bypassing any manager cache, so a page count that differs from what the server
 * holds shows whether the page came from the MemCache or the network. The synchronous fetchPage
 * calls cover CACHE_ELSE_NETWORK with fresh and stale entries, the two CACHE_ONLY variants, and
 * NETWORK_ELSE_CACHE with the server shut down. The asynchronous one checks delivery on the main
 * looper and that cancel suppresses a callback. setUp builds a new server, service and
 * single-thread executor for each test, and tearDown closes them.
 */
package com.ua.zenvenix.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearJsonParser;
import com.ua.zenvenix.gear.user.UserGearJsonWriter;
import com.ua.zenvenix.gear.user.UserGearListJsonParser;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.gear.user.UserGearService;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import stubs.server.ApiServer;

/**
 * The managers' cache policies and asynchronous calls, over the user-gear service and the API
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractManagerTest {

    private ApiServer server;
    private UserGearService service;
    private ExecutorService executor;
    /**
     * The one list every test reads, user 12's gear; the counts asserted below show that gear
     * created through the service lands in it.
     */
    private final EntityListRef<UserGear> userGear =
            UserGearListRef.getBuilder().setUser(new LinkEntityRef<>("12", "/v7.1/user/12/")).build();

    /** The manager base as a subclass sees it. */
    private static class GearManager extends AbstractManager<UserGear> {
        /**
         * Passes null as the third base constructor argument, which none of these tests need.
         */
        GearManager(CacheSettings settings, MemCache memCache, UserGearService service, ExecutorService executor) {
            super(settings, memCache, null, service, executor);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The predicate given to the server is "token"::equals, the same string the
        // TokenAuthenticationManager below is built with.
        server = new ApiServer("token"::equals).start();
        TokenAuthenticationManager auth = new TokenAuthenticationManager("token");
        // Both URL-builder bases are the server's base URL, so every endpoint the service builds
        // resolves to it.
        service = new UserGearService(new OkHttpClient(), new RequestHeadersConfig("client-id", auth), auth,
                new UrlBuilderInternalImpl(server.getBaseUrl(), server.getBaseUrl()), new UserGearListJsonParser(),
                new UserGearJsonParser(), new UserGearJsonWriter());
        // A single thread runs the asynchronous fetches in order, so the last test can wait for
        // all of them by shutting it down.
        executor = Executors.newSingleThreadExecutor();
    }

    @After
    public void tearDown() {
        server.close();
        // shutdownNow interrupts a fetch that may still be running, so a failed test leaves no
        // work behind.
        executor.shutdownNow();
    }

    /**
     * Creates gear by parsing a minimal JSON body and sending it through the service, out of sight
     * of any manager cache; the name is spliced in without escaping, so it must not contain a
     * quote or backslash.
     */
    private void createGear(String name) throws UaException {
        String json = "{\"name\":\"" + name + "\"}";
        service.create(new UserGearJsonParser().parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void cacheElseNetworkKeepsAFreshPageAndRefetchesAStaleOne() throws Exception {
        createGear("first");
        GearManager longLived = new GearManager(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, 60_000), new MemCache(10), service, executor);
        assertEquals(1, longLived.fetchPage(userGear).getSize());
        createGear("second");
        // Still 1 although the server now holds 2: CACHE_ELSE_NETWORK serves the entry cached by
        // the previous call while it is younger than 60_000 ms.
        assertEquals(1, longLived.fetchPage(userGear).getSize());
        // A per-call policy overrides the manager's default, so this call goes to the server and
        // sees both items.
        assertEquals(2, longLived.fetchPage(userGear, CachePolicy.NETWORK_ONLY).getSize());

        // A max age of 0 makes a cached entry stale as soon as any time passes; a separate
        // MemCache keeps the first manager's entry out of this one.
        GearManager shortLived = new GearManager(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, 0), new MemCache(10), service, executor);
        assertEquals(2, shortLived.fetchPage(userGear).getSize());
        createGear("third");
        // The sleep makes the entry cached by the previous fetch strictly older than 0 ms, so the
        // next fetch must go to the network and sees 3.
        Thread.sleep(5);
        assertEquals(3, shortLived.fetchPage(userGear).getSize());
        // CACHE_ONLY_IGNORE_MAX_AGE returns the entry just refreshed, regardless of its age.
        assertEquals(3, shortLived.fetchPage(userGear, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE).getSize());
        // After another sleep the entry is stale again, and CACHE_ONLY refuses it with NOT_FOUND
        // rather than asking the server, which would have answered 3.
        Thread.sleep(5);
        try {
            shortLived.fetchPage(userGear, CachePolicy.CACHE_ONLY);
            fail("a stale copy is not served under CACHE_ONLY");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }

    @Test
    public void networkElseCacheFallsBackOnlyWhenTheServerCannotBeReached() throws Exception {
        createGear("first");
        // The first fetch still stores its page in the MemCache under NETWORK_ONLY, as the
        // assertSame below shows.
        GearManager manager = new GearManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), new MemCache(10), service, executor);
        EntityList<UserGear> page = manager.fetchPage(userGear);
        // Closing the server turns every later request into a connection failure.
        server.close();
        // The same instance, not an equal copy, comes back, so the fallback serves the cached
        // object itself.
        assertSame(page, manager.fetchPage(userGear, CachePolicy.NETWORK_ELSE_CACHE));
        try {
            // Without a cache fallback the failure surfaces as NOT_CONNECTED.
            manager.fetchPage(userGear, CachePolicy.NETWORK_ONLY);
            fail("the server is down");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_CONNECTED, e.getCode());
        }
        // User 99's list was never fetched, so there is no entry to fall back on and the
        // connection error comes through unchanged.
        EntityListRef<UserGear> uncached = UserGearListRef.getBuilder().setUser(new LinkEntityRef<>("99", "/v7.1/user/99/")).build();
        try {
            manager.fetchPage(uncached, CachePolicy.NETWORK_ELSE_CACHE);
            fail("nothing cached to fall back on");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_CONNECTED, e.getCode());
        }
    }

    @Test
    public void asyncResultsReachTheMainThreadUnlessCancelled() throws Exception {
        createGear("first");
        // No MemCache at all, so only the asynchronous path is exercised.
        GearManager manager = new GearManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, service, executor);
        // Atomic references let the callbacks record results that the test reads after the
        // executor and looper have run.
        final AtomicReference<EntityList<UserGear>> delivered = new AtomicReference<>();
        final AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        // Queued first on the single-thread executor; the callback records both the page and the
        // thread it ran on.
        manager.fetchPage(userGear, CachePolicy.NETWORK_ONLY, new FetchCallback<EntityList<UserGear>>() {
            @Override
            public void onFetched(EntityList<UserGear> entity, UaException e) {
                delivered.set(entity);
                deliveredOn.set(Thread.currentThread());
            }
        });
        final AtomicReference<UaException> cancelledResult = new AtomicReference<>();
        // Queued behind the first request; its callback replaces null with an exception only if it
        // is ever invoked.
        Request cancelled = manager.fetchPage(userGear, CachePolicy.NETWORK_ONLY, new FetchCallback<EntityList<UserGear>>() {
            @Override
            public void onFetched(EntityList<UserGear> entity, UaException e) {
                cancelledResult.set(new UaException("called"));
            }
        });
        // Cancelled right after queueing and before the main looper is idled, so its callback must
        // be dropped even if the fetch itself runs.
        cancelled.cancel();
        // shutdown lets queued tasks finish while accepting no new ones; awaiting termination
        // guarantees both fetches have completed and posted their results.
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        // The callbacks are delivered through the main looper, so they run here, after both
        // fetches are done.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.get().getSize());
        // Delivery must happen on the main looper's thread, not on the executor's.
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get());
        assertNull(cancelledResult.get());
    }
}
