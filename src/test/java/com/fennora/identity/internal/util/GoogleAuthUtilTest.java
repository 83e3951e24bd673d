/*
 * Drives GoogleAuthUtil.doAutomaticLogin against a SignInFormPage holding one account, and checks
 * what the login hands to its callback, which collects into results. Robolectric's main looper is
 * advanced with idleFor, so timeouts fire without real waiting.
 */
package com.fennora.identity.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.SignInFormPage;

/** The automated OAuth sign-in, driven in a WebView against a stand-in sign-in form. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAuthUtilTest {

    private final List<String> results = new ArrayList<>();

    /**
     * A new page per test, so tokens issued in one test never leak into another.
     */
    private SignInFormPage page() {
        SignInFormPage page = new SignInFormPage(RuntimeEnvironment.getApplication());
        // a quote and a backslash must reach the form unchanged
        page.addAccount("tester@example.com", "it's a \\secret");
        return page;
    }

    /**
     * Runs every main-looper task posted within the next given seconds, delayed timeouts included.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void signInReturnsTheAccessTokenOfTheRedirect() {
        SignInFormPage page = page();
        GoogleAuthUtil.doAutomaticLogin(page, "tester@example.com", "it's a \\secret", false, results::add);
        // Five seconds is enough for the form to be filled, submitted and redirected with a token.
        idleFor(5);
        assertNotNull(page.getIssuedToken());
        assertEquals(Collections.singletonList(page.getIssuedToken()), results);

        // the timeout was cancelled: nothing more is reported
        idleFor(10);
        assertEquals(1, results.size());
    }

    @Test
    public void wrongPasswordReportsNullAfterEightSeconds() {
        SignInFormPage page = page();
        GoogleAuthUtil.doAutomaticLogin(page, "tester@example.com", "guess", false, results::add);
        // At seven seconds the wrong password has produced no result yet.
        idleFor(7);
        assertTrue(results.isEmpty());
        // By nine seconds the timeout has fired, so it lies between seven and nine seconds.
        idleFor(2);
        // The cast makes asList build a one-element list holding null, rather than receive a null
        // array.
        assertEquals(Arrays.asList((String) null), results);
    }
}
