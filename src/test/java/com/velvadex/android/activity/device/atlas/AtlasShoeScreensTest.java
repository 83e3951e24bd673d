/*
 * Runs the shoe's real screens in HostActivity, and the jump test activities they start, under
 * Robolectric. Before each test the user is signed in to the application's API server and the fake
 * shoe is put in range. Each test takes the DeviceManagerWrapper given to the fragment it opened,
 * so scans and connection checks run on the same instance the screen uses. Every wait goes through
 * await, which runs the main looper and sleeps in rounds until a condition holds. Activities a
 * screen starts are read from its shadow and then built by the test, since Robolectric only
 * records them.
 */
package com.velvadex.android.activity.device.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ua.qualevel.common.FakeShoe;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.jumptest.fatiguereport.AtlasFatigueReportActivity;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.testsupport.DevicesInRange;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInIdentity;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The shoe's screens on the real app, with the shoe in range (FakeShoe) and the user's gear and a
 * newer firmware on the API stand-in: connecting it, updating its firmware, the jump test and
 * its fatigue report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class AtlasShoeScreensTest {

    private StandInServersApplication app;
    /**
     * Assigned from the fragment each test opens; endScan uses it, so it must be set before
     * endScan runs.
     */
    private DeviceManagerWrapper deviceManagerWrapper;

    @Before
    public void shoeInRange() throws Exception {
        app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, "runner@example.com", "s3cret", "Rae", "Runner", true);
        // Sign-in must succeed here, because the screens below call the server as this user.
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process("runner@example.com", "s3cret").isSuccess());
        // Puts "shoe" in range for this application before any scan runs.
        DevicesInRange.put(app, "shoe");
    }

    @Test
    public void connectFindsTheShoeConnectsItAndSavesItAsTheUsersGear() throws Exception {
        HostActivity host = open(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
        deviceManagerWrapper = ((AtlasConnectIntroFragment) host.getContentFragment()).deviceManagerWrapper;
        // The search button starts the scan; endScan then ends it so the screen acts on what it
        // found.
        host.findViewById(R.id.atlas_connect_search).performClick();
        endScan();
        // The connect screen starts the details screen and finishes itself.
        Intent next = awaitStarted(host);

        assertEquals(AtlasDetailFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        assertTrue(host.isFinishing());
        assertTrue(deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS));
        // The serial number is expected from the shoe, and the selected gear id from the user's
        // gear on the server.
        assertEquals("SN-55", deviceManagerWrapper.getRememberedAtlasDevice(FakeShoe.ADDRESS).getSerialNumber());
        assertEquals("253231", deviceManagerWrapper.getSelectedAtlasGearId());
    }

    @Test
    public void detailsUpdateTheFirmwareToTheServersNewerOne() throws Exception {
        HostActivity host = openDetailsOfConnectedShoe();
        // The firmware view is kept so the awaits below can watch its text change.
        TextView firmware = (TextView) host.findViewById(R.id.atlas_detail_firmware);
        assertEquals("Firmware: 1.1", firmware.getText().toString());
        assertEquals("Serial number: SN-55", text(host, R.id.atlas_detail_serial));
        View update = host.findViewById(R.id.atlas_detail_update);
        // The update button shows only after the newer firmware has been found, which happens in
        // the background.
        await(() -> update.getVisibility() == View.VISIBLE);
        assertEquals("Update firmware to 1.2", text(host, R.id.atlas_detail_update));

        update.performClick();
        // Both the version text and the status line change after the update, so each is awaited on
        // its own.
        await(() -> firmware.getText().toString().equals("Firmware: 1.2"));
        await(() -> text(host, R.id.atlas_detail_status).equals("The firmware is up to date."));
        // Once the firmware is current, the update button is gone.
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void jumpTestRunsOnTheShoeAndTheReportComparesIt() throws Exception {
        HostActivity host = openDetailsOfConnectedShoe();
        // The jump test button starts the carousel activity, which the test builds from the
        // recorded intent.
        host.findViewById(R.id.atlas_detail_jump_test).performClick();
        Intent carouselIntent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AtlasJumpTestCarouselActivity.class.getName(), carouselIntent.getComponent().getClassName());
        Activity carousel = Robolectric.buildActivity(AtlasJumpTestCarouselActivity.class, carouselIntent).setup().get();
        // Three Next clicks walk the carousel to its end, where it starts the rating activity.
        for (int page = 0; page < 3; page++) {
            carousel.findViewById(R.id.atlas_carousel_next).performClick();
        }

        Activity rate = Robolectric.buildActivity(AtlasRateFatigueActivity.class,
                Shadows.shadowOf(carousel).getNextStartedActivity()).setup().get();
        ((RadioButton) ((android.view.ViewGroup) rate.findViewById(R.id.atlas_fatigue_rating)).getChildAt(3)).setChecked(true);
        // The button at index 3 checked above is the fourth one, and the result is expected to
        // report it as rating 4; start then runs the jump test on the shoe.
        rate.findViewById(R.id.atlas_jump_test_start).performClick();
        // The awaited status reports the mean of the heights noted below: (30.7 + 33.2 + 28.3) / 3
        // = 30.73, shown as 30.7.
        await(() -> text(rate, R.id.atlas_jump_test_status).startsWith("Jump test done"));
        // Flight times 500, 520 and 480 ms: 30.7, 33.2 and 28.3 cm.
        assertEquals("Jump test done: 30.7 cm on average.", text(rate, R.id.atlas_jump_test_status));
        assertEquals(AtlasRateFatigueActivity.RESULT_JUMP_TEST_COMPLETE, Shadows.shadowOf(rate).getResultCode());
        assertEquals(4, Shadows.shadowOf(rate).getResultIntent().getIntExtra(AtlasRateFatigueActivity.EXTRA_FATIGUE_RATING, 0));

        // The report button starts the fatigue report from the rating activity.
        rate.findViewById(R.id.atlas_jump_test_report).performClick();
        Intent reportIntent = Shadows.shadowOf(rate).getNextStartedActivity();
        assertEquals(AtlasFatigueReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(AtlasFatigueReportActivity.class, reportIntent).setup().get();
        // The report fills its lines in the background.
        await(() -> !text(report, R.id.atlas_report_latest).isEmpty());
        // With one test stored so far, the baseline stands at 1 of 3 and the latest result is not
        // compared yet.
        assertEquals("Building your baseline: 1 of 3 jump tests, 10 days left.", text(report, R.id.atlas_report_baseline));
        assertEquals("Latest jump test: 30.7 cm. Your baseline is not set yet.", text(report, R.id.atlas_report_latest));
    }

    /** The details of the shoe, then connected as the app does it and with its firmware read. */
    private HostActivity openDetailsOfConnectedShoe() throws Exception {
        // The details screen is opened for the fake shoe's address with null as the second
        // argument.
        HostActivity host = open(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(FakeShoe.ADDRESS, null));
        deviceManagerWrapper = ((AtlasDetailFragment) host.getContentFragment()).deviceManagerWrapper;
        // Scanning through the wrapper with FILTER_ATLAS is what connects the shoe here, as the
        // app does it.
        deviceManagerWrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_ATLAS, null, true);
        endScan();
        // Waits until the shoe is remembered and its firmware revision has been read, then until
        // the status reads Connected.
        await(() -> deviceManagerWrapper.getRememberedAtlasDevice(FakeShoe.ADDRESS) != null
                && deviceManagerWrapper.getRememberedAtlasDevice(FakeShoe.ADDRESS).getFirmwareCache() != null);
        await(() -> text(host, R.id.atlas_detail_status).equals("Connected."));
        return host;
    }

    /** The scan hears the shoe, then ends as at its timeout. */
    private void endScan() {
        // Runs the queued main-thread work first, so the scan's results are delivered before
        // discovery stops.
        ShadowLooper.idleMainLooper();
        // getBaseDeviceManager reaches the manager under the wrapper, and stopping its discovery
        // ends the scan.
        deviceManagerWrapper.getBaseDeviceManager().stopDiscovery();
    }

    private HostActivity open(Class<? extends android.support.v4.app.Fragment> fragment, android.os.Bundle args) throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class,
                HostActivity.createHostActivityIntent(app, fragment, args, false)).setup().get();
        // Waits until HostActivity has loaded the requested fragment class, not merely any
        // content.
        await(() -> fragment.isInstance(host.getContentFragment()));
        return host;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        // A one-slot array because the lambda cannot assign a local; once the slot is filled, ||
        // short-circuits, so no further started activity is consumed.
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main thread, and lets background work go on, until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms each.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checked again after the loop, so a condition that turns true in the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
