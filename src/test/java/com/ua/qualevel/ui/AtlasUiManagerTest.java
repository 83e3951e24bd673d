/*
 * Checks the intents AtlasUiManager builds, and that it keeps the jump-test controller and device
 * in static fields. The jump-test intent needs a controller. It opens the carousel for a
 * first-time user and the fatigue rating screen afterwards, while the fatigue report intent needs
 * neither a controller nor a device.
 */
package com.ua.qualevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.jumptest.fatiguereport.AtlasFatigueReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.InvalidParameterException;

/** The jump-test and fatigue entry points the app opens through AtlasUiManager. */
@RunWith(RobolectricTestRunner.class)
public class AtlasUiManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * AtlasUiManager holds its controller and device statically, so they outlive a test; clearing
     * them keeps one test's controller from leaking into the next.
     */
    @Before
    public void noController() {
        AtlasUiManager.controller = null;
        AtlasUiManager.device = null;
    }

    @Test
    public void jumpTestOpensTheCarouselFirstThenFatigueRating() {
        // Runnable::run makes the controller run its tasks inline on the calling thread.
        AtlasJumpTestController controller = new AtlasJumpTestControllerImpl(null, Runnable::run);
        AtlasUiManager.setJumpTestController(controller);
        assertSame(controller, AtlasUiManager.getJumpTestController());

        // Preferences start empty, so the user counts as first-time and gets the carousel, with
        // RUN_JUMP_TEST set to true.
        Intent first = AtlasUiManager.getJumpTestIntent(context);
        assertEquals(AtlasJumpTestCarouselActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra(AtlasJumpTestCarouselActivity.RUN_JUMP_TEST, false));
        // Building and setting up the activity from this intent checks that the carousel can
        // actually start with these extras.
        Robolectric.buildActivity(AtlasJumpTestCarouselActivity.class, first).setup();

        // Once the first-run flag is false, the same call routes straight to the fatigue rating
        // screen.
        AtlasSharedPrefUtil.setFirstTimeUser(context, false);
        Intent later = AtlasUiManager.getJumpTestIntent(context);
        assertEquals(AtlasRateFatigueActivity.class.getName(), later.getComponent().getClassName());

        Intent report = AtlasUiManager.getFatigueReportIntent(context);
        assertEquals(AtlasFatigueReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void jumpTestNeedsAController() {
        // The @Before step cleared the device, so nothing is stored.
        assertNull(AtlasUiManager.getJumpTestDevice());
        try {
            // With no controller set, building the jump-test intent throws IllegalStateException
            // instead of returning an intent.
            AtlasUiManager.getJumpTestIntent(context);
            fail();
        } catch (IllegalStateException expected) {
            // no controller set
        }
        try {
            // A null device is rejected with java.security.InvalidParameterException rather than
            // stored.
            AtlasUiManager.setJumpTestDevice(null);
            fail();
        } catch (InvalidParameterException expected) {
            // a device is required
        }
        // The report needs neither a controller nor a device.
        assertEquals(AtlasFatigueReportActivity.class.getName(),
                AtlasUiManager.getFatigueReportIntent(context).getComponent().getClassName());
    }
}
