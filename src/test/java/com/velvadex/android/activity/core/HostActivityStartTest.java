/*
 * Starts HostActivity the way a launcher would and follows where it goes. nextStarted idles the
 * main looper in 50 ms steps until the activity has started another one. The tests then check that
 * intent or build the next HostActivity from it. Signed-in tests first create an account and log
 * in through UserLoginProcess. The failure test plants an old "what's new" value before the start.
 */
package com.velvadex.android.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.FatalError;
import com.velvadex.android.activity.login.TourFragment;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInIdentity;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/**
 * The program's start: the real Application (on the stand-in servers), then HostActivity as
 * Android launches it, behind the splash and the app load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class HostActivityStartTest {

    @Test
    public void startWithNoSessionOpensTheLoginGate() throws Exception {
        // With no session the start opens a new HostActivity whose fragment extra names
        // TourFragment.
        Intent next = nextStarted(Robolectric.buildActivity(HostActivity.class).setup().get());
        assertEquals(TourFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        HostActivity gate = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The tour may be attached as the root fragment or as the content fragment, so either is
        // accepted.
        Fragment shown = gate.getRootFragment() != null ? gate.getRootFragment() : gate.getContentFragment();
        assertTrue("shown: " + shown, shown instanceof TourFragment);
    }

    @Test
    public void startSignedInOpensTheDefaultHomeWithTheDrawer() throws Exception {
        signIn();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Up to 200 idles of about 50 ms, roughly ten seconds, for the home screen to load.
        for (int i = 0; i < 200 && host.getContentFragment() == null; i++) {
            idle();
        }
        assertTrue("shown: " + host.getContentFragment(), host.getContentFragment() instanceof NewRecordFragment);
        // The home is shown inside the drawer layout, and its menu must hold at least one item.
        assertEquals(View.VISIBLE, host.findViewById(R.id.drawer_layout).getVisibility());
        RecyclerView menu = (RecyclerView) host.findViewById(R.id.navigationMenu);
        assertTrue("drawer has no items", menu.getAdapter().getItemCount() > 0);
    }

    @Test
    public void deepLinkOpensTheScreenItsRouterNames() throws Exception {
        signIn();
        // A VIEW intent whose URI the app's router maps to the settings screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mmapps://settings"));
        Intent next = nextStarted(Robolectric.buildActivity(HostActivity.class, link).setup().get());
        assertEquals(SettingsFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        // The started intent is built into its own HostActivity to show that the named fragment
        // really opens.
        HostActivity settings = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getContentFragment() instanceof SettingsFragment);
    }

    @Test
    public void aFailedAppLoadOpensFatalError() throws Exception {
        // An upgrade from before 3.10 reads the seen "what's new" version, here stored as a number.
        UserInfo.setVersionCode(1000000);
        // The value is written with putInt and committed at once, so it is present before the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Whats_New", Context.MODE_PRIVATE)
                .edit().putInt("versionSeen", 310).commit();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Intent next = nextStarted(host);
        // The failed load opens the FatalError activity by component and finishes the host.
        assertEquals(FatalError.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    /** An identity with its linked user on the stand-in servers, signed in through the app's login. */
    private static void signIn() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        // Creates the identity and its linked user; the final flag is passed as true.
        StandInIdentity.createAccount(app, "runner@example.com", "s3cret", "Rae", "Runner", true);
        // Logs in through the app's own login process, which must report success.
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process("runner@example.com", "s3cret").isSuccess());
    }

    /** Lets the app load run, and answers the next activity it starts. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Polls up to 200 times; getNextStartedActivity takes the intent off the shadow's queue,
        // so each started intent is seen once.
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", next);
        return next;
    }

    /**
     * Runs posted main-thread work, then sleeps so work on other threads can finish before the
     * next check.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
    }
}
