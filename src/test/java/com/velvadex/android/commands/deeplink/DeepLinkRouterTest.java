/*
 * Tests that a router turns its screen into exactly one intent for the component that received the
 * link, carrying the fragment class, its arguments and the root choice as extras. The route helper
 * builds the incoming link intent and sets the router's intent and callback fields before it calls
 * handleRoute, so the router has both when singleIntent runs. The two tests then check the
 * non-root shape (no link data, no flags) and the root shape (task-clearing flags).
 */
package com.velvadex.android.commands.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A router's screen becomes an intent the host activity hosts, sent to the route's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
    /**
     * Set as the component of the incoming link intent; both tests expect the produced intent to
     * name this same component.
     */
    private static final ComponentName HOST = new ComponentName("com.velvadex.android",
            "com.velvadex.android.activity.core.HostActivity");

    /** A screen the router names. */
    public static class TargetFragment extends Fragment {
    }

    /** A router opening its screen, as root or not, as the first-commit routers do. */
    private static class OpeningRouter extends DeepLinkRouter {
        /**
         * Decides which singleIntent overload handleRoute calls: the two-argument form or the one
         * with an explicit root flag.
         */
        final boolean asRoot;

        OpeningRouter(boolean asRoot) {
            this.asRoot = asRoot;
        }

        @Override
        public void handleRoute(DeepLink deepLink) {
            Bundle args = new Bundle();
            // For the link used in route, "id=42" gives "42", which the first test reads back out
            // of the fragmentArgs bundle.
            args.putString("id", deepLink.getQueryParam(DeepLinkParam.ID));
            if (asRoot) {
                singleIntent(TargetFragment.class, args, true);
            } else {
                singleIntent(TargetFragment.class, args);
            }
        }

        @Override
        public boolean shouldHandleDeeplink(DeepLink deepLink) {
            // route calls handleRoute directly, so these tests never consult this check.
            return deepLink.getLocation() == 11;
        }

        @Override
        public boolean isEnabledInsideApp() {
            return true;
        }

        @Override
        public boolean isEnabledOutsideApp() {
            return true;
        }
    }

    /**
     * Collects every intent handed to onHostActivityIntents. onFailure throws, so any failure the
     * router reports fails the test instead of passing silently.
     */
    private static class RecordingCallback implements DeepLinkRouter.Callback {
        final List<Intent> intents = new ArrayList<>();

        @Override
        public void onHostActivityIntents(Intent... started) {
            intents.addAll(Arrays.asList(started));
        }

        @Override
        public void onFailure(Exception exception) {
            throw new AssertionError("no failure expected");
        }
    }

    /**
     * Builds an ACTION_VIEW intent aimed at HOST with the link both as data and as the "deeplink"
     * extra. It asserts that exactly one intent came back and returns it.
     */
    private static Intent route(boolean asRoot) {
        String link = "mmapps://route_details?id=42";
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setComponent(HOST);
        linkIntent.putExtra("deeplink", link);
        OpeningRouter router = new OpeningRouter(asRoot);
        RecordingCallback callback = new RecordingCallback();
        router.intent = linkIntent;
        router.callback = callback;
        router.handleRoute(new DeepLink(link));
        assertEquals(1, callback.intents.size());
        return callback.intents.get(0);
    }

    @Test
    public void singleIntentHostsTheScreenInTheActivityThatTookTheLink() {
        Intent opened = route(false);
        assertEquals(HOST, opened.getComponent());
        assertEquals(TargetFragment.class.getName(), opened.getStringExtra("fragmentClass"));
        assertEquals("42", opened.getBundleExtra("fragmentArgs").getString("id"));
        // The default is true, so this passes only when the extra is present and set to false.
        assertFalse(opened.getBooleanExtra("hostAsRoot", true));
        // A new screen, not the link again: no link data, no deeplink extra, no task flags.
        assertNull(opened.getData());
        assertFalse(opened.hasExtra("deeplink"));
        // Any task flag, or any flag at all, on a non-root screen fails here.
        assertEquals(0, opened.getFlags());
    }

    @Test
    public void aRootScreenReplacesTheTask() {
        Intent opened = route(true);
        assertTrue(opened.getBooleanExtra("hostAsRoot", false));
        // Masking with the three flags checks that each one is set, while still allowing other
        // flags on the intent.
        int taskFlags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(taskFlags, opened.getFlags() & taskFlags);
    }
}
