/*
 * Extends DeviceTestBase, whose bus, adapter, wrapper, gearSettingsDao, analytics, signedIn flag,
 * post and idle the tests use. A test that registers on the Otto bus collects connection-changed
 * and Atlas-found events in delivery order. Bluetooth devices come from FakeShoe on Robolectric's
 * shadow adapter. A connection completes only after the test serves the last shadow GATT with
 * fakeShoe, links it up and runs idle.
 */
package com.velvadex.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;

import com.squareup.otto.Subscribe;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.events.AtlasDeviceFoundEvent;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * Connecting, remembering, forgetting and auto-connecting devices through
 * DeviceManagerWrapper, with the user's gear on the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerWrapperConnectTest extends DeviceTestBase {
    private static final String STRAP = "00:11:22:33:44:01";
    private static final String OTHER_SHOE = "00:11:22:33:44:66";
    /**
     * Filled only after bus.register(this);
     * autoConnectForgetsShoesNotOwnedAndConnectsTheSelectedGear does not register, so its list
     * stays empty.
     */
    private final List<Object> events = new ArrayList<>();
    private final FakeShoe fakeShoe = new FakeShoe();

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAtlasDeviceFoundEvent(AtlasDeviceFoundEvent event) {
        events.add(event);
    }

    @Test
    public void connectRemembersThenForgetDrops() throws Exception {
        bus.register(this);
        BluetoothDevice strapBt = FakeShoe.bluetoothDevice(adapter, STRAP, "HRM-Dual");
        // After connect and idle the strap is only connecting, until its GATT is served and linked
        // up below.
        wrapper.connect(HwSensorEnum.HEART_RATE, new BleDevice(strapBt));
        idle();
        assertTrue(wrapper.isConnecting(HwSensorEnum.HEART_RATE));
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(strapBt);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(strapBt, gatt);
        idle();

        assertTrue(wrapper.isConnected(HwSensorEnum.HEART_RATE));
        assertFalse(wrapper.isConnecting(HwSensorEnum.HEART_RATE));
        DeviceStateConnectionChangedEvent e = (DeviceStateConnectionChangedEvent) events.get(0);
        assertEquals(2, e.getStatus());
        assertEquals(HwSensorEnum.HEART_RATE, e.getSensorType());
        // Connecting also remembered the strap under its address, as a HeartRateDeviceWrapper, and
        // remembered nothing as an Atlas device.
        DeviceWrapper dw = wrapper.getRememberedDevice(HwSensorEnum.HEART_RATE, STRAP);
        assertTrue(dw instanceof HeartRateDeviceWrapper);
        assertTrue(wrapper.getRememberedDevices(HwSensorEnum.ATLAS).isEmpty());

        // A second connect while connected starts nothing new.
        wrapper.connect(HwSensorEnum.HEART_RATE, dw.getDevice());
        idle();
        // The count is still 1, so no second GATT was opened.
        assertEquals(1, FakeShoe.gattCount(strapBt));

        wrapper.forgetRememberedDevice(dw.getDevice());
        // A null type asks for remembered devices of every type, and after forgetting the only one
        // there are none.
        assertTrue(wrapper.getRememberedDevices(null).isEmpty());
    }

    @Test
    public void autoConnectForgetsShoesNotOwnedAndConnectsTheSelectedGear() throws Exception {
        // The posted gear has serial SN-1 and gear id 253231, and the settings select that same
        // gear id.
        post("/v7.0/user_gear/", "{\"name\":\"Shoes\",\"serial_number\":\"SN-1\",\"retired\":false,"
                + "\"gear\":{\"brand\":\"Acme\",\"_links\":{\"self\":[{\"id\":\"253231\",\"href\":\"/v7.1/gear/253231/\"}]}},"
                + "\"_links\":{\"user\":[{\"id\":\"7\",\"href\":\"/v7.1/user/7/\"}]}}");
        GearSettings settings = gearSettingsDao.getGearSetting();
        settings.setGearId("253231");
        gearSettingsDao.save(settings);
        BluetoothDevice mine = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        BluetoothDevice other = FakeShoe.bluetoothDevice(adapter, OTHER_SHOE, "UA Atlas 66");
        BluetoothDevice strap = FakeShoe.bluetoothDevice(adapter, STRAP, "HRM-Dual");
        // Of the two shoes, only the one with serial SN-1 matches the user's gear; SN-X matches
        // none, and the strap has no serial.
        remember(new AtlasDevice(mine), "SN-1");
        remember(new AtlasDevice(other), "SN-X");
        remember(new BleDevice(strap), null);
        assertEquals(2, wrapper.getRememberedAtlasDevices().size());

        wrapper.autoConnectToAvailableDevices(false);
        awaitAutoConnect();

        // The shoe whose serial is not in the user's gear has been forgotten, so one Atlas device
        // remains.
        assertEquals(1, wrapper.getRememberedAtlasDevices().size());
        assertTrue(wrapper.getRememberedAtlasDevices().containsKey(FakeShoe.ADDRESS));
        assertTrue(wrapper.isConnecting(HwSensorEnum.ATLAS));
        assertEquals(1, FakeShoe.gattCount(mine));
        // Connecting the selected shoe ends the run before other devices.
        assertEquals(0, FakeShoe.gattCount(strap));
        // Exactly one analytics event is tracked during the run.
        assertEquals(java.util.Arrays.asList("Atlas Connect Existing Atlas Connected"), analytics.tracked);
    }

    @Test
    public void autoConnectWithoutSelectedGearSearchesShoesThenConnectsTheRest() throws Exception {
        bus.register(this);
        post("/v7.0/user_gear/", "{\"name\":\"Shoes\",\"serial_number\":\"SN-1\",\"retired\":false,"
                + "\"gear\":{\"brand\":\"Acme\",\"_links\":{\"self\":[{\"id\":\"253231\",\"href\":\"/v7.1/gear/253231/\"}]}},"
                + "\"_links\":{\"user\":[{\"id\":\"7\",\"href\":\"/v7.1/user/7/\"}]}}");
        BluetoothDevice mine = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        BluetoothDevice strap = FakeShoe.bluetoothDevice(adapter, STRAP, "HRM-Dual");
        remember(new AtlasDevice(mine), "SN-1");
        remember(new BleDevice(strap), null);
        // The strap has been looked up as a heart rate monitor, as the dashboard does.
        assertEquals(1, wrapper.getRememberedDevices(HwSensorEnum.HEART_RATE).size());

        // Signed out, nothing is connected.
        signedIn = false;
        // While signed out, no GATT is opened to either device.
        wrapper.autoConnectToAvailableDevices(true);
        awaitAutoConnect();
        assertEquals(0, FakeShoe.gattCount(mine) + FakeShoe.gattCount(strap));
        signedIn = true;

        // No gear is selected in this test. The strap's connect starts, and a GATT is also opened
        // to the shoe. Serving that GATT gives a single AtlasDeviceFoundEvent with the shoe's
        // address, but no Atlas connection.
        wrapper.autoConnectToAvailableDevices(false);
        awaitAutoConnect();
        assertEquals(1, FakeShoe.gattCount(strap));
        assertTrue(wrapper.isConnecting(HwSensorEnum.HEART_RATE));
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(mine);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(mine, gatt);
        idle();

        assertEquals(1, events.size());
        assertEquals(FakeShoe.ADDRESS, ((AtlasDeviceFoundEvent) events.get(0)).getDevice().getAddress());
        assertFalse(wrapper.isConnected(HwSensorEnum.ATLAS));
    }

    /** Waits for the auto-connect task: its background run, then its end on the main thread. */
    private void awaitAutoConnect() throws Exception {
        // Reads the wrapper's private task field by reflection and waits while it is non-null, for
        // at most 200 rounds of 10 ms (about 2 s). Each round runs the main looper so the task's
        // end can run there. If the field is still set after that, the method returns without
        // failing. The last idle() runs whatever the task's end posted.
        java.lang.reflect.Field task = DeviceManagerWrapper.class.getDeclaredField("autoConnectToDevicesTask");
        task.setAccessible(true);
        for (int i = 0; i < 200 && task.get(wrapper) != null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    /**
     * The serial is set before rememberDevice, so the stored entry carries it for the gear check
     * during auto-connect.
     */
    private void remember(Device device, String serial) throws Exception {
        device.setSerialNumber(serial);
        wrapper.getBaseDeviceManager().rememberDevice(device);
    }
}
