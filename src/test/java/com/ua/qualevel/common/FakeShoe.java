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
 * with its device info, OAD and jump test services. Put in range, the shoe answers by itself: it
 * tells its running image, installs an uploaded one (whose text after the 16-byte header is its
 * revision) and restarts, and when a jump test starts its wearer makes the {@link #jumps}.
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

    /** The shoe's jump test service. */
    public final BluetoothGattService jumpTest = service(AtlasServiceSpec.ATLAS_JUMP_TEST.uuid,
            AtlasCharacteristicSpec.ATLAS_JUMP_TEST_NOTIFY.uuid);

    /** The firmware revision the shoe's device information service serves; null serves no such service. */
    public String firmwareRevision;
    /** The serial number the device information service serves with the revision. */
    public String serialNumber = "SN-55";
    /** Flight times (ms) of the jumps the wearer makes in a jump test. */
    public int[] jumps = {500, 520, 480};
    /** The version word of the running image. */
    private int activeImage;
    private final java.util.Map<Integer, byte[]> uploaded = new java.util.TreeMap<>();

    /**
     * Gives the GATT the shoe's services, with notifications allowed on every characteristic.
     */
    public void serve(ShadowBluetoothGatt gatt) {
        if (firmwareRevision != null) {
            BluetoothGattService deviceInformation = service(ServiceSpec.DEVICE_INFORMATION.uuid,
                    CharacteristicSpec.FIRMWARE_REVISION_STRING.uuid, CharacteristicSpec.SERIAL_NUMBER_STRING.uuid);
            deviceInformation.getCharacteristic(CharacteristicSpec.FIRMWARE_REVISION_STRING.uuid).setValue(firmwareRevision);
            deviceInformation.getCharacteristic(CharacteristicSpec.SERIAL_NUMBER_STRING.uuid).setValue(serialNumber);
            gatt.addDiscoverableService(deviceInformation);
        }
        for (BluetoothGattService service : new BluetoothGattService[]{info, oad, jumpTest}) {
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
    public static void notifyValue(ShadowBluetoothGatt gatt, BluetoothGattService service, java.util.UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        characteristic.setValue(value);
        gatt.getGattCallback().onCharacteristicChanged(null, characteristic);
    }

    public static BluetoothGattService service(java.util.UUID uuid, java.util.UUID... characteristics) {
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
     * Puts the shoe in range at its address, running firmware 1.1 unless another revision is set.
     */
    public BluetoothDevice putInRange(BluetoothAdapter adapter) {
        if (firmwareRevision == null) {
            firmwareRevision = "1.1";
        }
        return inRange(adapter, ADDRESS, NAME, this::serve, this::answer);
    }

    /**
     * How a device in range answers what the phone writes: a characteristic's new value, or for
     * a notification switch the characteristic and the descriptor's value.
     */
    public interface Answer {
        void onWrite(ShadowBluetoothGatt gatt, java.util.UUID characteristic, byte[] value);
    }

    /**
     * A device in range: scans see it, and each connection the phone opens to it gets the
     * device's services and link, and the device's answers to what the phone writes.
     */
    public static BluetoothDevice inRange(BluetoothAdapter adapter, String address, String name,
            java.util.function.Consumer<ShadowBluetoothGatt> services, final Answer answer) {
        final BluetoothDevice device = bluetoothDevice(adapter, address, name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new android.bluetooth.le.ScanResult(device, null, -50, 0));
        shadowOf(device).setGattConnectionInterceptor(bluetoothGatt -> {
            final ShadowBluetoothGatt gatt = shadowOf(bluetoothGatt);
            gatt.setGattCallback(new Answering(gatt.getGattCallback(), gatt, answer));
            services.accept(gatt);
            later(() -> linkUp(device, gatt));
        });
        return device;
    }

    /**
     * The shoe answers: an image request with its running image's header, the image's blocks by
     * installing it once all are in, a jump test with its wearer's jumps.
     */
    private void answer(ShadowBluetoothGatt gatt, java.util.UUID characteristic, byte[] value) {
        if (TiOadFeature.IMAGE_IDENTIFY_UUID.equals(characteristic) && value.length == 1) {
            later(() -> notifyValue(gatt, oad, TiOadFeature.IMAGE_IDENTIFY_UUID,
                    new byte[]{(byte) activeImage, (byte) (activeImage >> 8), 0, 0, 'A', 'A', 'A', 'A'}));
        } else if (TiOadFeature.IMAGE_BLOCK_UUID.equals(characteristic)) {
            uploaded.put((value[0] & 0xff) | (value[1] & 0xff) << 8, java.util.Arrays.copyOfRange(value, 2, value.length));
            byte[] header = uploaded.get(0);
            if (header != null && uploaded.size() * 4 >= ((header[6] & 0xff) | (header[7] & 0xff) << 8)) {
                install(gatt);
            }
        } else if (AtlasCharacteristicSpec.ATLAS_JUMP_TEST_NOTIFY.uuid.equals(characteristic) && value[0] != 0) {
            for (int jump : jumps) {
                later(() -> notifyValue(gatt, jumpTest, characteristic, new byte[]{(byte) jump, (byte) (jump >> 8)}));
            }
        }
    }

    /** Runs the uploaded image: its revision, then a restart, which drops the link. */
    private void install(ShadowBluetoothGatt gatt) {
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
        for (byte[] block : uploaded.values()) {
            image.write(block, 0, block.length);
        }
        byte[] bytes = image.toByteArray();
        uploaded.clear();
        activeImage = (bytes[4] & 0xff) | (bytes[5] & 0xff) << 8;
        int end = 16;
        while (end < bytes.length && bytes[end] != 0 && bytes[end] != (byte) 0xff) {
            end++;
        }
        firmwareRevision = new String(bytes, 16, end - 16, java.nio.charset.StandardCharsets.US_ASCII);
        later(() -> gatt.notifyDisconnection(ADDRESS));
    }

    private static void later(Runnable runnable) {
        new android.os.Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Passes everything on to the phone's callback, then lets the device answer what was written. */
    private static final class Answering extends android.bluetooth.BluetoothGattCallback {
        private final android.bluetooth.BluetoothGattCallback phone;
        private final ShadowBluetoothGatt gatt;
        private final Answer answer;

        Answering(android.bluetooth.BluetoothGattCallback phone, ShadowBluetoothGatt gatt, Answer answer) {
            this.phone = phone;
            this.gatt = gatt;
            this.answer = answer;
        }

        /** Told later, as a radio link changes after the call that asked for it has returned. */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            later(() -> phone.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            phone.onCharacteristicWrite(g, c, status);
            answer.onWrite(gatt, c.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            phone.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            phone.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            phone.onDescriptorWrite(g, d, status);
            answer.onWrite(gatt, d.getCharacteristic().getUuid(), d.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            phone.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            phone.onReadRemoteRssi(g, rssi, status);
        }
    }

    /**
     * Runs what was posted to the main thread.
     */
    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
