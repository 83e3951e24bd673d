package com.velvadex.android.dal.routes;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The route the user picked for the next recorded workout: its id and name, kept in preferences
 * until the user clears the choice.
 */
@Singleton
public class UserRoutePreferenceManager {

    private static final String PREFS_NAME = "user_route";
    private static final String PREF_ROUTE_ID = "routeId";
    private static final String PREF_ROUTE_NAME = "routeName";

    private final SharedPreferences prefs;

    @Inject
    public UserRoutePreferenceManager(@ForApplication Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Picks a route for the next workout; a null id clears the choice.
     */
    public void setUserRouteIdAndName(Long routeId, String routeName) {
        SharedPreferences.Editor editor = prefs.edit();
        if (routeId == null) {
            editor.remove(PREF_ROUTE_ID).remove(PREF_ROUTE_NAME);
        } else {
            editor.putLong(PREF_ROUTE_ID, routeId).putString(PREF_ROUTE_NAME, routeName);
        }
        editor.apply();
    }

    /**
     * The picked route's id, or null when none is picked.
     */
    public Long getUserRouteId() {
        return prefs.contains(PREF_ROUTE_ID) ? prefs.getLong(PREF_ROUTE_ID, 0) : null;
    }
}
