package com.velvadex.android.activity.challenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Counts the general feed's loads down to the next challenge suggestion. The counter is kept in
 * the shared preferences, so it runs across screens and app runs; a new install starts at zero,
 * so the first load may suggest one.
 */
public class SuggestedChallengeChecker {

    private static final String PREFS_NAME = "suggestedChallenge";
    private static final String COUNTER_KEY = "suggestedChallengeCounter";

    /** Feed loads between a dismissed suggestion and the next one. */
    static final int LOADS_BETWEEN_SUGGESTIONS = 5;

    @Inject
    @ForApplication
    Context context;

    @Inject
    public SuggestedChallengeChecker() {
    }

    /** Feed loads left before a challenge may be suggested again; zero or below means now. */
    public int getSuggestedChallengeCounter() {
        return getPrefs().getInt(COUNTER_KEY, 0);
    }

    /** Counts one feed load. */
    public void decrementCounter() {
        getPrefs().edit().putInt(COUNTER_KEY, getSuggestedChallengeCounter() - 1).apply();
    }

    /** Starts the countdown again, after the user dismissed a suggestion. */
    public void resetSuggestionCountDown() {
        getPrefs().edit().putInt(COUNTER_KEY, LOADS_BETWEEN_SUGGESTIONS).apply();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
