/*
 * Tests scans started through DeviceManagerWrapper and checks the bus events and analytics they
 * produce. Each test first registers itself on the bus so the four subscriber methods collect
 * events in the order they are posted. It then starts a scan, feeds results through the single
 * Bluetooth LE scan callback, and ends the discovery through the base device manager. Finally it
 * drains the main looper so that posted callbacks have run before the assertions. A scan must be
 * stopped before the next one begins, because onlyScanCallback fails unless exactly one callback
 * is registered.
 */
package com.velvadex.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;

import com.squareup.otto.Subscribe;
import com.velvadex.android.event.type.DeviceDiscoveredEvent;
import com.velvadex.android.event.type.DeviceDiscoveryFailedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.events.SensorBluetoothScanFinishEvent;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;
import com.ua.qualevel.common.FakeShoe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans through DeviceManagerWrapper over Robolectric's Bluetooth LE shadows; the scan ends
 * as at its timeout, by the SDK manager stopping discovery.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerWrapperScanTest extends DeviceTestBase {
    /**
     * Holds every subscribed event in posting order, so assertions by index check the order as
     * well as the type.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Otto only delivers to these handlers after bus.register(this), which is why every test
     * registers before it starts a scan.
     */
    @Subscribe
    public void onDeviceDiscoveredEvent(DeviceDiscoveredEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDeviceDiscoveryFailedEvent(DeviceDiscoveryFailedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSensorFoundBtleDevice(SensorFoundBtleDevice event) {
        events.add(event);
    }

    @Subscribe
    public void onSensorBluetoothScanFinishEvent(SensorBluetoothScanFinishEvent event) {
        events.add(event);
    }

    @Test
    public void heartRateScanPostsTheStrapThenTheEnd() {
        bus.register(this);
        wrapper.beginDeviceScan(HwSensorEnum.SENSOR_UA_HEARTRATE);
        ScanCallback scan = onlyScanCallback();
        // Only the device named "UA HR 7F21" is expected to produce an event; the shoe reported
        // next must produce none, since the test expects exactly two events.
        report(scan, FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:01", "UA HR 7F21"), -60);
        report(scan, FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME), -60);
        // Stopping discovery here ends the scan in place of its timeout, which is what posts the
        // finish event as the second of the two.
        wrapper.getBaseDeviceManager().stopDiscovery();
        idle();
        assertEquals(2, events.size());
        SensorFoundBtleDevice found = (SensorFoundBtleDevice) events.get(0);
        assertEquals("UA HR 7F21", found.getDescriptor().getName());
        assertTrue(events.get(1) instanceof SensorBluetoothScanFinishEvent);
    }

    @Test
    public void atlasScanPicksTheClearlyNearestShoeAndConnectsIt() {
        bus.register(this);
        // Two shoes are reported 30 dBm apart (-80, then -50); the single expected event must
        // carry the one at -50.
        wrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_ATLAS, null, true);
        ScanCallback scan = onlyScanCallback();
        BluetoothDevice near = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        report(scan, FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:66", "UA Atlas 66"), -80);
        report(scan, near, -50);
        wrapper.getBaseDeviceManager().stopDiscovery();
        idle();
        assertEquals(1, events.size());
        assertEquals(FakeShoe.ADDRESS, ((DeviceDiscoveredEvent) events.get(0)).getDiscoveryResult().getDevice().getAddress());
        assertTrue(wrapper.hasRememberedAtlasDevices());
        assertTrue(wrapper.isConnecting(HwSensorEnum.ATLAS));
        // A single GATT on the nearer device shows the wrapper opened exactly one connection to
        // it, and none to the other shoe.
        assertEquals(1, org.robolectric.Shadows.shadowOf(near).getBluetoothGatts().size());
    }

    @Test
    public void atlasScanFailsWithNoneOrTwoAlikeOrAnotherAddress() {
        bus.register(this);
        // Case one: no device is reported at all, so the first failure has reason 1 and is tracked
        // as "scan NO_DISCOVERY".
        wrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_ATLAS, null, false);
        wrapper.getBaseDeviceManager().stopDiscovery();
        idle();

        // Case two: two shoes only 10 dBm apart (-60 and -50), so the second failure has reason 2,
        // "scan MULTIPLE_DISCOVERIES".
        wrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_ATLAS, null, false);
        ScanCallback scan = onlyScanCallback();
        report(scan, FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:66", "UA Atlas 66"), -60);
        report(scan, FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME), -50);
        wrapper.getBaseDeviceManager().stopDiscovery();
        idle();

        // Case three: an address is requested that no reported shoe has; the shoe at
        // FakeShoe.ADDRESS does not count, so reason 1 is expected again.
        wrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_ATLAS, "00:11:22:33:44:77", false);
        scan = onlyScanCallback();
        report(scan, FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME), -50);
        wrapper.getBaseDeviceManager().stopDiscovery();
        idle();

        assertEquals(3, events.size());
        assertEquals(1, ((DeviceDiscoveryFailedEvent) events.get(0)).getReason());
        assertEquals(2, ((DeviceDiscoveryFailedEvent) events.get(1)).getReason());
        assertEquals(1, ((DeviceDiscoveryFailedEvent) events.get(2)).getReason());
        // Each entry is "scan " plus the result, as RecordingAnalytics.trackAtlasScanResult builds
        // it, one per failed scan and in the same order.
        assertEquals(java.util.Arrays.asList("scan NO_DISCOVERY", "scan MULTIPLE_DISCOVERIES", "scan NO_DISCOVERY"), analytics.tracked);
    }
}
