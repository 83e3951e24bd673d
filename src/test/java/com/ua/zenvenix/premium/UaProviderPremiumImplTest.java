/*
 * Builds a UaProviderPremiumImpl against an ApiServer whose token check is "user-token"::equals,
 * and overrides getUrlBuilder so both base URLs point at that server. The test checks three
 * things: the provider hands back one credential manager instance, each credential request gets a
 * new token and uid, and changing the shared TokenAuthenticationManager's token makes the next
 * request fail with NOT_AUTHENTICATED. setUp and tearDown start and close a new server around
 * every test.
 */
package com.ua.zenvenix.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.FilemobileCredential;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

import okhttp3.OkHttpClient;
import stubs.server.ApiServer;

/**
 * The provider's shared parts, and the video upload credentials it issues through the API
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UaProviderPremiumImplTest {

    private ApiServer server;
    private TokenAuthenticationManager auth;
    private UaProviderPremiumImpl provider;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer("user-token"::equals).start();
        // The provider receives this same auth object, so changing its token field later changes
        // the token its requests carry.
        auth = new TokenAuthenticationManager("user-token");
        final UrlBuilderImpl urlBuilder = new UrlBuilderImpl(server.getBaseUrl(), server.getBaseUrl());
        // The feature set is empty. The anonymous subclass swaps in a URL builder aimed at the
        // server's base URL.
        provider = new UaProviderPremiumImpl("client-id", "secret", RuntimeEnvironment.getApplication(),
                new OkHttpClient(), auth, EnumSet.noneOf(UaProviderPremiumImpl.Feature.class)) {
            @Override
            public UrlBuilderImpl getUrlBuilder() {
                return urlBuilder;
            }
        };
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void uploadCredentialsAreIssuedToTheSignedInUser() throws Exception {
        // assertSame shows the credential manager is built once and then reused.
        assertSame(provider.getFilemobileCredentialManager(), provider.getFilemobileCredentialManager());
        FilemobileCredential first = provider.getFilemobileCredentialManager().getFilemobileTokenCredentials();
        FilemobileCredential second = provider.getFilemobileCredentialManager().getFilemobileTokenCredentials();
        assertNotNull(first.getToken());
        assertNotNull(first.getVhost());
        assertNotEquals(first.getToken(), second.getToken());
        assertNotEquals(first.getUid(), second.getUid());

        // The token is changed in place rather than by building a new provider, so the same
        // credential manager is the one that must now fail.
        auth.token = "someone-else";
        try {
            provider.getFilemobileCredentialManager().getFilemobileTokenCredentials();
            fail("an unknown user gets no credentials");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_AUTHENTICATED, e.getCode());
        }
    }
}
