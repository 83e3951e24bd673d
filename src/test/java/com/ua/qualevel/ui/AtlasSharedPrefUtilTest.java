/*
 * Checks two flags kept in the app's preferences. The first-run flag reads true until it is set,
 * and reads true again after it is removed. The mute option reads false until it is set.
 */
package com.ua.qualevel.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shoe screens' first-run and mute settings, kept in the app's private preferences. */
@RunWith(RobolectricTestRunner.class)
public class AtlasSharedPrefUtilTest {

    @Test
    public void firstTimeUserFlagIsStoredAndRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application with empty preferences, so with nothing
        // stored the flag defaults to true.
        assertTrue(AtlasSharedPrefUtil.isFirstTimeUser(context));
        AtlasSharedPrefUtil.setFirstTimeUser(context, false);
        assertFalse(AtlasSharedPrefUtil.isFirstTimeUser(context));
        // Removing the entry, rather than writing true, brings back the default of true.
        AtlasSharedPrefUtil.removeFirstTimeUser(context);
        assertTrue(AtlasSharedPrefUtil.isFirstTimeUser(context));
    }

    @Test
    public void audioIsUnmutedUntilMuted() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, the mute option defaults to unmuted.
        assertFalse(AtlasSharedPrefUtil.getMuteOption(context));
        AtlasSharedPrefUtil.setMuteOption(context, true);
        assertTrue(AtlasSharedPrefUtil.getMuteOption(context));
    }
}
