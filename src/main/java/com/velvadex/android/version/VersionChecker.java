package com.velvadex.android.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Host-ready check: asks the server for this app's version status and tells the user when the
 * installed version is too old. Below the minimum version code the app must be updated (a dialog
 * that leads to the store and closes the app); below the latest version code an update is
 * offered once per new version. The developer screen may point the request at another URL.
 */
@Singleton
public class VersionChecker {

    /** Path of the version status collection on the API host. */
    public static final String VERSION_STATUS_PATH = "/v7.0/app_version/";

    private static final String PREFS_NAME = "versionChecker";
    private static final String KEY_URL_OVERRIDE = "versionStatusUrlOverride";
    private static final String KEY_OFFERED_VERSION = "offeredVersionCode";

    @Inject
    @ForApplication
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    OkHttpClient okHttpClient;

    @Inject
    RequestHeadersConfig requestHeadersConfig;

    @Inject
    public VersionChecker() {
    }

    /**
     * The URL the developer screen set for the version status, or null.
     */
    public String getVersionStatusUrlOverride() {
        return getPrefs().getString(KEY_URL_OVERRIDE, null);
    }

    /**
     * Saves the developer screen's version status URL; empty or null uses the API host.
     */
    public void setVersionStatusUrlOverride(String url) {
        getPrefs().edit().putString(KEY_URL_OVERRIDE, url).apply();
    }

    /**
     * Reads the version status in the background, then shows the activity a dialog if needed.
     * A failed request shows nothing.
     */
    public void checkVersion(Activity activity) {
        new VersionStatusTask(activity).execute();
    }

    private String getVersionStatusUrl() {
        String override = getVersionStatusUrlOverride();
        if (!TextUtils.isEmpty(override)) {
            return override;
        }
        String base = customUrlBuilder.getBaseUrl();
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + VERSION_STATUS_PATH;
    }

    /**
     * Reads the status for this app on Android: the first entry of the answered page, or the
     * answer itself when it is a single entry. Null when there is none.
     */
    private JsonObject fetchVersionStatus() throws Exception {
        HttpUrl url = HttpUrl.parse(getVersionStatusUrl()).newBuilder()
                .addQueryParameter("app", appConfig.getAppName())
                .addQueryParameter("platform", "android")
                .build();
        Request.Builder builder = new Request.Builder().url(url).get();
        requestHeadersConfig.configure(builder, AuthenticationType.CLIENT, null);
        try (Response response = okHttpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("version status answered " + response.code());
            }
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!body.has("_embedded")) {
                return body;
            }
            for (java.util.Map.Entry<String, JsonElement> entry : body.getAsJsonObject("_embedded").entrySet()) {
                JsonArray items = entry.getValue().getAsJsonArray();
                if (items.size() > 0) {
                    return items.get(0).getAsJsonObject();
                }
            }
            return null;
        }
    }

    private void showUpdateRequired(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.versionUpdateRequiredTitle)
                .setMessage(R.string.versionUpdateRequiredMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.versionUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity);
                        activity.finish();
                    }
                })
                .show();
    }

    private void showUpdateAvailable(final Activity activity, int latestVersionCode) {
        getPrefs().edit().putInt(KEY_OFFERED_VERSION, latestVersionCode).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.versionUpdateAvailableTitle)
                .setMessage(R.string.versionUpdateAvailableMessage)
                .setPositiveButton(R.string.versionUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity);
                    }
                })
                .setNegativeButton(R.string.versionLater, null)
                .show();
    }

    private void openStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            MmfLogger.warn("VersionChecker found no store app", e);
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(JsonObject status, String name) {
        JsonElement value = status.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private class VersionStatusTask extends ExecutorTask<Void, Void, JsonObject> {
        private final Activity activity;

        VersionStatusTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected JsonObject onExecute(Void... params) {
            try {
                return fetchVersionStatus();
            } catch (Exception e) {
                MmfLogger.warn("VersionChecker could not read the version status", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JsonObject status) {
            if (status == null || activity.isFinishing()) {
                return;
            }
            int versionCode = appConfig.getVersionCode();
            int latest = getInt(status, "latest_version_code");
            if (versionCode < getInt(status, "min_version_code")) {
                showUpdateRequired(activity);
            } else if (versionCode < latest && getPrefs().getInt(KEY_OFFERED_VERSION, 0) < latest) {
                showUpdateAvailable(activity, latest);
            }
        }
    }
}
