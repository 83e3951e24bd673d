package com.velvadex.android.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvadex.android.activity.login.TourFragment;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: the real Application, then HostActivity as Android launches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class HostActivityStartTest {

    @Test
    public void startWithNoSessionOpensTheLoginGate() throws Exception {
        HostActivity launched = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The app loads behind the splash on a background task, then hosts the first screen.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            next = Shadows.shadowOf(launched).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", next);
        assertEquals(TourFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        HostActivity gate = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = gate.getRootFragment() != null ? gate.getRootFragment() : gate.getContentFragment();
        assertTrue("shown: " + shown, shown instanceof TourFragment);
    }
}
