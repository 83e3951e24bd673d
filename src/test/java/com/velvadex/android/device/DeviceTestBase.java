/*
 * Builds a DeviceManagerWrapper before each test from real parts wired by hand, plus helpers that
 * subclasses share. setUpWrapper creates the adapter, bus, gear manager, a user manager proxy, the
 * settings DAO, and the device wrapper providers, then passes them all to the wrapper constructor.
 * Fields that injection would normally fill are set by reflection through set. Tests drive
 * Bluetooth LE by taking the one registered scan callback, calling report for each device, and
 * then calling idle so that main-thread work has run before they assert. RecordingAnalytics keeps
 * what the wrapper reports so tests can compare it as strings.
 */
package com.velvadex.android.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.qualevel.common.FakeShoe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.gear.GearJsonParser;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearManagerImpl;
import com.ua.zenvenix.gear.GearService;
import com.ua.zenvenix.gear.user.UserGearJsonParser;
import com.ua.zenvenix.gear.user.UserGearJsonWriter;
import com.ua.zenvenix.gear.user.UserGearListJsonParser;
import com.ua.zenvenix.gear.user.UserGearService;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.UserRef;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.inject.Provider;

/**
 * Builds a DeviceManagerWrapper as the object graph would: the real EventBus, gear settings and
 * system features, the SDK gear manager on the API stand-in, wrappers with their members set, and
 * a signed-in user "7" (the stand-in has no current-user resource). Analytics only records what
 * the wrapper reports; nothing records a workout.
 */
public abstract class DeviceTestBase extends ManagerApiTestBase {
    protected BluetoothAdapter adapter;
    protected EventBus bus;
    protected DeviceManagerWrapper wrapper;
    protected GearSettingsDao gearSettingsDao;
    /**
     * One recorder is shared by the wrapper and its analytics wrapper, so scan results and generic
     * events land in the same list.
     */
    protected final RecordingAnalytics analytics = new RecordingAnalytics();
    /**
     * The proxy reads this field on every call, so a test can flip it after setup and the next
     * isAuthenticated call sees the change.
     */
    protected boolean signedIn = true;
    protected UserManager userManager;
    protected Context context;

    @Before
    public void setUpWrapper() throws Exception {
        context = RuntimeEnvironment.getApplication();
        com.velvadex.android.common.MmfLogger.init(context);
        adapter = FakeShoe.bluetoothOn();
        bus = new EventBus();
        GearService gearService = new GearService(okHttpClient, headers, auth, urlBuilder, new GearJsonParser(), null, null);
        UserGearService userGearService = new UserGearService(okHttpClient, headers, auth, urlBuilder,
                new UserGearListJsonParser(), new UserGearJsonParser(), new UserGearJsonWriter());
        GearManager gearManager = new GearManagerImpl(networkOnly(), memCache, null, gearService, userGearService, executor);
        final EntityRef<?> me = UserRef.getBuilder().setId("7").build();
        // The proxy answers isAuthenticated with the current signedIn value and getCurrentUserRef
        // with user "7", and returns null for any other method.
        userManager = (UserManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{UserManager.class},
                (p, m, a) -> m.getName().equals("isAuthenticated") ? signedIn : m.getName().equals("getCurrentUserRef") ? me : null);
        gearSettingsDao = new SettingsDatabase(context).getGearSettingsDao();
        SystemFeatures systemFeatures = new SystemFeatures();
        set(systemFeatures, "context", context);
        DeviceManagerAnalyticsWrapper daw = new DeviceManagerAnalyticsWrapper();
        set(daw, "analyticsManager", analytics);
        // Each get builds a fresh device wrapper and injects it; only Atlas wrappers also receive
        // the context and the user manager.
        Provider<AtlasDeviceWrapper> atlas = () -> inject(new AtlasDeviceWrapper());
        Provider<HeartRateDeviceWrapper> hr = () -> inject(new HeartRateDeviceWrapper());
        Provider<UaJblHeartRateDeviceWrapper> jbl = () -> inject(new UaJblHeartRateDeviceWrapper());
        wrapper = new DeviceManagerWrapper(context, bus, userManager, null, gearManager, gearSettingsDao,
                analytics, systemFeatures, atlas, hr, jbl, daw);
    }

    private <T> T inject(T w) {
        try {
            set(w, "eventBus", bus);
            if (w instanceof AtlasDeviceWrapper) {
                set(w, "appContext", context);
                set(w, "userManager", userManager);
            }
        } catch (Exception e) {
            // Provider.get cannot throw checked exceptions, so a reflection failure is rethrown
            // unchecked and fails the test.
            throw new AssertionError(e);
        }
        return w;
    }

    /** Sets a field the object graph would inject. */
    protected static void set(Object o, String name, Object value) throws Exception {
        // Walks from the runtime class up through its superclasses so that private fields declared
        // in a parent are found too; the nearest declaration wins. If no class declares the name,
        // NoSuchFieldException is thrown.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The callback of the one running Bluetooth LE scan. */
    protected ScanCallback onlyScanCallback() {
        java.util.Set<ScanCallback> callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        // Fails the test when no scan is running or when more than one is, so each caller works
        // with a single, known scan.
        org.junit.Assert.assertEquals(1, callbacks.size());
        return callbacks.iterator().next();
    }

    /** The scanner sees the device with this signal. */
    protected static void report(ScanCallback scan, BluetoothDevice device, int rssi) {
        // Builds the result with no scan record and a timestamp of 0, then runs the main looper so
        // anything the result posted is delivered before report returns.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, rssi, 0));
        idle();
    }

    /** Analytics that keeps the scan results and events the wrapper reports. */
    protected static class RecordingAnalytics extends AnalyticsManager {
        public final java.util.List<String> tracked = new java.util.ArrayList<>();

        @Override
        public void trackAtlasScanResult(String result) {
            tracked.add("scan " + result);
        }

        @Override
        public void trackGenericEvent(EventCategory category, String action, String label, String viewClass) {
            // Keeps only the category and action; the label and view class are dropped from the
            // recorded string.
            tracked.add(category + " " + action);
        }
    }

    /** Runs what was posted to the main thread (device callbacks, async events). */
    protected static void idle() {
        // Runs the tasks queued on the Robolectric main looper, so device callbacks and
        // asynchronous bus posts take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
