package com.velvadex.android.testsupport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.ua.jbl.ble.JblModule;
import com.ua.qualevel.common.FakeShoe;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

import stubs.server.ApiServer;

/**
 * Devices in range of the phone, as the start command's -Ddevices=shoe,hr,jbl puts them: the
 * tests' shoe stand-in (FakeShoe, firmware 1.1), a heart rate strap and heart rate headphones
 * (registered with the headphone stand-in), played by Robolectric's Bluetooth shadows. With the
 * shoe comes what the API stand-in holds for it: the user's gear with its serial number and a newer
 * firmware release to download.
 */
public final class DevicesInRange {

    public static final String STRAP_ADDRESS = "00:11:22:33:44:01";
    public static final String STRAP_NAME = "UA HR 7F21";
    public static final String HEADPHONES_ADDRESS = "00:11:22:33:44:02";
    public static final String HEADPHONES_NAME = "HR Headphones 3C";
    /** The firmware release the server offers for the shoe. */
    public static final String NEWER_FIRMWARE = "1.2";
    private static final int HEART_RATE_BPM = 72;

    private DevicesInRange() {
    }

    /**
     * Puts the named devices ("shoe", "hr", "jbl") in range; with the shoe, the server's part too.
     * Answers the shoe, or null.
     */
    public static FakeShoe put(StandInServersApplication app, String devices) throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true);
        FakeShoe shoe = null;
        if (devices.contains("shoe")) {
            shoe = new FakeShoe();
            shoe.putInRange(adapter);
            publish(app.getApiServer(), shoe.serialNumber);
        }
        if (devices.contains("hr")) {
            tellingHeartRate(adapter, STRAP_ADDRESS, STRAP_NAME);
        }
        if (devices.contains("jbl")) {
            JblModule.registerHeadphones(HEADPHONES_ADDRESS);
            tellingHeartRate(adapter, HEADPHONES_ADDRESS, HEADPHONES_NAME);
        }
        return shoe;
    }

    /**
     * A device in range that tells its wearer's heart rate (flags 0: one byte of bpm) once its
     * notifications are switched on, and again every second until they are switched off.
     */
    private static void tellingHeartRate(BluetoothAdapter adapter, String address, String name) {
        final BluetoothGattService heartRate = FakeShoe.service(ServiceSpec.HEART_RATE.uuid,
                CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid);
        final Handler main = new Handler(Looper.getMainLooper());
        FakeShoe.inRange(adapter, address, name, gatt -> {
            gatt.addDiscoverableService(heartRate);
            gatt.allowCharacteristicNotification(heartRate.getCharacteristic(CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid));
        }, new FakeShoe.Answer() {
            private Runnable telling;

            @Override
            public void onWrite(ShadowBluetoothGatt gatt, UUID characteristic, byte[] value) {
                if (!CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid.equals(characteristic)) {
                    return;
                }
                main.removeCallbacks(telling);
                telling = value[0] == 0 ? null : new Runnable() {
                    @Override
                    public void run() {
                        if (!gatt.isClosed()) {
                            FakeShoe.notifyValue(gatt, heartRate, characteristic, new byte[]{0, HEART_RATE_BPM});
                            main.postDelayed(this, 1000);
                        }
                    }
                };
                if (telling != null) {
                    telling.run();
                }
            }
        });
    }

    /**
     * The server's part of the shoe: the user's gear with its serial number, and firmware
     * {@link #NEWER_FIRMWARE} for it with its image (whose text after the header is its revision).
     */
    public static void publish(ApiServer api, String serialNumber) {
        byte[] image = new byte[32];
        java.util.Arrays.fill(image, (byte) 0xff);
        // Header: version word 1 (the other slot than the running image's 0), length 8 words.
        byte[] header = {0, 0, 0, 0, 1, 0, 8, 0, 'B', 'B', 'B', 'B', 0, 0, 0, 0};
        System.arraycopy(header, 0, image, 0, header.length);
        byte[] revision = NEWER_FIRMWARE.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(revision, 0, image, header.length, revision.length);
        api.publishFile("/v7.1/device/firmware_image/1/", image);
        api.create("/v7.1/device/firmware/" + serialNumber + "/", json("{\"version\":\"" + NEWER_FIRMWARE
                + "\",\"download_url\":\"" + api.getBaseUrl() + "/v7.1/device/firmware_image/1/file/\"}"));
        api.create("/v7.0/user_gear/", json("{\"name\":\"My connected shoes\",\"serial_number\":\""
                + serialNumber + "\",\"retired\":false,\"gear\":{\"brand\":\"Connected\",\"_links\":{\"self\":"
                + "[{\"id\":\"253231\",\"href\":\"/v7.1/gear/253231/\"}]}}}"));
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
