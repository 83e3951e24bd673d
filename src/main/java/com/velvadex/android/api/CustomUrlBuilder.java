package com.velvadex.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.AppConfig;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.net.URL;

/**
 * The app's URL builder: the SDK's endpoints on the API and web base URLs the app's settings
 * hold (the developer screen's host fields), plus the media upload endpoints. A host left unset
 * falls back to the production API and to the app's own web site.
 */
public class CustomUrlBuilder extends UrlBuilderInternalImpl {

    private static final String PREF_NAME = "apiHosts";
    private static final String PREF_API_URL = "apiUrl";
    private static final String PREF_WEB_URL = "webUrl";

    public static final String PROFILE_PHOTO_URL = "/v7.1/user_profile_photo/";
    public static final String IMAGE_UPLOAD_URL = "/v7.1/image/";
    public static final String VIDEO_UPLOAD_URL = "/v7.1/video/";

    private final Context context;

    public CustomUrlBuilder(Context context, AppConfig appConfig) {
        super(UrlBuilderImpl.DEFAULT_BASE_API_URL, "https://www." + appConfig.getHostCanon() + "/");
        this.context = context.getApplicationContext();
    }

    /**
     * The API's base URL: the saved host, else the production API.
     */
    @Override
    public String getBaseUrl() {
        String saved = getPrefs().getString(PREF_API_URL, null);
        return saved != null ? saved : super.getBaseUrl();
    }

    /**
     * The web site's base URL, always ending in "/" so relative paths resolve under it: the saved
     * host, else the app's web site.
     */
    @Override
    public String getBaseWebUrl() {
        String saved = getPrefs().getString(PREF_WEB_URL, null);
        String url = saved != null ? saved : super.getBaseWebUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Saves the API base URL; null goes back to the production API.
     */
    public void setApiUrl(String apiUrl) {
        getPrefs().edit().putString(PREF_API_URL, apiUrl).commit();
    }

    /**
     * Saves the web base URL; null goes back to the app's web site.
     */
    public void setWebUrl(String webUrl) {
        getPrefs().edit().putString(PREF_WEB_URL, webUrl).commit();
    }

    /**
     * The profile photo the reference names (the photo is replaced with a PUT here).
     */
    public URL buildGetUserProfilePhotoUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), PROFILE_PHOTO_URL);
    }

    /**
     * Where a photo is posted to be attached to a workout or story.
     */
    public URL buildPostImageUrl() {
        return getUrl(null, getBaseUrl(), IMAGE_UPLOAD_URL);
    }

    /**
     * Where a video is posted, with the upload credentials, to be attached to a story.
     */
    public URL buildPostVideoUrl() {
        return getUrl(null, getBaseUrl(), VIDEO_UPLOAD_URL);
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
