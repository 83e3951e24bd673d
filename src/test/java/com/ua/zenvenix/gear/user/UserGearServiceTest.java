package com.ua.zenvenix.gear.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import stubs.server.ApiServer;
import stubs.server.IdentityServer;

/**
 * The user-gear REST service (page fetch, create, patch, delete) against the API stand-in,
 * and the service layer's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGearServiceTest {

    private IdentityServer identity;
    private ApiServer server;
    private TokenAuthenticationManager auth;
    private UserGearService service;

    @Before
    public void setUp() throws Exception {
        identity = new IdentityServer().start();
        server = new ApiServer(identity::isIssuedAccessToken).start();
        auth = new TokenAuthenticationManager(issueToken());
        service = newService(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.close();
        identity.close();
    }

    /** A client token from the identity stand-in. */
    private String issueToken() throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(identity.getBaseUrl() + "v1/oauth2/token")
                .post(new FormBody.Builder().add("grant_type", "client_credentials").add("client_id", "client-id").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only access_token is used; other fields in the reply are ignored.
            return new JSONObject(response.body().string()).getString("access_token");
        }
    }

    /**
     * Takes the base URL as an argument so that a test can point a service at a server it has
     * already closed.
     */
    private UserGearService newService(String baseUrl) {
        return new UserGearService(new OkHttpClient(), new RequestHeadersConfig("client-id", auth), auth,
                new UrlBuilderInternalImpl(baseUrl, baseUrl), new UserGearListJsonParser(),
                new UserGearJsonParser(), new UserGearJsonWriter());
    }

    /**
     * Parsing JSON through the real parser builds request entities the same way responses are
     * read.
     */
    private static UserGear gear(String json) throws UaException {
        return new UserGearJsonParser().parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A list ref filtered to one user, built from a link ref with that user's id and href.
     */
    private static EntityListRef<UserGear> gearOf(String userId) {
        return UserGearListRef.getBuilder().setUser(new LinkEntityRef<>(userId, "/v7.1/user/" + userId + "/")).build();
    }

    @Test
    public void createdGearIsListedPatchedAndDeleted() throws Exception {
        // The created item carries no user link, yet it is the one item listed for user 12 below.
        UserGear created = service.create(gear("{\"name\":\"Trail shoes\",\"serial_number\":\"SN-1\"}"));
        assertEquals("Trail shoes", created.getName());
        String id = created.getRef().getId();

        EntityList<UserGear> page = service.fetchPage(gearOf("12"));
        assertEquals(1, page.getSize());
        assertEquals("SN-1", page.get(0).getSerialNumber());
        assertEquals(id, page.get(0).getRef().getId());

        // The patch sends only "retired"; the name stays unchanged in the result.
        UserGear patched = service.patch(gear("{\"retired\":true}"), created.getRef());
        assertTrue(patched.isRetired());
        assertEquals("Trail shoes", patched.getName());
        // A fresh page read shows the patch was stored, not just echoed.
        assertTrue(service.fetchPage(gearOf("12")).get(0).isRetired());

        service.delete(created.getRef());
        assertTrue(service.fetchPage(gearOf("12")).isEmpty());
        try {
            service.delete(created.getRef());
            fail("a deleted item must be gone");
        } catch (UaRequestFailedException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
            assertEquals(404, e.getResponseCode());
        }
    }

    @Test
    public void pagesFollowTheNextLinkAndFilterByUser() throws Exception {
        for (int i = 0; i < 23; i++) {
            service.create(gear("{\"name\":\"g" + i + "\",\"_links\":{\"user\":[{\"id\":\"7\"}]}}"));
        }
        // One item for user 8, so the user-7 filter must leave out exactly one.
        service.create(gear("{\"name\":\"other\",\"_links\":{\"user\":[{\"id\":\"8\"}]}}"));

        EntityList<UserGear> first = service.fetchPage(gearOf("7"));
        // Pages hold 20 items, while the total count still reports all 23 matches.
        assertEquals(20, first.getSize());
        assertEquals(23, first.getTotalCount());
        assertNull(first.getPreviousPage());
        // The next page is fetched from the link returned with the first page.
        EntityList<UserGear> second = service.fetchPage(first.getNextPage());
        // 23 - 20 leaves 3 items, ending with g22, the last one created.
        assertEquals(3, second.getSize());
        assertEquals("g22", second.get(2).getName());
        assertNull(second.getNextPage());
        assertFalse(second.getPreviousPage() == null);
    }

    @Test
    public void expiredTokenIsRefreshedOnceThenFails() throws Exception {
        // A lifetime of 0 seconds makes each newly issued token expire at once.
        identity.setAccessTokenTtlSeconds(0);
        auth.token = issueToken();
        try {
            // The expired token draws a 401; the service refreshes once, the token stays unchanged
            // because tokenAfterRefresh is null, and the 401 surfaces.
            service.fetchPage(gearOf("12"));
            fail("an unknown token must be refused");
        } catch (UaRequestFailedException e) {
            assertEquals(UaException.Code.NOT_AUTHENTICATED, e.getCode());
            assertEquals(401, e.getResponseCode());
        }
        // Exactly one refresh: the service does not keep refreshing on repeated 401s.
        assertEquals(1, auth.refreshCount);

        identity.setAccessTokenTtlSeconds(3600);
        // The next refresh now swaps in a valid token, while auth.token still holds the expired
        // one.
        auth.tokenAfterRefresh = issueToken();
        // The first attempt is refused, the refresh installs the valid token, and the request then
        // succeeds with an empty page.
        assertTrue(service.fetchPage(gearOf("12")).isEmpty());
        assertEquals(2, auth.refreshCount);
    }

    @Test
    public void serverDownIsANetworkFailure() throws Exception {
        // The URL is read before closing, so the new service targets a port where nothing listens.
        String baseUrl = server.getBaseUrl();
        server.close();
        try {
            // The connection is refused before any HTTP reply arrives, so this surfaces as a
            // network failure with NOT_CONNECTED, not a request failure with a response code.
            newService(baseUrl).fetchPage(gearOf("12"));
            fail("nothing listens on the port");
        } catch (UaNetworkFailedException e) {
            assertEquals(UaException.Code.NOT_CONNECTED, e.getCode());
        }
    }
}
