/*
 * Exercises BleService against Robolectric's Bluetooth shadows. A receiver registered in setUp for
 * the five GATT actions collects every broadcast. The first test connects to a fixed address and
 * gives the shadow GATT a heart rate service whose measurement characteristic carries the client
 * configuration descriptor. It simulates the link coming up, feeds two measurements through the
 * GATT callback, and reads the heart rate extras back from the ACTION_DATA_AVAILABLE broadcasts.
 * The second test checks that connect refuses before initialize and for bad addresses. It also
 * checks that parseHeartRate returns -1 for a truncated 16-bit measurement.
 */
package com.velvadex.android.sensor.btle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth LE heart rate strap over Robolectric's GATT shadow: the service connects, subscribes
 * to the heart rate measurement and broadcasts the readings the BLE sensors listen for.
 */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    /**
     * A well-formed MAC address, so connect gets past address checks and the shadow adapter can
     * hand back a device for it.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Holds every broadcast received, in order. actions() idles the main looper first so that
     * pending broadcasts have arrived.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private Application application;
    private BleService service;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Current Android requires BLUETOOTH_CONNECT for connecting, so the permission is granted
        // before any service call.
        shadowOf(application).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BleService.ACTION_GATT_CONNECTED);
        filter.addAction(BleService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BleService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BleService.ACTION_DATA_AVAILABLE);
        filter.addAction(BleService.ACTION_DATA_WRITTEN);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        // Builds and creates the service, then takes the instance out of its LocalBinder, as a
        // bound client would.
        service = ((BleService.LocalBinder) Robolectric.buildService(BleService.class).create().get().onBind(null)).getService();
    }

    private List<String> actions() {
        // Broadcasts are dispatched through the main looper, so idling first makes the list
        // complete up to this point.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        for (Intent intent : broadcasts) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void heartRateStrapConnectsSubscribesAndReportsReadings() {
        // connect depends on initialize having run, as the second test shows.
        assertTrue(service.initialize());
        assertTrue(service.connect(ADDRESS));

        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // connect leaves a GATT on the shadow device, and the first one is the service's.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);

        BluetoothGattService hrService = new BluetoothGattService(BleService.HEART_RATE_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(BleService.HEART_RATE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(BleService.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE);
        measurement.addDescriptor(config);
        hrService.addCharacteristic(measurement);
        // The service and its notify permission are put in place before the connection change,
        // because the service discovers services and subscribes in reaction to that change.
        shadowGatt.addDiscoverableService(hrService);
        shadowGatt.allowCharacteristicNotification(measurement);

        // Bringing the link up should give ACTION_GATT_CONNECTED first, then service discovery,
        // during which the descriptor write checked below takes place.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        List<String> actions = actions();
        assertEquals(BleService.ACTION_GATT_CONNECTED, actions.get(0));
        assertTrue(actions.contains(BleService.ACTION_GATT_SERVICES_DISCOVERED));
        // Notifications of the measurement are switched on.
        assertEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0], config.getValue()[0]);

        // The strap notifies 72 bpm (one-byte format), then 300 bpm (two-byte format).
        measurement.setValue(new byte[] {0x00, 72});
        // Calls the callback that BleService gave to connectGatt directly, the way a notification
        // from the strap would arrive.
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, measurement);
        // Flags 0x01 mark a 16-bit rate sent little-endian, so the value is 0x2c + 0x01 × 256 = 44
        // + 256 = 300.
        measurement.setValue(new byte[] {0x01, 0x2c, 0x01});
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, measurement);
        // Called only for its looper idle, so that both data broadcasts are in the list.
        actions();
        List<Integer> heartRates = new ArrayList<>();
        // Only data broadcasts are read, and -1 would mark one that lacks the extra.
        for (Intent intent : broadcasts) {
            if (BleService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                heartRates.add(intent.getIntExtra(BleService.EXTRA_HEART_RATE, -1));
            }
        }
        assertEquals(72, (int) heartRates.get(0));
        assertEquals(300, (int) heartRates.get(1));

        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        actions = actions();
        // The disconnect must be the last broadcast in the sequence.
        assertEquals(BleService.ACTION_GATT_DISCONNECTED, actions.get(actions.size() - 1));
    }

    @Test
    public void connectFailsWithoutAdapterOrValidAddress() {
        // Before initialize there is no adapter.
        assertFalse(service.connect(ADDRESS));
        service.initialize();
        // An empty string and a string that is not a MAC address are both refused, even once an
        // adapter exists.
        assertFalse(service.connect(""));
        assertFalse(service.connect("not an address"));
        // The flags ask for a 16-bit rate but only one rate byte follows, so the parse gives -1
        // instead of reading past the array.
        assertEquals(-1, BleService.parseHeartRate(new byte[] {0x01, 0x2c}));
    }
}
