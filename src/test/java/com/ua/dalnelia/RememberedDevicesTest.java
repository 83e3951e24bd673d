/*
 * Tests how the DeviceManager stores remembered devices and their action items. Synchronous calls
 * return results directly, while the asynchronous variants post their callbacks to the main looper
 * and need FakeShoe.idleMain to run them. Action items are written through a DeviceActionDao on
 * the shared DeviceConfigurationDatabase, then read and removed through the manager, so both sides
 * use the same store. A shoe with a serial number and a plain BLE strap at a second address keep
 * per-device rows apart.
 */
package com.ua.dalnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.callback.DevicePlatformCallback;
import com.ua.dalnelia.callback.ForgetDeviceCallback;
import com.ua.dalnelia.callback.RememberDeviceCallback;
import com.ua.dalnelia.callback.RememberedDevicesCallback;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.dao.DeviceActionDao;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.AtlasDeviceFilter;
import com.ua.qualevel.common.FakeShoe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Remembered devices and their action items in the SQLite store. */
@RunWith(RobolectricTestRunner.class)
public class RememberedDevicesTest {

    /**
     * Differs from FakeShoe.ADDRESS so the strap's rows never mix with the shoe's.
     */
    private static final String HR_ADDRESS = "00:11:22:33:44:99";

    private DeviceManager manager;
    private Device shoe;
    private Device strap;

    @Before
    public void setUp() throws Exception {
        BluetoothAdapter adapter = FakeShoe.bluetoothOn();
        manager = FakeShoe.manager(adapter);
        shoe = new AtlasDevice(FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME));
        shoe.setSerialNumber("SN-1");
        strap = new BleDevice(FakeShoe.bluetoothDevice(adapter, HR_ADDRESS, "UA HR 1"));
    }

    @Test
    public void rememberListRefreshAndForget() throws Exception {
        assertTrue(manager.rememberDevice(shoe));
        assertTrue(manager.rememberDevice(strap));

        // The Atlas filter returns only the shoe, as an AtlasDevice with its serial number intact,
        // while the unfiltered list holds both devices.
        List<Device> shoes = manager.getRememberedDevices(new AtlasDeviceFilter());
        assertEquals(1, shoes.size());
        assertTrue(shoes.get(0) instanceof AtlasDevice);
        assertEquals("SN-1", shoes.get(0).getSerialNumber());
        assertEquals(2, manager.getRememberedDevices().size());

        // refreshDevice returns a new instance for the address, still carrying the stored serial
        // number.
        Device refreshed = manager.refreshDevice(FakeShoe.ADDRESS);
        assertNotSame(shoes.get(0), refreshed);
        assertEquals("SN-1", refreshed.getSerialNumber());

        // Forgetting the strap leaves only the shoe; forgetAllDevices then empties the list.
        assertTrue(manager.forgetDevice(strap));
        assertEquals(Arrays.asList(FakeShoe.ADDRESS), addresses(manager.getRememberedDevices()));
        assertTrue(manager.forgetAllDevices());
        assertTrue(manager.getRememberedDevices().isEmpty());
    }

    @Test
    public void asynchronousCallsReportThroughTheirCallbacks() {
        final List<String> events = new ArrayList<>();
        manager.rememberDevice(shoe, null, new RememberDeviceCallback() {
            @Override
            public void onSuccess(Device device) {
                events.add("remembered " + device.getAddress());
            }

            @Override
            public void onFail(Device device) {
                events.add("failed");
            }
        });
        // The callback runs only once the main looper is idled, so each call is followed by
        // idleMain to keep the events in order.
        FakeShoe.idleMain();
        manager.getRememberedDevices(new AtlasDeviceFilter(), new RememberedDevicesCallback() {
            @Override
            public void onDevicesRetrieved(List<Device> devices) {
                events.add("listed " + addresses(devices));
            }
        });
        FakeShoe.idleMain();
        manager.getDevicePlatform(shoe, new DevicePlatformCallback() {
            @Override
            public void onDevicePlatformRetrieved(int platform) {
                events.add("platform " + platform);
            }

            @Override
            public void onDevicePlatformNotRetrieved() {
                events.add("no platform");
            }
        });
        FakeShoe.idleMain();
        // The strap, which this test never remembers, gets onDevicePlatformNotRetrieved, while the
        // remembered shoe reports DEVICE_TYPE_LE.
        manager.getDevicePlatform(strap, new DevicePlatformCallback() {
            @Override
            public void onDevicePlatformRetrieved(int platform) {
                events.add("platform " + platform);
            }

            @Override
            public void onDevicePlatformNotRetrieved() {
                events.add("no platform");
            }
        });
        FakeShoe.idleMain();

        assertEquals(Arrays.asList("remembered " + FakeShoe.ADDRESS, "listed [" + FakeShoe.ADDRESS + "]",
                "platform " + BluetoothDevice.DEVICE_TYPE_LE, "no platform"), events);
    }

    @Test
    public void actionItemsAreListedAndRemovedPerDevice() throws Exception {
        DeviceActionDao dao = new DeviceActionDao(DeviceConfigurationDatabase.getInstance(FakeShoe.context()));
        DeviceActionItem firmware = new DeviceActionItem("firmware", 1);
        DeviceActionItem sync = new DeviceActionItem("sync", 2);
        assertTrue(dao.insertActionItem(FakeShoe.ADDRESS, firmware));
        assertTrue(dao.insertActionItem(FakeShoe.ADDRESS, sync));
        // A repeat insert of the same item still returns true but adds no row: the shoe lists sync
        // once, and removing all its items later counts 1.
        assertTrue(dao.insertActionItem(FakeShoe.ADDRESS, sync));
        assertTrue(dao.insertActionItem(HR_ADDRESS, sync));

        assertEquals(Arrays.asList(firmware, sync), manager.getDeviceActionItems(shoe));
        // Removal returns the number of rows deleted: 1 the first time, 0 when the item is already
        // gone.
        assertEquals(1, manager.removeActionItemFromDevice(shoe, firmware));
        assertEquals(0, manager.removeActionItemFromDevice(shoe, firmware));
        assertEquals(Arrays.asList(sync), manager.getDeviceActionItems(shoe));
        assertEquals(1, manager.removeAllActionItemsFromDevice(shoe));
        assertTrue(manager.getDeviceActionItems(shoe).isEmpty());
        // The strap's row survives the removals made for the shoe.
        assertEquals(Arrays.asList(sync), manager.getDeviceActionItems(strap));
        // A null device gives -1 rather than a count.
        assertEquals(-1, manager.removeAllActionItemsFromDevice(null));
    }

    @Test
    public void aDeviceWithoutServicesIsForgottenAsynchronously() throws Exception {
        assertTrue(manager.rememberDevice(strap));
        final List<String> events = new ArrayList<>();
        manager.forgetDevice(strap, new ForgetDeviceCallback() {
            @Override
            public void onDeviceForgotten(Device device) {
                events.add("forgotten " + device.getAddress());
            }

            @Override
            public void onDeviceNotForgotten(Device device) {
                events.add("not forgotten");
            }
        });
        // The forget callback needs the main looper idled before it fires.
        FakeShoe.idleMain();

        assertEquals(Arrays.asList("forgotten " + HR_ADDRESS), events);
        assertTrue(manager.getRememberedDevices().isEmpty());
    }

    /**
     * Collects addresses in list order so results compare as plain strings.
     */
    private static List<String> addresses(List<Device> devices) {
        List<String> addresses = new ArrayList<>();
        for (Device device : devices) {
            addresses.add(device.getAddress());
        }
        return addresses;
    }
}
