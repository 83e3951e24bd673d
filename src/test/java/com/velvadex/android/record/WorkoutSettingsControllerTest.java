/*
 * Exercises the record screen's workout-settings panel by building WorkoutSettingsController with
 * real settings DAOs, a real UserInfo and a premium flag the test controls. It then reads the
 * panel's rows and icons back from plain LinearLayouts. open() wires every collaborator and
 * registers the controller, and settle() drains the main looper so asynchronous loading has shown
 * up before assertions. The test also subscribes to the bus to count LiveTrackingEvents. UserInfo
 * is re-created before each test and reset after it, so stored toggles don't carry over between
 * tests.
 */
package com.velvadex.android.record;

import static com.velvadex.android.record.RecordNotificationManagerTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.events.LiveTrackingEvent;
import com.velvadex.android.storage.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The workout-settings panel on the record screen: toggles saved where the recording reads them,
 * entry values from the stored settings, premium items locked for free users.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSettingsControllerTest {

    private Application app;
    private SettingsDatabase database;
    private EventBus eventBus;
    /**
     * Read by the PremiumManager override on every call, so a test must set it before calling
     * open().
     */
    private boolean premium;
    /**
     * Collects each LiveTrackingEvent the controller posts, in arrival order.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The icon toggles container; its children are tapped by index.
     */
    private LinearLayout icons;
    /**
     * The list container; value() reads its rows by index.
     */
    private LinearLayout list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        // Points the static application context at the test application before UserInfo is
        // initialized.
        BaseApplication.context = app;
        // Clears any UserInfo instance left by an earlier test, so init() builds a fresh one.
        UserInfo.testSetInstance(null);
        UserInfo.init();
        database = new SettingsDatabase(app);
        eventBus = new EventBus();
        // Registers this test so onLiveTracking receives events that the controller posts on this
        // bus.
        eventBus.register(this);
    }

    @After
    public void tearDown() {
        // Drops UserInfo's stored values so the toggles set here don't leak into other tests.
        UserInfo.testResetAll();
    }

    @Subscribe
    public void onLiveTracking(LiveTrackingEvent event) {
        events.add(event);
    }

    /**
     * Builds a controller with every collaborator injected by hand, attaches its containers and
     * registers it. It returns only after settle() has let the initial population finish.
     */
    private WorkoutSettingsController open() {
        WorkoutSettingsController controller = new WorkoutSettingsController();
        controller.context = app;
        controller.eventBus = eventBus;
        controller.voiceSettingsDao = database.getVoiceSettingsDao();
        controller.recordSettingsDao = database.getRecordSettingsDao();
        WorkoutSettingsHelper helper = new WorkoutSettingsHelper();
        helper.context = app;
        controller.workoutSettingsHelper = helper;
        controller.premiumManager = new PremiumManager() {
            @Override
            public boolean isPremiumFeatureEnabled() {
                return premium;
            }
        };
        // The timer gets its own private bus, so nothing it posts reaches this test's subscriber.
        RecordTimer recordTimer = new RecordTimer();
        set(recordTimer, "eventBus", new EventBus());
        controller.recordTimer = recordTimer;
        LinearLayout root = new LinearLayout(app);
        icons = new LinearLayout(app);
        list = new LinearLayout(app);
        // The containers are attached before register(), since registering is what fills them.
        controller.setView(root).setIconSettingsContainer(icons).setListSettingsContainer(list).register();
        settle();
        return controller;
    }

    /**
     * Runs 30 rounds of main-looper idling, each followed by a 10 ms sleep, so the wait is roughly
     * 300 ms. Background work gets time to finish and post its results to the main thread.
     */
    private void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private String value(int row) {
        // Each list row is expected to hold a TextView with id setting_value; the cast fails if a
        // row holds another view there.
        return ((TextView) list.getChildAt(row).findViewById(R.id.setting_value)).getText().toString();
    }

    /**
     * The toggles write keep-screen-on to the record settings, auto pause and live tracking to
     * UserInfo (live tracking also announced), and the delay entry shows the stored delay.
     */
    @Test
    public void togglesAreSavedWhereTheRecordingReadsThem() {
        premium = true;
        RecordSettings stored = database.getRecordSettingsDao().getRecordSettings();
        // A stored delay of 30000 ms is expected to show as "30 sec" in row 2.
        stored.setDelayStartMs(30000L);
        database.getRecordSettingsDao().save(stored);

        open();
        assertEquals("30 sec", value(2));

        // Icon 0 is the live-tracking toggle (the second test reads its title as such), and icon 2
        // is auto pause (its second tap turns auto pause off).
        icons.getChildAt(0).performClick();
        icons.getChildAt(1).performClick();
        icons.getChildAt(2).performClick();
        // Lets the saves and the bus post triggered by the clicks complete before reading them
        // back.
        settle();

        assertTrue(UserInfo.getLiveTracking());
        // Exactly one LiveTrackingEvent is expected, because live tracking was tapped once.
        assertEquals(1, events.size());
        assertTrue(database.getRecordSettingsDao().getRecordSettings().isScreenOn());
        assertTrue(UserInfo.getUserInfoDataBoolean("useAutoPause"));

        // A second tap turns auto pause off again.
        icons.getChildAt(2).performClick();
        assertFalse(UserInfo.getUserInfoDataBoolean("useAutoPause"));
    }

    /** Free users see the coaching entry as an upgrade and a stored live-tracking "on" as off. */
    @Test
    public void premiumItemsAreLockedForFreeUsers() {
        premium = false;
        // Live tracking is stored as on before the panel opens, to show that a free user still
        // sees it as locked.
        UserInfo.setLiveTracking(true);
        open();

        assertEquals(app.getString(R.string.upgradeToPremium), value(0));
        TextView liveTrackingTitle = (TextView) icons.getChildAt(0).findViewById(R.id.icon_text);
        // The live-tracking title uses the sub-text colour when the user is not premium.
        assertEquals(app.getColor(R.color.workoutSettingSubText), liveTrackingTitle.getCurrentTextColor());
        // Row 2 here has no stored delay, unlike the first test where it read "30 sec".
        assertEquals(app.getString(R.string.off), value(2));
    }
}
