package com.velvadex.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeListRef;
import com.ua.zenvenix.internal.feature.Feature;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.usergoal.UserGoalListRef;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationRef;
import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.auth.login.RegisterNotificationsProcessAccess;
import com.velvadex.android.auth.login.UpdateUserCacheProcessAccess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.velvadex.android.testsupport.StandInIdentity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.ApiServer;
import stubs.server.IdentityServer;

/**
 * The app's SDK provider as ApplicationModule builds it: the app's URL builder set to the API
 * stand-in, the app's authentication manager on the identity stand-in, a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomUaProviderImplTest {

    /**
     * Used both to create the identity account and to sign in through the provider, so the two
     * steps must use these same values.
     */
    private static final String EMAIL = "runner@example.com";
    private static final String PASSWORD = "s3cret";

    private IdentityServer identity;
    private ApiServer api;
    private Context context;
    private CustomUaProviderImpl provider;
    private OkHttpClient okHttpClient;
    /**
     * API id of the app user made in setUp: it is the owner set on list refs, goals and features,
     * and the user id the push registration must carry.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        identity = new IdentityServer().start();
        api = new ApiServer(identity::isIssuedAccessToken).start();
        api.setUserOfToken(token -> identity.getDomainUserId(token, "MMF"));
        StandInIdentity.configure(context, identity);
        okHttpClient = new OkHttpClient();
        CustomUrlBuilder urlBuilder = new CustomUrlBuilder(context, new AppConfig(context));
        urlBuilder.setApiUrl(api.getBaseUrl());
        UacfIdentitySdk sdk = new UacfIdentitySdkFactory().newSdkInstance();
        // The provider and the post and list helpers share one OkHttpClient.
        provider = new CustomUaProviderImpl(context, new EventBus(), urlBuilder, new ClientId(), okHttpClient, sdk);
        provider.init();

        // An account with its app user, signed in as the login screen does.
        String identityId = sdk.createAccount(EMAIL, PASSWORD, "Rae", "Runner").getUacfUserId();
        // The app user is posted with the token the newly created account cached; idOf then reads
        // its API id out of the returned self link.
        JsonObject user = post("/v7.1/user/", "{\"first_name\":\"Rae\",\"email\":\"" + EMAIL + "\"}", sdk.getCachedUserToken());
        userId = idOf(user);
        // Linking the identity account to the API user under "MMF" lets the token-to-user mapping
        // resolve requests to userId.
        identity.linkAccount(identityId, "MMF", userId);
        // Signing out of the SDK and back in through the provider's own authentication manager
        // means token() returns a token that the provider obtained.
        sdk.logout();
        ((CustomAuthenticationManager) provider.getAuthenticationManager()).login(EMAIL, PASSWORD);
        // Refreshes the cached user, so getCurrentUser and getCurrentUserRef in the tests answer
        // the signed-in user.
        UpdateUserCacheProcessAccess.process(provider.getUserManager());
    }

    @After
    public void tearDown() {
        api.close();
        identity.close();
    }

    /**
     * Each getter builds its manager once; a cache-first manager answers its stored page
     * while a network-only one reads every time.
     */
    @Test
    public void managersAreBuiltOnceAndReadByTheirOwnCachePolicy() throws Exception {
        // assertSame checks that repeated calls to a getter return the same instance rather than a
        // new manager.
        assertSame(provider.getBrandChallengeManager(), provider.getBrandChallengeManager());
        assertSame(provider.getUserGoalManager(), provider.getUserGoalManager());
        assertSame(provider.getActivityStoryManager(), provider.getActivityStoryManager());
        assertSame(provider.getUserManager(), provider.getUserManager());

        BrandChallengeListRef challenges = BrandChallengeListRef.getBuilder().setUserId(userId).build();
        post("/v7.1/challenge/", "{\"name\":\"Spring run\"}", token());
        // The first fetch finds the one challenge on the server.
        assertEquals(1, provider.getBrandChallengeManager().fetchBrandChallengeList(challenges).getAll().size());
        post("/v7.1/challenge/", "{\"name\":\"Summer ride\"}", token());
        EntityList<BrandChallenge> cached = provider.getBrandChallengeManager().fetchBrandChallengeList(challenges);
        // A second challenge now exists on the server, yet the fetch still answers one item named
        // "Spring run". That result shows the stored page was returned instead of a new read.
        assertEquals(1, cached.getAll().size());
        assertEquals("Spring run", cached.get(0).getName());

        UserGoalListRef goals = UserGoalListRef.getBuilder().setUserId(userId).build();
        post("/v7.1/user_goal/", "{\"name\":\"10k\",\"user\":\"" + userId + "\"}", token());
        assertEquals(1, provider.getUserGoalManager().fetchUserGoals(goals).getAll().size());
        post("/v7.1/user_goal/", "{\"name\":\"Half\",\"user\":\"" + userId + "\"}", token());
        // The count goes from 1 to 2 after the second post, so the goal manager read the server on
        // both fetches.
        assertEquals(2, provider.getUserGoalManager().fetchUserGoals(goals).getAll().size());

        // The weather association is created once the report exists, then links it.
        JsonObject report = post("/v7.1/weather/", "{\"condition\":\"rain\"}", token());
        // The association is posted after the report because its _links.weather href must hold the
        // report's id.
        JsonObject association = post("/v7.1/weather/workout_association/",
                "{\"status\":\"COMPLETE\",\"_links\":{\"weather\":[{\"href\":\"/v7.1/weather/" + idOf(report) + "/\"}]}}", token());
        WeatherAssociation loaded = provider.getWeatherAssociationManager().fetchWeatherAssociation(
                new WeatherAssociationRef("/v7.1/weather/workout_association/" + idOf(association) + "/"));
        // Resolves the association through the provider, follows its weather ref, and expects the
        // "rain" condition that was posted.
        assertEquals("rain", provider.getWeatherManager().fetchWeather(loaded.getWeatherRef()).getCondition());
    }

    /**
     * Push registration through RegisterNotificationsProcess (at login, again at app load): the
     * device's token is registered for the user once, and disconnecting (logout) removes it.
     */
    @Test
    public void pushRegistrationReachesTheApiAndIsRemovedOnDisconnect() throws Exception {
        GcmManager gcmManager = GcmManager.getInstance(context);
        // Runs the registration twice, as login and app load do. The single registration asserted
        // below shows that a repeat adds no second entry.
        for (int i = 0; i < 2; i++) {
            RegisterNotificationsProcessAccess.process(context, gcmManager, provider.getNotificationRegistrationManager(),
                    provider.getUserManager().getCurrentUser(), "LOGIN");
        }
        JsonArray registrations = list("/v7.1/notification/registration/", "registration");
        assertEquals(1, registrations.size());
        JsonObject registration = registrations.get(0).getAsJsonObject();
        assertEquals(userId, registration.get("user_id").getAsString());
        assertEquals("android", registration.get("platform").getAsString());
        assertEquals(context.getString(R.string.gcm_consumer), registration.get("application").getAsString());
        assertNotNull(registration.get("device_token"));

        // After disconnecting, the list read as the same user must be empty.
        gcmManager.disconnectFromGcm();
        assertEquals(0, list("/v7.1/notification/registration/", "registration").size());
    }

    /**
     * The feature manager answers the features the API holds for the signed-in user only.
     */
    @Test
    public void featuresOfTheSignedInUserComeFromTheApi() throws Exception {
        post("/api/0.1/feature/", "{\"name\":\"weather\",\"user\":\"" + userId + "\"}", token());
        post("/api/0.1/feature/", "{\"name\":\"gps_reset\",\"user\":\"" + userId + "\"}", token());
        // This third feature belongs to another user, so only the two posted for userId may come
        // back, in the order they were posted.
        post("/api/0.1/feature/", "{\"name\":\"notification_inbox\",\"user\":\"someone-else\"}", token());

        List<String> names = new ArrayList<>();
        for (Feature feature : provider.getFeatureManager().fetchFeatureList(provider.getUserManager().getCurrentUserRef()).getAll()) {
            names.add(feature.getName());
        }
        assertEquals(2, names.size());
        assertEquals("weather", names.get(0));
        assertEquals("gps_reset", names.get(1));
    }

    private String token() throws UaException {
        // The signed-in user's token from the provider's authentication manager, so seeded data is
        // posted as that user.
        return provider.getAuthenticationManager().getUserAuthToken();
    }

    /**
     * POSTs the JSON with a bearer token and parses the reply body as a JSON object; a body that
     * is not an object throws. try-with-resources closes the response.
     */
    private JsonObject post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(api.getBaseUrl() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The items of a collection on the API stand-in, as the signed-in user reads them. */
    private JsonArray list(String path, String key) throws Exception {
        Request request = new Request.Builder().url(api.getBaseUrl() + path).header("Authorization", "Bearer " + token()).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            JsonElement embedded = new JsonParser().parse(response.body().string()).getAsJsonObject().get("_embedded");
            // Reads _embedded[key] from the reply. A reply without _embedded makes embedded null
            // and throws here.
            return embedded.getAsJsonObject().getAsJsonArray(key);
        }
    }

    private static String idOf(JsonObject stored) {
        // Takes the id from the first "self" link: {"_links":{"self":[{"id":"42"}]}} gives "42".
        return stored.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
    }
}
