package com.velvadex.android.commands.deeplink;

import java.util.HashMap;
import java.util.Map;

/**
 * The places a deep link can point to. A link reads {@code mmapps://<path>?<params>}; its path
 * gives the location number that the routers compare in
 * {@link DeepLinkRouter#shouldHandleDeeplink(DeepLink)}.
 */
public final class DeepLinkLocation {
    /** The start of every link the app handles. */
    public static final String DeeplinkPrefix = "mmapps://";

    /** The location of a link whose path is missing or not known. No router claims it. */
    public static final int UNKNOWN = -1;

    private static final Map<String, Integer> LOCATIONS = new HashMap<>();

    static {
        LOCATIONS.put("record", 3);
        LOCATIONS.put("workouts", 4);
        LOCATIONS.put("workout", 5);
        LOCATIONS.put("workout_comments", 6);
        LOCATIONS.put("workout_comment", 7);
        LOCATIONS.put("workout_log", 8);
        LOCATIONS.put("log_workout", 9);
        LOCATIONS.put("workout_details", 10);
        LOCATIONS.put("route_details", 11);
        LOCATIONS.put("routes", 12);
        LOCATIONS.put("routes_nearby", 13);
        LOCATIONS.put("routes_bookmarked", 14);
        LOCATIONS.put("routes_mine", 15);
        LOCATIONS.put("profile", 17);
        LOCATIONS.put("feed_story_item", 20);
        LOCATIONS.put("nutrition", 23);
        LOCATIONS.put("nutrition_log", 24);
        LOCATIONS.put("mvp", 25);
        LOCATIONS.put("store", 26);
        LOCATIONS.put("settings", 27);
        LOCATIONS.put("friend_challenge_create", 30);
        LOCATIONS.put("friend_challenge_join", 31);
        LOCATIONS.put("personal_goals", 35);
        LOCATIONS.put("personal_goals_details", 36);
        LOCATIONS.put("personal_goals_create", 37);
        LOCATIONS.put("nutrition_connect", 40);
        LOCATIONS.put("nutrition_settings", 41);
        LOCATIONS.put("training_session", 42);
        LOCATIONS.put("training_sessions", 43);
        LOCATIONS.put("purchase", 47);
    }

    private DeepLinkLocation() {
    }

    /**
     * Returns the location number of a link path, or {@link #UNKNOWN}.
     */
    public static int getLocation(String path) {
        Integer location = path == null ? null : LOCATIONS.get(path);
        return location == null ? UNKNOWN : location;
    }
}
