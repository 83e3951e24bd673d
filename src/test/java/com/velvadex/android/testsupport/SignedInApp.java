package com.velvadex.android.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.login.UserLoginProcess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A screen test's signed-in app on the stand-in servers (StandInServersApplication): signs a
 * returning user in through the app's login, stores what the API server would hold as that user,
 * and opens and follows HostActivity screens.
 */
public final class SignedInApp {

    public final StandInServersApplication app;
    /** The signed-in user's id on the API stand-in. */
    public final String userId;

    /** Signs in Rae Runner, a returning user. */
    public SignedInApp() throws Exception {
        app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, "rae@example.com", "s3cret", "Rae", "Runner", true);
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process("rae@example.com", "s3cret").isSuccess());
        userId = id(send("/v7.1/user/self/", null));
    }

    /** Reads (no body) or creates (JSON body) at the path on the API stand-in, as the user. */
    public JsonObject send(String path, String json) throws Exception {
        return send(json == null ? "GET" : "POST", path, json);
    }

    /** Sends the request (e.g. a PUT of a document) to the API stand-in, as the user. */
    public JsonObject send(String method, String path, String json) throws Exception {
        Request request = new Request.Builder().url(app.getApiServer().getBaseUrl() + path)
                .header("Authorization", "Bearer " + getAccessToken())
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    public String getAccessToken() {
        return app.getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken();
    }

    public static String id(JsonObject item) {
        return item.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The date as the API writes it. */
    public static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** HostActivity launched with the intent, once the app load has run. */
    public HostActivity start(Intent intent) throws InterruptedException {
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return host;
    }

    /** HostActivity hosting the fragment. */
    public HostActivity open(Class<? extends Fragment> fragment, Bundle args) throws InterruptedException {
        HostActivity host = start(HostActivity.createHostActivityIntent(app, fragment, args, false));
        await(host, fragment);
        return host;
    }

    /** The screen the activity opens next, once it shows the fragment. */
    public static Fragment next(HostActivity host, Class<? extends Fragment> fragment) throws InterruptedException {
        return showing(nextIntent(host), fragment);
    }

    /** The fragment of the HostActivity the intent starts, once shown. */
    public static Fragment showing(Intent intent, Class<? extends Fragment> fragment) throws InterruptedException {
        return await(Robolectric.buildActivity(HostActivity.class, intent).setup().get(), fragment);
    }

    /** The intent of the next screen the activity opens. */
    public static Intent nextIntent(HostActivity host) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = Shadows.shadowOf(host).getNextStartedActivity();
        }
        assertNotNull("nothing opened; toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    public static Fragment await(HostActivity host, Class<? extends Fragment> fragment) throws InterruptedException {
        for (int i = 0; i < 200 && !fragment.isInstance(host.getContentFragment()); i++) {
            idle();
        }
        assertTrue("shown: " + host.getContentFragment(), fragment.isInstance(host.getContentFragment()));
        idle();
        return host.getContentFragment();
    }

    public static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
    }
}
