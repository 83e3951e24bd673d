/*
 * Tests RolloutManager's gates over a real variant SDK instance whose rollouts are read from the
 * "uacf-rollouts" shared preferences. Each test first checks a gate with no rollout stored, then
 * writes a variant and checks again. These checks show the manager reads the current variant on
 * every call rather than once at construction. The premium test 7 gate also keeps a show counter,
 * which advances only on checks made inside its variant.
 */
package com.velvadex.android.rollout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.velvadex.android.R;

import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rollout gates the app reads from the variant SDK's local rollout configuration. */
@RunWith(RobolectricTestRunner.class)
public class RolloutManagerTest {

    private Application app;
    private RolloutManager rolloutManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Configures the variant SDK against the test application before the instance handed to
        // the manager is created.
        UacfVariantSdkFactory.configure(app, "app", "1", null, null, null, null, null);
        rolloutManager = new RolloutManager(new UacfVariantSdkFactory().newSdkInstance());
    }

    /**
     * Stores a rollout as a JSON value, holding the variant and version 1, under the rollout's
     * name. commit() finishes the write before the next check runs.
     */
    private void rollout(String rollout, String variant) {
        app.getSharedPreferences("uacf-rollouts", Context.MODE_PRIVATE).edit()
                .putString(rollout, "{\"variant\": \"" + variant + "\", \"version\": 1}").commit();
    }

    @Test
    public void amplitudeEventsFollowTheirRollout() {
        // With nothing stored, the gate is closed.
        assertFalse(rolloutManager.shouldSendAmplitudeEvents());
        rollout("Amplitude_Events", "disabled");
        assertFalse(rolloutManager.shouldSendAmplitudeEvents());
        rollout("Amplitude_Events", RolloutVariantKeys.AMPLITUDE_EVENTS_ENABLED);
        assertTrue(rolloutManager.shouldSendAmplitudeEvents());
    }

    @Test
    public void test6VariantsPickTheInlinePromoAndItsKey() {
        assertFalse(rolloutManager.shouldShowPremiumTest6(app));
        // Outside its variants, test 6 reports -1 as the resource id and an empty analytics key.
        assertEquals(-1, rolloutManager.getPremiumTest6ResourceId());
        assertEquals("", rolloutManager.getPremiumTest6AnalyticsKey());

        // Each test 6 variant selects its own drawable and analytics key.
        rollout(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_DETAILS);
        assertTrue(rolloutManager.shouldShowPremiumTest6(app));
        assertEquals(R.drawable.wko_in_line_promo, rolloutManager.getPremiumTest6ResourceId());
        assertEquals("Premium_WKO_In-Line_Ad_View", rolloutManager.getPremiumTest6AnalyticsKey());

        rollout(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_POTENTIAL);
        assertTrue(rolloutManager.shouldShowPremiumTest6(app));
        assertEquals(R.drawable.wko_ad_space, rolloutManager.getPremiumTest6ResourceId());
        assertEquals("Premium_WKO_In-Line_Potential_View", rolloutManager.getPremiumTest6AnalyticsKey());
    }

    @Test
    public void test7ShowsOnTheFirstAndEveryTenthCheckOnlyInItsVariant() {
        // Three checks before the variant exists all return false.
        for (int i = 0; i < 3; i++) {
            assertFalse(rolloutManager.shouldShowPremiumTest7(app));
        }
        rollout(RolloutVariantKeys.DEV_MENU_TEST_7, RolloutVariantKeys.DEV_MENU_TEST_7_ENABLED);
        StringBuilder shown = new StringBuilder();
        // With the variant on, 21 checks show the promo on the 1st, 11th and 21st: the first check
        // and every tenth after it.
        for (int i = 1; i <= 21; i++) {
            if (rolloutManager.shouldShowPremiumTest7(app)) {
                shown.append(i).append(' ');
            }
        }
        // Checks made outside the variant did not advance the counter.
        assertEquals("1 11 21 ", shown.toString());
    }
}
