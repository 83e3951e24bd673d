/*
 * Checks that connecting a shoe through DeviceManagerWrapper reads its firmware revision over
 * GATT. Before the link comes up the firmware is unknown and the update manager reports the shoe
 * as not jump-test compatible. Once FakeShoe serves revision "1.1" on the GATT and the link is
 * raised, the remembered device wrapper caches that revision and the manager reports it as
 * compatible. One FirmwareReadEvent must be posted, carrying the firmware and the very wrapper
 * instance.
 */
package com.velvadex.android.device.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.squareup.otto.Subscribe;
import com.velvadex.android.device.DeviceTestBase;
import com.velvadex.android.event.type.FirmwareReadEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * Connecting a shoe reads its firmware revision from the device information service, which
 * decides whether it runs the jump test.
 */
@RunWith(RobolectricTestRunner.class)
public class AtlasFirmwareReadTest extends DeviceTestBase {
    private final List<FirmwareReadEvent> events = new ArrayList<>();

    @Subscribe
    public void onFirmwareReadEvent(FirmwareReadEvent event) {
        events.add(event);
    }

    @Test
    public void connectingReadsTheFirmwareRevision() throws Exception {
        bus.register(this);
        // The firmware manager is built before the connection, so it is already in place when the
        // firmware is read after link-up.
        AtlasFirmwareUpdateManager firmwareUpdateManager = new AtlasFirmwareUpdateManager(wrapper, null, bus, context);
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        wrapper.connect(HwSensorEnum.ATLAS, new AtlasDevice(shoe));
        idle();
        // Nothing has been served yet, so with no known revision the shoe must not count as
        // compatible.
        assertFalse(firmwareUpdateManager.isVersionJumpTestCompatible(FakeShoe.ADDRESS));

        FakeShoe fakeShoe = new FakeShoe();
        fakeShoe.firmwareRevision = "1.1";
        // Takes the GATT that the connect call opened, so the fake shoe serves the connection the
        // wrapper is actually using.
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(shoe);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(shoe, gatt);
        idle();

        AtlasDeviceWrapper deviceWrapper = wrapper.getRememberedAtlasDevice(FakeShoe.ADDRESS);
        assertEquals("1.1", deviceWrapper.getFirmwareCache());
        assertTrue(firmwareUpdateManager.isVersionJumpTestCompatible(FakeShoe.ADDRESS));
        assertEquals(1, events.size());
        assertEquals("1.1", events.get(0).getFirmware());
        // assertSame requires the event to carry the remembered wrapper itself, not a copy with
        // equal fields.
        assertSame(deviceWrapper, events.get(0).getDeviceWrapper());
    }
}
