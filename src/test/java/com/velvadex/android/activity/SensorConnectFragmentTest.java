package com.velvadex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.ua.qualevel.common.FakeShoe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The heart rate screen in HostActivity with the app's own device manager: Search finds a strap
 * in range, a tap on it connects it, and Forget drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SensorConnectFragmentTest {

    @Test
    public void aHeartRateStrapIsFoundConnectedAndForgotten() throws Exception {
        BluetoothAdapter adapter = FakeShoe.bluetoothOn();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SensorConnectFragment fragment = host.inject((SensorConnectFragment) Fragment.instantiate(host,
                SensorConnectFragment.class.getName(), SensorConnectFragment.createArgs(HwSensorEnum.SENSOR_HEART_RATE)));
        // The phone had Bluetooth LE on when the app built its device manager.
        DeviceManagerWrapper wrapper = fragment.deviceManagerWrapper;
        java.lang.reflect.Method build = DeviceManagerWrapper.class.getDeclaredMethod("createDeviceManager");
        build.setAccessible(true);
        build.invoke(wrapper);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        View view = fragment.getView();
        TextView state = view.findViewById(R.id.sensor_connect_state);

        view.findViewById(R.id.sensor_connect_search).performClick();
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        BluetoothDevice strap = FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:01", "HRM-Dual");
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(strap, null, -60, 0));
        FakeShoe.idleMain();
        ListView found = view.findViewById(R.id.sensor_connect_found);
        assertEquals("HRM-Dual", found.getAdapter().getItem(0));

        shadowOf(found).performItemClick(0);
        FakeShoe.idleMain();
        assertEquals(host.getString(R.string.connecting), state.getText().toString());
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(strap);
        new FakeShoe().serve(gatt);
        FakeShoe.linkUp(strap, gatt);
        FakeShoe.idleMain();
        assertEquals(host.getString(R.string.connected), state.getText().toString());

        view.findViewById(R.id.sensor_connect_forget).performClick();
        assertEquals(host.getString(R.string.disconnected), state.getText().toString());
        assertTrue(wrapper.getRememberedDevices(null).isEmpty());
    }
}
