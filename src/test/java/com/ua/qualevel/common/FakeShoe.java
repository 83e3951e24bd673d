package com.ua.qualevel.common;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleModule;
import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.ble.spec.DescriptorSpec;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.ua.qualevel.spec.AtlasCharacteristicSpec;
import com.ua.qualevel.spec.AtlasServiceSpec;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

/**
 * Test rig: a phone with Bluetooth LE on and a shoe played by Robolectric's Bluetooth shadows,
 * with its device info and OAD services.
 */
public final class FakeShoe {

    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "UA Atlas 55";

    /**
     * Runs tasks on the calling thread.
     */
    public static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Bluetooth LE supported and switched on; database tasks run at once.
     */
    public static BluetoothAdapter bluetoothOn() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShadowPausedAsyncTask.overrideExecutor(DIRECT);
        return adapter;
    }

    /**
     * A manager as the app builds it: shoe module first, then plain BLE, results on the calling
     * thread.
     */
    public static DeviceManager manager(BluetoothAdapter adapter) {
        return new DeviceManager.Builder(context())
                .setExecutor(DIRECT)
                .addModule(new AtlasModule(adapter))
                .addModule(new BleModule(adapter))
                .build();
    }

    public static BluetoothDevice bluetoothDevice(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        return device;
    }

    /**
     * The latest GATT the phone opened to the device.
     */
    public static ShadowBluetoothGatt lastGatt(BluetoothDevice device) {
        java.util.List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return shadowOf(gatts.get(gatts.size() - 1));
    }

    public static int gattCount(BluetoothDevice device) {
        return shadowOf(device).getBluetoothGatts().size();
    }

    /** The shoe's device info service. */
    public final BluetoothGattService info = service(AtlasServiceSpec.ATLAS_DEVICE_INFO_SERVICE.uuid,
            AtlasCharacteristicSpec.ATLAS_FOTA_TEST_MODE.uuid, AtlasCharacteristicSpec.ATLAS_FOTA_TEST_DATA.uuid);
    /** The shoe's firmware download service. */
    public final BluetoothGattService oad = service(TiOadFeature.SERVICE_UUID,
            TiOadFeature.IMAGE_IDENTIFY_UUID, TiOadFeature.IMAGE_BLOCK_UUID);

    /** The firmware revision the shoe's device information service serves; null serves no such service. */
    public String firmwareRevision;

    /**
     * Gives the GATT the shoe's services, with notifications allowed on every characteristic.
     */
    public void serve(ShadowBluetoothGatt gatt) {
        if (firmwareRevision != null) {
            BluetoothGattService deviceInformation = service(ServiceSpec.DEVICE_INFORMATION.uuid, CharacteristicSpec.FIRMWARE_REVISION_STRING.uuid);
            deviceInformation.getCharacteristic(CharacteristicSpec.FIRMWARE_REVISION_STRING.uuid).setValue(firmwareRevision);
            gatt.addDiscoverableService(deviceInformation);
        }
        for (BluetoothGattService service : new BluetoothGattService[]{info, oad}) {
            gatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                gatt.allowCharacteristicNotification(characteristic);
            }
        }
    }

    /**
     * The shoe comes into range: the phone's Bluetooth service lists it as connected and the
     * GATT reports the connection.
     */
    public static void linkUp(BluetoothDevice device, ShadowBluetoothGatt gatt) {
        BluetoothManager manager = (BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        gatt.notifyConnection(device.getAddress());
    }

    /**
     * The shoe goes out of range: no longer listed as connected, and the GATT reports it.
     */
    public static void linkDown(BluetoothDevice device, ShadowBluetoothGatt gatt) {
        ShadowBluetoothManager.reset();
        gatt.notifyDisconnection(device.getAddress());
    }

    /**
     * The shoe notifies a new value of one of its characteristics.
     */
    public void notifyValue(ShadowBluetoothGatt gatt, BluetoothGattService service, java.util.UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        characteristic.setValue(value);
        gatt.getGattCallback().onCharacteristicChanged(null, characteristic);
    }

    private static BluetoothGattService service(java.util.UUID uuid, java.util.UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (java.util.UUID id : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(id,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(DescriptorSpec.CLIENT_CONFIG_CHAR.uuid,
                    BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /**
     * Runs what was posted to the main thread.
     */
    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
