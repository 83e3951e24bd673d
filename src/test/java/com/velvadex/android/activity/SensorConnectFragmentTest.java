/*
 * Drives SensorConnectFragment and ExternalDisplayConnectFragment in HostActivity, with FakeShoe
 * turning Bluetooth on and building the devices and GATT links the screens connect to. Most tests
 * go through connect(), which builds the fragment's device manager and adds the fragment. It then
 * clicks Search, feeds one scan result to the scanner's callback, taps the listed device and
 * brings its link up, leaving the fragment and its state view in fields for the assertions.
 * FakeShoe.idleMain runs main-looper work after each step that posts to the UI. The ANT test
 * instead registers a sensor with HardwareConnector and binds HwSensorService by hand, and
 * tearDown clears those registrations.
 */
package com.velvadex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwExternalDisplayEnum;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorService;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.ble.spec.DescriptorSpec;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.ua.qualevel.common.FakeShoe;
import com.wahoofitness.common.datatypes.Rate;
import com.wahoofitness.connector.HardwareConnector;
import com.wahoofitness.connector.HardwareConnectorTypes;
import com.wahoofitness.connector.capabilities.Heartrate;
import com.wahoofitness.connector.conn.connections.params.ConnectionParams;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The sensor and display screens in HostActivity with the app's own device manager: Search finds
 * a device in range, a tap on it connects it (a strap then shows its heart rate), and Forget drops
 * it. Without Bluetooth LE an ANT+ strap is connected through the sensor manager. The health box
 * intro opens the sensor screen for its kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SensorConnectFragmentTest {
    /**
     * The Bluetooth adapter turned on in setUp; its LE scanner's shadow supplies the scan
     * callbacks the tests feed.
     */
    private BluetoothAdapter adapter;
    private HostActivity host;
    /**
     * Set by connect() or by the ANT test, and read by the assertions after it.
     */
    private SensorConnectFragment fragment;
    /**
     * The fragment's sensor_connect_state text, which shows connecting, connected or disconnected.
     */
    private TextView state;

    @Before
    public void setUp() {
        // Bluetooth is turned on before the activity is built.
        adapter = FakeShoe.bluetoothOn();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Sensors registered through the class-level HardwareConnector.registerSensor are dropped,
        // so one test's strap is not found by the next.
        HardwareConnector.clearSensors();
    }

    @Test
    public void aHeartRateStrapIsFoundConnectedShowsItsHeartRateAndIsForgotten() throws Exception {
        // A heart-rate service whose measurement characteristic notifies, carrying the client
        // configuration descriptor that BLE uses to switch notifications on.
        BluetoothGattService heartRate = new BluetoothGattService(ServiceSpec.HEART_RATE.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.addDescriptor(new BluetoothGattDescriptor(DescriptorSpec.CLIENT_CONFIG_CHAR.uuid, BluetoothGattDescriptor.PERMISSION_WRITE));
        heartRate.addCharacteristic(measurement);
        ShadowBluetoothGatt gatt = connect(SensorConnectFragment.class, HwSensorEnum.SENSOR_HEART_RATE, "HRM-Dual", heartRate);
        assertEquals(host.getString(R.string.connected), state.getText().toString());
        // The strap is remembered under the HEART_RATE kind, a different constant from the
        // SENSOR_HEART_RATE id the screen opened with.
        assertEquals(1, fragment.deviceManagerWrapper.getRememberedDevices(HwSensorEnum.HEART_RATE).size());
        // The strap notifies 72 beats per minute (flags 0: one byte).
        new FakeShoe().notifyValue(gatt, heartRate, measurement.getUuid(), new byte[]{0, 72});
        // The reading is posted to the main thread, so the looper is run before the text is read.
        FakeShoe.idleMain();
        assertEquals("72 bpm", ((TextView) fragment.getView().findViewById(R.id.sensor_connect_reading)).getText().toString());

        fragment.getView().findViewById(R.id.sensor_connect_forget).performClick();
        assertEquals(host.getString(R.string.disconnected), state.getText().toString());
        // Forget leaves no remembered device of any kind; null asks for all kinds.
        assertTrue(fragment.deviceManagerWrapper.getRememberedDevices(null).isEmpty());
    }

    @Test
    public void aDisplayIsConnectedForTheRunAndForgotten() throws Exception {
        // No GATT service is served for the display; the link coming up is enough to connect it.
        connect(ExternalDisplayConnectFragment.class, HwExternalDisplayEnum.SENSOR_MAGELLEN_ECHO_EXTERNAL_DISPLAY, "Echo 12", null);
        assertEquals(host.getString(R.string.connected), state.getText().toString());
        // The connections list reads the display's state here; the display is not remembered.
        assertTrue(fragment.hwSensorController.isSensorActive(HwExternalDisplayEnum.SENSOR_MAGELLEN_ECHO_EXTERNAL_DISPLAY));
        assertTrue(fragment.deviceManagerWrapper.getRememberedDevices(null).isEmpty());

        fragment.getView().findViewById(R.id.sensor_connect_forget).performClick();
        // Forget deactivates the display in the sensor controller.
        assertFalse(fragment.hwSensorController.isSensorActive(HwExternalDisplayEnum.SENSOR_MAGELLEN_ECHO_EXTERNAL_DISPLAY));
    }

    @Test
    public void withoutBluetoothLeAnAntStrapInRangeIsConnectedAndShowsItsHeartRate() {
        // With the LE feature reported missing, the fragment must reach the strap through the
        // sensor manager and not through a BLE scan.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Heartrate heartrate = new Heartrate();
        // The ANT strap is registered with a signal strength of -60, placing it in range for the
        // search.
        HardwareConnector.registerSensor(new ConnectionParams("ant-hr-1", "HR strap", HardwareConnectorTypes.NetworkType.ANT,
                ProductType.GENERIC_HEARTRATE, -60), heartrate);
        // The service is created, and its binder is handed to the application shadow, so binding
        // HwSensorService returns this instance.
        ServiceController<HwSensorService> service = Robolectric.buildService(HwSensorService.class).create();
        shadowOf(host.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, HwSensorService.class), service.get().onBind(null));
        fragment = (SensorConnectFragment) Fragment.instantiate(host, SensorConnectFragment.class.getName(),
                SensorConnectFragment.createArgs(HwSensorEnum.SENSOR_HEART_RATE));
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        state = fragment.getView().findViewById(R.id.sensor_connect_state);

        // Search alone connects the strap in range, with no pick from a list.
        fragment.getView().findViewById(R.id.sensor_connect_search).performClick();
        FakeShoe.idleMain();
        assertEquals(host.getString(R.string.connected), state.getText().toString());
        // The data holds 142 and 130 per minute, and the screen must show the first, 142, as the
        // reading.
        heartrate.deliver(new Heartrate.Data(Rate.fromEventsPerMinute(142), Rate.fromEventsPerMinute(130)));
        FakeShoe.idleMain();
        assertEquals("142 bpm", ((TextView) fragment.getView().findViewById(R.id.sensor_connect_reading)).getText().toString());

        fragment.getView().findViewById(R.id.sensor_connect_forget).performClick();
        FakeShoe.idleMain();
        assertFalse(fragment.hwSensorController.isSensorActive(HwSensorEnum.SENSOR_HEART_RATE));
    }

    @Test
    public void aSecondDevicePickedForAKindWithoutWrapperDisconnectsTheFirst() throws Exception {
        // A scale with no served service; its GATT link stays open until something closes it.
        ShadowBluetoothGatt first = connect(SensorConnectFragment.class, HwSensorEnum.SENSOR_UA_SCALE, "Scale 1", null);
        assertTrue(first.isConnected());
        View view = fragment.getView();
        view.findViewById(R.id.sensor_connect_search).performClick();
        // The second search registers no new callback that the test uses; the first callback in
        // the scanner's set receives the second device.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:02", "Scale 2"), null, -60, 0));
        FakeShoe.idleMain();
        ListView found = view.findViewById(R.id.sensor_connect_found);
        // The connected first device is listed too; the new one comes last.
        assertEquals("Scale 2", found.getAdapter().getItem(1));
        // Picking the second scale must close the first one's link, because this kind allows one
        // device at a time.
        shadowOf(found).performItemClick(1);
        FakeShoe.idleMain();
        assertFalse(first.isConnected());
        // The second device is forgotten so the test leaves nothing connected.
        view.findViewById(R.id.sensor_connect_forget).performClick();
    }

    @Test
    public void theHealthBoxIntroOpensTheSensorScreenForItsKind() {
        // The intro is opened for the UA_SCALE kind.
        Fragment intro = Fragment.instantiate(host, HealthboxIntroFragment.class.getName(), HealthboxIntroFragment.createArgs(HwSensorEnum.UA_SCALE));
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, intro).commitNow();
        intro.getView().findViewById(R.id.device_intro_button).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SensorConnectFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        // The started intent must carry the matching SENSOR_UA_SCALE id under the sensorId
        // argument.
        assertEquals(HwSensorEnum.SENSOR_UA_SCALE, next.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS).getInt("sensorId"));
    }

    /**
     * Opens the screen, searches, picks the device of that name and lets it connect, serving the
     * given service too when there is one.
     */
    private ShadowBluetoothGatt connect(Class<? extends SensorConnectFragment> screen, int kindId, String name,
                                        BluetoothGattService served) throws Exception {
        // The fragment is created with args for the kind id and passed through host.inject before
        // it is used.
        fragment = host.inject((SensorConnectFragment) Fragment.instantiate(host, screen.getName(), SensorConnectFragment.createArgs(kindId)));
        // The phone had Bluetooth LE on when the app built its device manager.
        java.lang.reflect.Method build = DeviceManagerWrapper.class.getDeclaredMethod("createDeviceManager");
        build.setAccessible(true);
        build.invoke(fragment.deviceManagerWrapper);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        View view = fragment.getView();
        state = view.findViewById(R.id.sensor_connect_state);

        view.findViewById(R.id.sensor_connect_search).performClick();
        // The first scan callback registered by the Search click receives the scan result.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        BluetoothDevice device = FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:01", name);
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0));
        FakeShoe.idleMain();
        ListView found = view.findViewById(R.id.sensor_connect_found);
        // The named device must be the first entry listed.
        assertEquals(name, found.getAdapter().getItem(0));

        shadowOf(found).performItemClick(0);
        FakeShoe.idleMain();
        // After the tap and before the link comes up, the screen must read connecting.
        assertEquals(host.getString(R.string.connecting), state.getText().toString());
        // The GATT object opened for this device is served next. When a service is given, it is
        // made discoverable and its first characteristic is allowed to notify, all before linkUp.
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(device);
        new FakeShoe().serve(gatt);
        if (served != null) {
            gatt.addDiscoverableService(served);
            gatt.allowCharacteristicNotification(served.getCharacteristics().get(0));
        }
        FakeShoe.linkUp(device, gatt);
        FakeShoe.idleMain();
        // The GATT object is returned so callers can push notifications through it or check
        // whether it is still connected.
        return gatt;
    }
}
