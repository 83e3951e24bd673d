/*
 * Keeps each app's AppSessionInfo in an in-memory EnumMap, loaded once at construction from
 * private SharedPreferences where each app id's name keys its JSON. The map methods are
 * synchronized on this instance, the monitor UacfIdentitySdkImpl also locks around its
 * read-change-save steps. Saving rewrites the whole preference file from the map; saveAndNotify
 * then notifies observers of the identity content URI.
 */
package com.fennora.identity.internal.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennora.identity.internal.model.AppSessionInfo;
import com.fennora.identity.sdk.content.UacfIdentityContentProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.uacf.core.app.UacfAppId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Session data kept in private SharedPreferences, one JSON entry per app id. Changes are held in
 * memory until saved; saveAndNotify also tells observers of the identity content URI.
 */
public class SharedPreferencesSession implements Session {

    private static final String PREF_NAME = "uacf_identity_session";

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final Map<UacfAppId, AppSessionInfo> sessions = new EnumMap<>(UacfAppId.class);

    public SharedPreferencesSession(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Only app ids with a stored entry get a map value; the rest stay absent until set.
        for (UacfAppId appId : UacfAppId.values()) {
            String json = prefs.getString(appId.name(), null);
            if (json != null) {
                // Read with the same Expose-only Gson used for saving, so exactly the exposed
                // fields round-trip.
                sessions.put(appId, gson.fromJson(json, AppSessionInfo.class));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public synchronized void setSessionInformationFor(UacfAppId appId, AppSessionInfo sessionInfo) {
        sessions.put(appId, sessionInfo);
    }

    @Override
    public synchronized void removeSessionInformationFor(UacfAppId appId) {
        sessions.remove(appId);
    }

    @Override
    public synchronized AppSessionInfo getSessionInformationFor(UacfAppId appId) {
        return sessions.get(appId);
    }

    @Override
    public synchronized Collection<AppSessionInfo> getAllSessionInformation() {
        // A copy, so callers can iterate it while other threads change the map.
        return new ArrayList<>(sessions.values());
    }

    @Override
    public void saveAndNotify() {
        // The notify happens after the synchronized save has released this instance's lock.
        saveWithoutNotifying();
        context.getContentResolver().notifyChange(UacfIdentityContentProvider.getContentUri(context), null);
    }

    @Override
    public synchronized void saveWithoutNotifying() {
        // Clearing first means an app removed from the map also loses its stored entry.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<UacfAppId, AppSessionInfo> entry : sessions.entrySet()) {
            editor.putString(entry.getKey().name(), gson.toJson(entry.getValue()));
        }
        // commit writes synchronously, so the caller blocks until the file is written.
        editor.commit();
    }
}
