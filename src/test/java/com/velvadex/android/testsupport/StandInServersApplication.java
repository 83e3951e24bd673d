package com.velvadex.android.testsupport;

import android.content.Context;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.ModuleConfig;
import com.velvadex.android.config.module.DefaultModuleConfig;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.auth.login.UserLoginProcess;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.server.ApiServer;
import stubs.server.IdentityServer;

/**
 * The app as the start tests and the start command run it: the stand-in identity and API servers
 * start before BaseApplication configures its SDKs, and the app's developer settings point at them
 * (the identity environment key, then the API and web hosts). The phone has Bluetooth LE. The
 * servers stop with the app.
 */
public class StandInServersApplication extends BaseApplication {

    private IdentityServer identity;
    private ApiServer api;

    @Override
    protected void attachBaseContext(Context base) {
        try {
            identity = new IdentityServer().start();
            api = new ApiServer(identity::isIssuedAccessToken).start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        api.setUserOfToken(token -> identity.getDomainUserId(token, "MMF"));
        base.getSharedPreferences("sharedApi", Context.MODE_PRIVATE).edit()
                .putString("environment_key", identity.getBaseUrl()).commit();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // The phone has Bluetooth LE, as the app's device manager needs from its start.
        org.robolectric.Shadows.shadowOf(getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        CustomUrlBuilder urls = new CustomUrlBuilder(this, new AppConfig(this));
        urls.setApiUrl(api.getBaseUrl());
        urls.setWebUrl(api.getBaseUrl());
        super.onCreate();
    }

    @Override
    public ModuleConfig getDefaultModuleConfig() {
        return application -> {
            Object[] modules = new DefaultModuleConfig().getApplicationModules(application);
            Object[] all = java.util.Arrays.copyOf(modules, modules.length + 1);
            all[modules.length] = new StandInServersModule();
            return all;
        };
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        api.close();
        identity.close();
    }

    /**
     * Signs in through the app's login as a new identity with its linked user on the API stand-in.
     */
    public void signIn(String email, String password) throws Exception {
        StandInIdentity.createAccount(this, email, password, "Rae", "Runner", true);
        if (!getObjectGraph().get(UserLoginProcess.class).process(email, password).isSuccess()) {
            throw new IllegalStateException("sign-in failed");
        }
    }

    /**
     * Creates an item on the API stand-in with the identity's current token, as its server holds it.
     */
    public JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(api.getBaseUrl() + path)
                .header("Authorization", "Bearer " + getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    public IdentityServer getIdentityServer() {
        return identity;
    }

    public ApiServer getApiServer() {
        return api;
    }
}
