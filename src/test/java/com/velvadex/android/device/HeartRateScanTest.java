/*
 * Tests the app's heart rate filters against a DeviceManager built with the Atlas, JBL and BLE
 * modules over Robolectric's Bluetooth LE shadows. The manager uses FakeShoe.DIRECT as its
 * executor, and the assertions run straight after report with no looper idle, so discovery
 * callbacks are expected to arrive within the report call. The recorder callback collects first
 * sightings in discovered and repeat sightings in updated. A headphone address is registered with
 * JblModule before each test and cleared after it.
 */
package com.velvadex.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.ble.BleModule;
import com.ua.jbl.ble.JblModule;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.AtlasModule;
import com.ua.qualevel.common.FakeShoe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's heart rate filters scan and pick remembered devices through a DeviceManager built
 * with the modules DeviceManagerWrapper gives it, over Robolectric's Bluetooth LE shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateScanTest {
    /**
     * Each address differs in its last byte, so every report below is a separate device to the
     * scanner.
     */
    private static final String STRAP = "00:11:22:33:44:01";
    private static final String OTHER_STRAP = "00:11:22:33:44:02";
    private static final String HEADPHONES = "00:11:22:33:44:03";
    private static final String LOWER_CASE = "00:11:22:33:44:04";
    private static final String NAMELESS = "00:11:22:33:44:05";

    private BluetoothAdapter adapter;
    private DeviceManager manager;
    private final List<DiscoveryResult> discovered = new ArrayList<>();
    private final List<DiscoveryResult> updated = new ArrayList<>();

    @Before
    public void setUp() {
        adapter = FakeShoe.bluetoothOn();
        // Registers a fixed address as headphones before building the manager; tearDown clears it
        // because this registration is static and would otherwise carry into later tests.
        JblModule.registerHeadphones(HEADPHONES);
        manager = new DeviceManager.Builder(FakeShoe.context())
                .setExecutor(FakeShoe.DIRECT)
                .addModule(new AtlasModule())
                .addModule(new JblModule(adapter))
                .addModule(new BleModule(adapter))
                .build();
    }

    @After
    public void tearDown() {
        JblModule.clearHeadphones();
    }

    @Test
    public void uaHeartRateScanFindsOnlyTheStrapAndRemembersItApart() throws Exception {
        manager.discoverDevice(new UAHeartRateFilter(), recorder(), 15000);
        ScanCallback scan = onlyScanCallback();
        BluetoothDevice strap = FakeShoe.bluetoothDevice(adapter, STRAP, "UA HR 7F21");
        // Of the seven reports below, only the "UA HR 7F21" strap should pass UAHeartRateFilter.
        // The shoe, the headphones, "HRM-Dual", the lower-case name and the nameless device must
        // all be rejected.
        report(scan, strap, -65);
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        report(scan, shoe, -50);
        report(scan, FakeShoe.bluetoothDevice(adapter, HEADPHONES, "UA Headphones"), -55);
        report(scan, FakeShoe.bluetoothDevice(adapter, OTHER_STRAP, "HRM-Dual"), -60);
        // The prefix is case-sensitive, and a device without a name never matches.
        report(scan, FakeShoe.bluetoothDevice(adapter, LOWER_CASE, "ua hr 0001"), -60);
        report(scan, FakeShoe.bluetoothDevice(adapter, NAMELESS, null), -60);
        // Seeing the same strap again, now at -70, counts as an update rather than a new
        // discovery, which is why discovered stays at one and updated holds -70.
        report(scan, strap, -70);

        assertEquals(1, discovered.size());
        assertEquals(STRAP, discovered.get(0).getDevice().getAddress());
        assertEquals("UA HR 7F21", discovered.get(0).getDevice().getName());
        assertEquals(Integer.valueOf(-70), updated.get(0).getRssi());

        // Both the strap and the shoe are remembered; filtering by UAHeartRateFilter returns only
        // the strap, while the unfiltered list returns both.
        manager.rememberDevice(discovered.get(0).getDevice());
        manager.rememberDevice(new AtlasDevice(shoe));
        List<Device> straps = manager.getRememberedDevices(new UAHeartRateFilter());
        assertEquals(1, straps.size());
        assertEquals(STRAP, straps.get(0).getAddress());
        assertEquals(2, manager.getRememberedDevices().size());
    }

    @Test
    public void heartRateScanFindsStrapsOfAnyMaker() throws Exception {
        // BtleFilter accepts straps of any name, so both "HRM-Dual" and "UA HR 7F21" are
        // discovered, in the order they were reported.
        DeviceFilter filter = new BtleFilter();
        manager.discoverDevice(filter, recorder(), 15000);
        ScanCallback scan = onlyScanCallback();
        report(scan, FakeShoe.bluetoothDevice(adapter, OTHER_STRAP, "HRM-Dual"), -60);
        report(scan, FakeShoe.bluetoothDevice(adapter, STRAP, "UA HR 7F21"), -65);

        assertEquals(2, discovered.size());
        assertEquals(OTHER_STRAP, discovered.get(0).getDevice().getAddress());
        assertTrue(filter.isMatch(discovered.get(0).getDevice()));
    }

    /**
     * Delivers the result straight to the callback without idling the looper, relying on the
     * direct executor for synchronous delivery.
     */
    private static void report(ScanCallback scan, BluetoothDevice device, int rssi) {
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, rssi, 0));
    }

    private ScanCallback onlyScanCallback() {
        java.util.Set<ScanCallback> callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        assertEquals(1, callbacks.size());
        return callbacks.iterator().next();
    }

    /**
     * Records only discoveries and updates; start, failure and stop notices are ignored, so
     * nothing here checks the scan lifecycle.
     */
    private DiscoveryCallback recorder() {
        return new DiscoveryCallback() {
            @Override
            public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
                discovered.add(discoveryResult);
            }

            @Override
            public void onDeviceUpdated(DiscoveryResult discoveryResult) {
                updated.add(discoveryResult);
            }

            @Override
            public void onScanStarted() {
            }

            @Override
            public void onScanFailed(ScanFailure scanFailure) {
            }

            @Override
            public void onScanStopped() {
            }
        };
    }
}
