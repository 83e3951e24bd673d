/*
 * Signs in, opens the settings screen, taps logout and waits until the host finishes. It then
 * checks that the next started activity shows TourFragment. It also checks that the user manager
 * and identity SDK from the application's Dagger graph hold no signed-in user or cached token.
 */
package com.velvadex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.TourFragment;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import dagger.ObjectGraph;

/**
 * Log out from the settings screen: the logout cleanup runs, the session ends and the host goes
 * to the login gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class LogoutTest {

    @Test
    public void logOutEndsTheSessionOnTheLoginGate() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        // The graph is taken before logout so the checks below read the same UserManager and
        // UacfIdentitySdk instances the app used.
        ObjectGraph graph = app.getObjectGraph();
        StandInAccounts.signIn("lee@example.com", "s3cret", "Lee", "Logan");
        HostActivity host = StandInAccounts.open(SettingsFragment.class, SettingsFragment.createArgs());

        host.getContentFragment().getView().findViewById(R.id.settings_logout).performClick();
        // Logout completes asynchronously and the host finishing marks its end, so the assertions
        // wait for it.
        StandInAccounts.waitFor(host::isFinishing);

        Intent gate = Shadows.shadowOf(app).getNextStartedActivity();
        // The gate is a new host activity whose extra names TourFragment.
        assertEquals(TourFragment.class.getName(), gate.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        assertFalse(graph.get(UserManager.class).isAuthenticated());
        assertNull(graph.get(UserManager.class).getCurrentUser());
        assertNull(graph.get(UacfIdentitySdk.class).getCachedUserToken());
    }
}
