package com.ua.zenvenix.internal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import org.junit.After;
import org.junit.Before;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
 * Shared setup of the internal manager tests: the API stand-in with one issued token, and the
 * pieces UaProviderInternalImpl hands every service (http client, headers, authentication, the
 * internal URL builder on the stand-in's base URL, the executor).
 */
public abstract class InternalApiTestBase {

    protected final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    protected ApiServer server;
    protected TokenAuthenticationManager auth;
    protected OkHttpClient okHttpClient;
    protected RequestHeadersConfig headers;
    protected UrlBuilderInternalImpl urlBuilder;
    protected ExecutorService executor;

    @Before
    public void startServer() throws Exception {
        issuedTokens.add("good-token");
        server = new ApiServer(issuedTokens::contains).start();
        auth = new TokenAuthenticationManager("good-token");
        okHttpClient = new OkHttpClient();
        headers = new RequestHeadersConfig("client-id", auth);
        urlBuilder = new UrlBuilderInternalImpl(server.getBaseUrl(), server.getBaseUrl());
        executor = Executors.newSingleThreadExecutor();
    }

    @After
    public void stopServer() {
        executor.shutdownNow();
        server.close();
    }

    /**
     * Stores a resource on the stand-in as another client would, and returns it as stored (with
     * its "_links.self").
     */
    protected JsonObject post(String path, String json) throws Exception {
        return send("POST", path, json);
    }

    /**
     * Sends the JSON with the method to the stand-in as another client would; returns the answer.
     */
    protected JsonObject send(String method, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("Authorization", "Bearer good-token")
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * The "self" href of a stored resource.
     */
    protected static String selfHref(JsonObject stored) {
        return stored.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("href").getAsString();
    }

    /**
     * Lets the executor finish its calls, then runs the callbacks posted to the main thread.
     */
    protected void awaitCallbacks() throws Exception {
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
