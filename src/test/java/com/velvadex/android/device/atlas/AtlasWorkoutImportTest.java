/*
 * Runs a workout import end to end, from the broadcast receiver through the import service to the
 * bus events and per-user preferences. The first test connects a shoe with serial "SN-1", serves
 * and links its GATT, and sends the "import" broadcast. Robolectric only records the started
 * service, so the test builds the service and calls onHandleIntent itself. The second test covers
 * a shoe that is remembered but never connected, which must fail, and a signed-out user, for whom
 * nothing is imported or saved. Events are collected in posting order through the three
 * subscribers.
 */
package com.velvadex.android.device.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;

import com.squareup.otto.Subscribe;
import com.velvadex.android.device.DeviceTestBase;
import com.velvadex.android.event.type.DeviceSyncFailEvent;
import com.velvadex.android.event.type.DeviceSyncSuccessEvent;
import com.velvadex.android.event.type.DeviceWorkoutsReadEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;
import com.ua.zenvenix.user.UserRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * The import broadcast starts the import service, which imports from the user's connected
 * shoe through DeviceManagerWrapper. The service is run without onCreate (which injects from the
 * application's graph); its members are set as the graph would.
 */
@RunWith(RobolectricTestRunner.class)
public class AtlasWorkoutImportTest extends DeviceTestBase {
    private final List<Object> events = new ArrayList<>();
    /**
     * Serves GATT with its default values; only the serial number is set on the device in these
     * tests.
     */
    private final FakeShoe fakeShoe = new FakeShoe();

    @Subscribe
    public void onDeviceWorkoutsReadEvent(DeviceWorkoutsReadEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDeviceSyncSuccessEvent(DeviceSyncSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDeviceSyncFailEvent(DeviceSyncFailEvent event) {
        events.add(event);
    }

    @Test
    public void broadcastStartsTheImportOfTheConnectedShoe() throws Exception {
        bus.register(this);
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        AtlasDevice device = new AtlasDevice(shoe);
        // The serial set here must come back on DeviceWorkoutsReadEvent, which ties the read to
        // this connected shoe.
        device.setSerialNumber("SN-1");
        wrapper.connect(HwSensorEnum.ATLAS, device);
        idle();
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(shoe);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(shoe, gatt);
        idle();

        // The receiver only starts the service, and Robolectric records that start without running
        // it, so the started intent is checked and handed to onHandleIntent below.
        new AtlasWorkoutImportBroadcastReceiver().onReceive(context, new Intent("import"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AtlasWorkoutImportIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("import", started.getAction());

        AtlasWorkoutImportIntentService service = service();
        service.onHandleIntent(started);
        idle();

        // A successful import posts the workouts-read event first and the sync success second.
        assertEquals(2, events.size());
        assertEquals("SN-1", ((DeviceWorkoutsReadEvent) events.get(0)).getSerialNumber());
        assertTrue(events.get(1) instanceof DeviceSyncSuccessEvent);
        // Preferences are looked up for user "7", the id the base class's user manager returns, so
        // they are separate for each user.
        SharedPreferences prefs = AtlasWorkoutImportIntentService.getPreferences(UserRef.getBuilder().setId("7").build(), context);
        assertEquals(FakeShoe.ADDRESS, prefs.getString("lastSyncedDeviceAddress", null));
        assertTrue(prefs.getLong("lastImportSuccess", 0) > 0);
    }

    @Test
    public void aShoeOutOfReachFailsAndASignedOutUserImportsNothing() throws Exception {
        bus.register(this);
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        // The shoe is only remembered, never connected or linked, so the import cannot reach it
        // and must post a single DeviceSyncFailEvent.
        wrapper.getBaseDeviceManager().rememberDevice(new AtlasDevice(shoe));
        AtlasWorkoutImportIntentService service = service();
        service.onHandleIntent(new Intent());
        idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof DeviceSyncFailEvent);

        // With isAuthenticated now false, a second run must post no event and leave no synced
        // address in the user's preferences.
        signedIn = false;
        service.onHandleIntent(new Intent());
        idle();
        assertEquals(1, events.size());
        assertNull(AtlasWorkoutImportIntentService.getPreferences(UserRef.getBuilder().setId("7").build(), context)
                .getString("lastSyncedDeviceAddress", null));
    }

    private AtlasWorkoutImportIntentService service() throws Exception {
        // get() without create() skips onCreate, so the two members it would inject are set by
        // reflection instead.
        AtlasWorkoutImportIntentService service = Robolectric.buildService(AtlasWorkoutImportIntentService.class).get();
        set(service, "deviceManagerWrapper", wrapper);
        set(service, "userManager", userManager);
        return service;
    }
}
