/*
 * Sets up three pieces: a linked fake shoe reporting firmware 1.1, a jump test store configured
 * with an auth provider that has no session, and a reminder manager whose members are filled in by
 * reflection. Each test then calls showJumpTestReminder and checks which reminder intent, if any,
 * the host activity was asked to start. Jumps are written through the AtlasJumpTestManager
 * singleton with start times relative to the current clock, so the reminder type depends on how
 * many days back they lie. nextShown polls briefly for a started intent and returns null when none
 * arrives, which is how the tests check that nothing was shown.
 */
package com.velvadex.android.activity.device.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.device.DeviceTestBase;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;
import com.ua.qualevel.control.jumptest.communication.AsyncCommunicationProviderImpl;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;

import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStoreFactory;
import io.uacf.dataseries.sdk.UacfDatapointTime;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * With reminders on and a jump-test shoe connected, the reminder manager opens
 * AtlasJumpTestReminderFragment in a new HostActivity with the type the stored jumps call for.
 * The manager's members are set as the graph would, on a wrapper with a connected fake shoe.
 */
@RunWith(RobolectricTestRunner.class)
public class AtlasJumpTestReminderManagerTest extends DeviceTestBase {
    /**
     * 86,400,000 ms; jump scales it by a possibly fractional number of days.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * Comes from getInstance, so every setUp reconfigures the same instance before its test.
     */
    private AtlasJumpTestManager jumpTestManager;
    private AtlasJumpTestReminderManager reminderManager;
    private HostActivity hostActivity;

    @Before
    public void setUp() throws Exception {
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        wrapper.connect(HwSensorEnum.ATLAS, new AtlasDevice(shoe));
        idle();
        new FakeShoe().serve(FakeShoe.lastGatt(shoe));
        FakeShoe.linkUp(shoe, FakeShoe.lastGatt(shoe));
        idle();
        // The firmware revision the shoe reported: the first line that runs the jump test.
        set(wrapper.getRememberedAtlasDevice(FakeShoe.ADDRESS), "firmwareCache", "1.1");

        // NoAuth is passed as the store's auth provider.
        UacfDataseriesStoreFactory.configure(context, null, "1", new NoAuth(), null);
        jumpTestManager = AtlasJumpTestManager.getInstance();
        jumpTestManager.setStore(new UacfDataseriesStoreFactory().newInstance());
        jumpTestManager.setCommunicationProvider(new AsyncCommunicationProviderImpl());
        // A random user each setUp; the baseline test switches to another random user mid-way
        // before writing its second set of jumps.
        jumpTestManager.setUserId(UUID.randomUUID().toString());

        // Built directly and given its members by field name, as the object graph would give them.
        reminderManager = new AtlasJumpTestReminderManager();
        set(reminderManager, "context", context);
        set(reminderManager, "deviceManagerWrapper", wrapper);
        set(reminderManager, "atlasJumpTestManager", jumpTestManager);
        set(reminderManager, "atlasFirmwareUpdateManager", new AtlasFirmwareUpdateManager(wrapper, null, bus, context));
        // Built without setup(): it only serves as the activity the manager starts screens from,
        // and its shadow records those starts.
        hostActivity = Robolectric.buildActivity(HostActivity.class).get();
    }

    @Test
    public void firstVisitShowsTheFirstTimeReminderOnce() throws Exception {
        // The first call, with no stored jumps, shows the first-time reminder.
        reminderManager.showJumpTestReminder(hostActivity);
        assertReminder(AtlasJumpTestReminderFragment.Type.FIRST_TIME_USER, nextShown());

        // Later visits go on to the stored jumps; with none there is nothing to remind about.
        reminderManager.showJumpTestReminder(hostActivity);
        // A second call on the same manager does not show the first-time reminder again.
        assertNull(nextShown());
    }

    @Test
    public void baselineStatesPickTheTypeAtMostOnceADay() throws Exception {
        // Consumes the first-time reminder so the later calls go on to the stored jumps.
        reminderManager.showJumpTestReminder(hostActivity);
        nextShown();

        // One jump nine and a half days ago: the pending baseline has one day left.
        jumpTestManager.writeJumpTest(jump(-9.5));
        reminderManager.showJumpTestReminder(hostActivity);
        assertReminder(AtlasJumpTestReminderFragment.Type.ABOUT_TO_EXPIRE, nextShown());
        // A second call right after shows nothing, so the type is picked at most once a day.
        reminderManager.showJumpTestReminder(hostActivity);
        assertNull(nextShown());

        // A baseline of three jumps 45 days ago ran out 15 days ago.
        jumpTestManager.setUserId(UUID.randomUUID().toString());
        // Starts at -45, -44.9 and -44.8 days, that is 2.4 hours apart.
        for (int i = 0; i < 3; i++) {
            jumpTestManager.writeJumpTest(jump(-45 + i * 0.1));
        }
        // For the new user's three jumps, the reminder type is expected to be EXPIRED.
        reminderManager.showJumpTestReminder(hostActivity);
        assertReminder(AtlasJumpTestReminderFragment.Type.EXPIRED, nextShown());
    }

    @Test
    public void remindersTurnedOffShowNothing() throws Exception {
        // With the toggle off, showJumpTestReminder starts nothing.
        reminderManager.updateFromJumpTestRemindersToggle(false);
        reminderManager.showJumpTestReminder(hostActivity);
        assertNull(nextShown());
    }

    /**
     * The intent names the fragment class and carries the type in its arguments Bundle under
     * "type".
     */
    private static void assertReminder(AtlasJumpTestReminderFragment.Type type, Intent shown) {
        assertEquals(AtlasJumpTestReminderFragment.class.getName(), shown.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        assertEquals(type, shown.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS).getSerializable("type"));
    }

    /** Lets the background reads finish, then takes the next activity the host started. */
    private Intent nextShown() throws InterruptedException {
        Intent next = null;
        // A 500 ms deadline; each round runs the main looper and sleeps 5 ms, and null means no
        // activity was started in that time.
        long end = System.currentTimeMillis() + 500;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
            next = shadowOf(hostActivity).getNextStartedActivity();
        }
        return next;
    }

    private static JumpTest jump(double days) {
        // days may be negative or fractional: jump(-9.5) starts (long)(-9.5 × 86,400,000) =
        // 820,800,000 ms before now and ends 60,000 ms after its start.
        long start = System.currentTimeMillis() + (long) (days * DAY);
        return new JumpTest(new UacfDatapointTime(new Date(start)), new UacfDatapointTime(new Date(start + 60000)), 40);
    }

    /**
     * Reports no valid login session and returns null for every value.
     */
    private static class NoAuth implements UacfAuthProvider {
        public boolean isValidLoginSession() { return false; }
        public String getClientToken() { return null; }
        public String getUacfUserId() { return null; }
        public String getAccessToken() { return null; }
        public String getRefreshToken() { return null; }
        public String getDomainUserId() { return null; }
        public UacfUserAccountDomain getDomain() { return null; }
        public String getUserLocale() { return null; }
    }
}
