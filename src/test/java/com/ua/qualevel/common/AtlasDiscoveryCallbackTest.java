/*
 * Tests the app's shoe scan, where an AtlasDiscoveryCallback with a threshold of -95 receives its
 * results as one list when the scan stops. The scan is started with timeout -1, so only
 * stopDiscovery ends it, and results are fed into the single callback registered on the shadow LE
 * scanner. Trace: 01 at -80 is kept, and 03 at -96 falls under the threshold. 02 is seen at -90,
 * then at -60, and keeps its latest reading. 04 is seen at -50, then at -128, out of range, and is
 * left out. The list comes out strongest first: 02 at -60, then 01 at -80.
 */
package com.ua.qualevel.common;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The shoe scan the app runs: shoes above the signal threshold, strongest first. */
@RunWith(RobolectricTestRunner.class)
public class AtlasDiscoveryCallbackTest {

    @Test
    public void shoesAboveTheThresholdAreHandedOverStrongestFirst() {
        BluetoothAdapter adapter = FakeShoe.bluetoothOn();
        DeviceManager manager = FakeShoe.manager(adapter);
        final List<String> found = new ArrayList<>();
        manager.discoverDevice(new AtlasDeviceFilter(), new AtlasDiscoveryCallback() {
            @Override
            public void onAtlasScanStopped(List<DiscoveryResult> results) {
                for (DiscoveryResult result : results) {
                    found.add(result.getDevice().getAddress() + " " + result.getRssi());
                }
            }

            @Override
            public int getRssiThreshold() {
                return -95;
            }

            @Override
            public void onScanStarted() {
            }

            @Override
            public void onScanFailed(ScanFailure scanFailure) {
            }
        }, -1);

        // With timeout -1 the scan registers exactly one callback, which stays until
        // stopDiscovery.
        ScanCallback scan = Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan(scan, adapter, "00:00:00:00:00:01", -80);
        scan(scan, adapter, "00:00:00:00:00:02", -90);
        scan(scan, adapter, "00:00:00:00:00:03", -96);
        scan(scan, adapter, "00:00:00:00:00:04", -50);
        scan(scan, adapter, "00:00:00:00:00:02", -60);
        scan(scan, adapter, "00:00:00:00:00:04", -128);
        manager.stopDiscovery();

        List<String> expected = new ArrayList<>();
        expected.add("00:00:00:00:00:02 -60");
        expected.add("00:00:00:00:00:01 -80");
        assertEquals(expected, found);
    }

    private static void scan(ScanCallback scan, BluetoothAdapter adapter, String address, int rssi) {
        // Each call builds a fresh shadow device for the address, all named like the shoe so the
        // Atlas filter accepts them.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(FakeShoe.bluetoothDevice(adapter, address, FakeShoe.NAME), null, rssi, 0));
    }
}
