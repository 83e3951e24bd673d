package com.ua.zenvenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.ApiServer;

/**
 * Shared setup of the SDK manager tests: the API stand-in accepting one token, and what the
 * provider hands every service and manager (http client, headers, authentication, a URL builder
 * on the stand-in's base URL, a memory cache, the executor).
 */
public abstract class ManagerApiTestBase {

    protected static final String TOKEN = "user-token";

    protected ApiServer server;
    protected TokenAuthenticationManager auth;
    protected OkHttpClient okHttpClient;
    protected RequestHeadersConfig headers;
    protected UrlBuilderImpl urlBuilder;
    protected MemCache memCache;
    protected ExecutorService executor;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(TOKEN::equals).start();
        auth = new TokenAuthenticationManager(TOKEN);
        okHttpClient = new OkHttpClient();
        headers = new RequestHeadersConfig("client-id", auth);
        urlBuilder = new UrlBuilderImpl(server.getBaseUrl(), server.getBaseUrl());
        memCache = new MemCache(200);
        executor = Executors.newSingleThreadExecutor();
    }

    @After
    public void stopServer() {
        executor.shutdownNow();
        server.close();
    }

    /** Settings that read the cache first and keep entries for a minute. */
    protected static CacheSettings cacheElseNetwork() {
        return new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1));
    }

    /** Settings that always read the network. */
    protected static CacheSettings networkOnly() {
        return new CacheSettings(CachePolicy.NETWORK_ONLY, -1);
    }

    /**
     * Stores a resource on the stand-in as another client would, and returns it as stored (with
     * its "_links.self").
     */
    protected JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("Authorization", "Bearer " + TOKEN)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The id the stand-in gave a stored resource. */
    protected static String idOf(JsonObject stored) {
        return stored.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Lets the executor finish the calls handed to it so far (it runs them one at a time), then
     * runs the callbacks they posted to the main thread.
     */
    protected void awaitCallbacks() throws Exception {
        executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
