package com.ua.zenvenix.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearJsonParser;
import com.ua.zenvenix.gear.user.UserGearJsonWriter;
import com.ua.zenvenix.gear.user.UserGearListJsonParser;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.gear.user.UserGearService;
import com.ua.zenvenix.user.UserRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's gear and gear models through GearManager against the API stand-in, with the network
 * failing.
 */
@RunWith(RobolectricTestRunner.class)
public class GearManagerTest extends ManagerApiTestBase {

    private GearManager gearManager;

    @Before
    public void setUp() {
        GearService gearService = new GearService(okHttpClient, headers, auth, urlBuilder, new GearJsonParser(), null, null);
        UserGearService userGearService = new UserGearService(okHttpClient, headers, auth, urlBuilder,
                new UserGearListJsonParser(), new UserGearJsonParser(), new UserGearJsonWriter());
        // cacheElseNetwork() is the default policy; the user-gear fetches below override it per
        // call.
        gearManager = new GearManagerImpl(cacheElseNetwork(), memCache, null, gearService, userGearService, executor);
    }

    @Test
    public void fetchAUsersGearWithItsModel() throws Exception {
        // User 7's gear embeds its model (brand, model, photo) inside the user-gear record.
        post("/v7.0/user_gear/", "{\"name\":\"Blue pair\",\"serial_number\":\"SN1\",\"retired\":false,"
                + "\"gear\":{\"brand\":\"Acme\",\"model\":\"Swift 2\",\"photo_url\":\"http://127.0.0.1/p.png\"},"
                + "\"_links\":{\"user\":[{\"id\":\"7\",\"href\":\"/v7.1/user/7/\"}]}}");
        // Gear for user 8, which the user-7 filter must leave out.
        post("/v7.0/user_gear/", "{\"name\":\"Other\",\"_links\":{\"user\":[{\"id\":\"8\",\"href\":\"/v7.1/user/8/\"}]}}");
        String gearId = idOf(post("/v7.1/gear/", "{\"brand\":\"Acme\",\"model\":\"Swift 3\"}"));

        EntityList<UserGear> gear = gearManager.fetchUserGear(
                UserGearListRef.getBuilder().setUser(UserRef.getBuilder().setId("7").build()).build(), CachePolicy.NETWORK_ONLY);
        // Only user 7's item comes back, although two user-gear records are stored.
        assertEquals(1, gear.getSize());
        UserGear shoes = gear.get(0);
        assertEquals("SN1", shoes.getSerialNumber());
        assertFalse(shoes.isRetired());
        assertEquals("Swift 2", shoes.getGear().getModel());
        assertEquals("Acme", shoes.getGear().getBrand());

        assertEquals("Swift 3", gearManager.fetchGear(GearRef.getBuilder().setId(gearId).build()).getModel());
    }

    @Test
    public void aFailedNetworkFallsBackToTheCachedPageOnlyWhenAsked() throws Exception {
        post("/v7.0/user_gear/", "{\"name\":\"Blue pair\",\"_links\":{\"user\":[{\"id\":\"7\",\"href\":\"/v7.1/user/7/\"}]}}");
        UserGearListRef ref = UserGearListRef.getBuilder().setUser(UserRef.getBuilder().setId("7").build()).build();
        // This network fetch also leaves the page in memCache, which the fallback below relies on.
        EntityList<UserGear> page = gearManager.fetchUserGear(ref, CachePolicy.NETWORK_ONLY);
        server.close();

        // The network fails, and the cached page is returned: the very same object, not an equal
        // copy.
        assertSame(page, gearManager.fetchUserGear(ref, CachePolicy.NETWORK_ELSE_CACHE));
        try {
            // NETWORK_ONLY does not fall back, so the connection failure surfaces as
            // NOT_CONNECTED.
            gearManager.fetchUserGear(ref, CachePolicy.NETWORK_ONLY);
            fail("the network was reached");
        } catch (UaNetworkFailedException e) {
            assertEquals(UaException.Code.NOT_CONNECTED, e.getCode());
        }
    }
}
