package com.velvadex.android.testsupport;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.ModuleConfig;
import com.velvadex.android.config.module.DefaultModuleConfig;

import java.io.IOException;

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
        api.setUserLinker((token, userId) -> identity.linkAccountOfToken(token, "MMF", userId));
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
        // The API holds the activity type catalogue; the app bundles a copy of it.
        try (java.io.Reader types = new java.io.InputStreamReader(getResources().openRawResource(R.raw.activity_types))) {
            for (com.google.gson.JsonElement type : new com.google.gson.JsonParser().parse(types).getAsJsonObject()
                    .getAsJsonObject("_embedded").getAsJsonArray("activity_type")) {
                api.putItem(type.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("activity types not read", e);
        }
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

    public IdentityServer getIdentityServer() {
        return identity;
    }

    public ApiServer getApiServer() {
        return api;
    }
}
