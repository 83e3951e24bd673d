package com.velvadex.android.testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.login.UserLoginProcess;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A signed-in user on the stand-in servers of StandInServersApplication, what the API stand-in
 * holds for the tests, and the app's screens opened as that user.
 */
public final class StandInAccounts {

    private StandInAccounts() {
    }

    /**
     * Creates an identity with its linked user (first and last name), signs it in through the
     * app's login and answers the user's id.
     */
    public static String signIn(String email, String password, String firstName, String lastName) throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, email, password, firstName, lastName, true);
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process(email, password).isSuccess());
        return read("/v7.1/user/self/").getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject()
                .get("id").getAsString();
    }

    /** Creates the JSON item in the API stand-in's collection at path and answers its id. */
    public static String create(String path, String json) {
        return send("POST", path, json).getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject()
                .get("id").getAsString();
    }

    /** Stores the answer the API stand-in gives at path (a versioned API's ".json" document). */
    public static void store(String path, String json) {
        send("PUT", path, json);
    }

    /** Answers what the API stand-in holds at path (an item, or a page of a collection). */
    public static JsonObject read(String path) {
        return send("GET", path, null);
    }

    /** The link JSON of the item at path with its id, e.g. for a "_links" relation. */
    public static String link(String path, String id) {
        return "[{\"id\":\"" + id + "\",\"href\":\"" + path + id + "/\"}]";
    }

    /** Creates a friendship from one user to another with the status ("active", "pending"). */
    public static void befriend(String from, String to, String status) {
        create("/v7.1/friendship/", "{\"status\":\"" + status + "\",\"_links\":{\"from_user\":"
                + link("/v7.1/user/", from) + ",\"to_user\":" + link("/v7.1/user/", to) + "}}");
    }

    /** Opens the screen in HostActivity, as the app shows it, once its view is up. */
    public static HostActivity open(Class<? extends Fragment> fragment, Bundle args) throws Exception {
        Intent intent = HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(), fragment, args, true);
        return (HostActivity) HostScreens.showing(intent, fragment).getActivity();
    }

    /** Runs the main looper, letting background work go on, until the condition holds (at most ten seconds). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("the screen did not get there", condition.getAsBoolean());
    }

    private static JsonObject send(String method, String path, String json) {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        String token = app.getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken();
        Request request = new Request.Builder().url(app.getApiServer().getBaseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
