/*
 * Checks that CustomUrlBuilder saves the API and web hosts set on it, and that a builder created
 * afterwards reads them back and builds request URLs from them. It also checks that a null setting
 * brings back the defaults. A local API server that accepts only the token "user-token" receives a
 * real SDK request made through the second builder. The last checks read the first builder after
 * the second was reset, so the saved setting is shared between instances rather than held by each
 * one.
 */
package com.velvadex.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.authentication.FilemobileCredential;
import com.ua.zenvenix.premium.UaProviderPremiumImpl;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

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
 * The developer screen's host settings: saved, read back by a new builder, and used for the API.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomUrlBuilderTest {

    private ApiServer server;
    private AppConfig appConfig;

    @Before
    public void setUp() throws Exception {
        MmfLogger.init(RuntimeEnvironment.getApplication());
        // Accepts requests whose token equals "user-token", the same token given to the SDK
        // provider below.
        server = new ApiServer("user-token"::equals).start();
        appConfig = new AppConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void savedHostsAreReadBackAndReachTheServer() throws Exception {
        CustomUrlBuilder builder = new CustomUrlBuilder(RuntimeEnvironment.getApplication(), appConfig);
        // Before anything is saved, the API base is the SDK default and the web base is built from
        // the app config's host, with a trailing slash.
        assertEquals(UrlBuilderImpl.DEFAULT_BASE_API_URL, builder.getBaseUrl());
        assertEquals("https://www." + appConfig.getHostCanon() + "/", builder.getBaseWebUrl());

        // Both hosts are set to the server's base URL, which has no trailing slash.
        builder.setApiUrl(server.getBaseUrl());
        builder.setWebUrl(server.getBaseUrl());

        // A new builder (the next start) reads the saved hosts; the web URL ends in "/".
        final CustomUrlBuilder restarted = new CustomUrlBuilder(RuntimeEnvironment.getApplication(), appConfig);
        assertEquals(server.getBaseUrl(), restarted.getBaseUrl());
        assertEquals(server.getBaseUrl() + "/", restarted.getBaseWebUrl());
        // Request URLs are the saved base followed by the endpoint path.
        assertEquals(server.getBaseUrl() + "/v7.1/image/", restarted.buildPostImageUrl().toString());
        assertEquals(server.getBaseUrl() + "/v7.1/user_profile_photo/12/",
                restarted.buildGetUserProfilePhotoUrl(UserProfilePhotoRef.getBuilder().setId("12").build()).toString());

        // The SDK, given this builder, talks to the server.
        UaProviderPremiumImpl provider = new UaProviderPremiumImpl("client-id", "secret", RuntimeEnvironment.getApplication(),
                new OkHttpClient(), new TokenAuthenticationManager("user-token"), EnumSet.noneOf(UaProviderPremiumImpl.Feature.class)) {
            @Override
            public UrlBuilderImpl getUrlBuilder() {
                // restarted is final so this anonymous override can return it, which makes the
                // provider's requests use the saved host.
                return restarted;
            }
        };
        // This call goes over HTTP to the server; getting a token back shows the request reached
        // it with the accepted credentials.
        FilemobileCredential credential = provider.getFilemobileCredentialManager().getFilemobileTokenCredentials();
        assertNotNull(credential.getToken());

        // Blank fields on the developer screen are saved as null: back to the defaults.
        restarted.setApiUrl(null);
        restarted.setWebUrl(null);
        // Read through the first builder: a reset made on another instance shows up here too.
        assertEquals(UrlBuilderImpl.DEFAULT_BASE_API_URL, builder.getBaseUrl());
        assertEquals("https://www." + appConfig.getHostCanon() + "/", builder.getBaseWebUrl());
    }
}
