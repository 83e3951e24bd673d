/*
 * Checks the remote display services that sit between RemoteManager and a device.
 * RemoteControllerService and SamsungGearMessageService take commands as Intents and relay
 * SendToRemote* events as broadcasts. PebbleWatchManager talks to the watch's sports app over the
 * kit's broadcast intents. RemoteManager is a stub that records the name of each overridden call
 * in calls, so the tests can assert which buttons reached it and in what order. The services'
 * fields are injected by reflection, and the sent broadcasts are read back from Robolectric's
 * record of broadcast intents.
 */
package com.velvadex.android.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.getpebble.android.kit.Constants;
import com.getpebble.android.kit.util.PebbleDictionary;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.remote.events.remote.SendToRemoteDistanceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The remote displays: a controller companion and the watch's sports app get the SendToRemote*
 * events RemoteManager posts, and their buttons reach RemoteManager.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServicesTest {

    private Application app;
    private EventBus eventBus;
    private RemoteManager remoteManager;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        eventBus = new EventBus();
        // Only the overridden methods are recorded; any other RemoteManager method runs its own
        // code.
        remoteManager = new RemoteManager() {
            @Override
            public void init() {
                calls.add("init");
            }

            @Override
            public void remoteDeviceConnected() {
                calls.add("connected");
            }

            @Override
            public void remoteDeviceDisconnected() {
                calls.add("disconnected");
            }

            @Override
            public void updateAllData() {
                calls.add("update all");
            }

            @Override
            public void pauseOrResumeSwitch() {
                calls.add("pause/resume");
            }

            @Override
            public void remoteStoppedWorkout() {
                calls.add("stop");
            }
        };
    }

    /**
     * Walks up the class chain until it finds a field with that name and sets it. If no class
     * declares the field, the walk reaches null and getDeclaredField throws NullPointerException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /**
     * Builds a command Intent carrying its command name as an extra, as RemoteControllerService
     * expects.
     */
    private static Intent command(String command) {
        return new Intent(RemoteControllerService.ACTION_COMMAND).putExtra(RemoteControllerService.EXTRA_COMMAND, command);
    }

    /**
     * Filters every broadcast the application has sent by action, keeping them in send order.
     */
    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /**
     * Through the controller companion: once connected it gets every SendToRemote* event
     * with its values, its buttons drive RemoteManager, and after disconnecting nothing more is sent.
     */
    @Test
    public void controllerRelaysEventsAndSendsCommands() throws Exception {
        RemoteControllerService service = Robolectric.buildService(RemoteControllerService.class).get();
        set(service, "eventBus", eventBus);
        set(service, "remoteManager", remoteManager);

        // Sent before any connect, so it is expected not to be relayed; only one relay is counted
        // below.
        eventBus.post(new SendToRemoteTimeEvent(1000L));
        // Connecting is expected to reach RemoteManager as "connected" followed by "update all".
        service.onStartCommand(command("connect"), 0, 1);
        eventBus.post(new SendToRemoteTimeEvent(754000L));
        service.onStartCommand(command("pause_resume"), 0, 2);
        service.onStartCommand(command("stop"), 0, 3);
        service.onStartCommand(command("disconnect"), 0, 4);
        // Sent after the disconnect, so it too is expected not to be relayed.
        eventBus.post(new SendToRemoteTimeEvent(755000L));

        assertEquals(Arrays.asList("connected", "update all", "pause/resume", "stop", "disconnected"), calls);
        List<Intent> relayed = broadcasts(RemoteControllerService.ACTION_RELAY);
        assertEquals(1, relayed.size());
        // Only this app's own receivers get the recording's data.
        assertEquals(app.getPackageName(), relayed.get(0).getPackage());
        assertEquals("SendToRemoteTimeEvent", relayed.get(0).getStringExtra(RemoteControllerService.EXTRA_EVENT));
        // The event's fields travel as JSON in the data extra, here the 754000 ms total.
        assertEquals("{\"totalMsec\":754000}", relayed.get(0).getStringExtra(RemoteControllerService.EXTRA_DATA));
    }

    /** The gear-watch service relays on its own action, and the debug screen's text reaches the watch. */
    @Test
    public void gearWatchGetsRelaysAndDebugMessages() throws Exception {
        SamsungGearMessageService service = Robolectric.buildService(SamsungGearMessageService.class).get();
        set(service, "eventBus", eventBus);
        set(service, "remoteManager", remoteManager);
        service.onStartCommand(command("connect"), 0, 1);
        // The distance event is relayed on the gear-specific action and is the first of the two
        // relays.
        eventBus.post(new SendToRemoteDistanceEvent(1200f));
        // The debug text goes in the same data extra the relays use and becomes the second gear
        // relay.
        service.onStartCommand(new Intent(SamsungGearMessageService.ACTION_DEBUG_MESSAGE)
                .putExtra(RemoteControllerService.EXTRA_DATA, "hello watch"), 0, 2);

        List<Intent> relayed = broadcasts(SamsungGearMessageService.ACTION_GEAR_RELAY);
        assertEquals(2, relayed.size());
        assertEquals("SendToRemoteDistanceEvent", relayed.get(0).getStringExtra(RemoteControllerService.EXTRA_EVENT));
        assertEquals("hello watch", relayed.get(1).getStringExtra(RemoteControllerService.EXTRA_DATA));
    }

    /**
     * The watch's sports app: a start sets metric units and the running state, the distance is
     * sent in km, and the app's button toggles pause and resume.
     */
    @Test
    public void watchSportsAppMirrorsTheRecording() throws Exception {
        PebbleWatchManager pebble = new PebbleWatchManager();
        pebble.context = app;
        pebble.eventBus = eventBus;
        pebble.remoteManager = remoteManager;
        // The connected receiver is invoked directly, before init(); even so, the recorded order
        // below puts "init" before "connected".
        pebble.mPebbleConnectedBroadcastReceiver.onReceive(app, new Intent(Constants.INTENT_PEBBLE_CONNECTED));
        pebble.init();

        // One start plus one distance produce three sends to the sports app: the first carries the
        // units key and the third the distance.
        eventBus.post(new SendToRemoteStartEvent(true, false, false, false, true, "Running", "Run"));
        eventBus.post(new SendToRemoteDistanceEvent(2500f));

        List<String> sent = new ArrayList<>();
        for (Intent intent : broadcasts(Constants.INTENT_APP_SEND)) {
            assertEquals(Constants.SPORTS_UUID, intent.getSerializableExtra(Constants.APP_UUID));
            sent.add(intent.getStringExtra(Constants.MSG_DATA));
        }
        assertEquals(3, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"key\":" + Constants.SPORTS_UNITS_KEY));
        // 2500 m is expected to appear as "2.50" km, with two decimals.
        assertTrue(sent.get(2), sent.get(2).contains("\"2.50\""));

        PebbleDictionary button = new PebbleDictionary();
        // A button press arrives from the watch as the sports-state key set to paused; it is
        // expected to reach RemoteManager as the pause/resume switch.
        button.addUint8(Constants.SPORTS_STATE_KEY, (byte) Constants.SPORTS_STATE_PAUSED);
        app.sendBroadcast(new Intent(Constants.INTENT_APP_RECEIVE)
                .putExtra(Constants.APP_UUID, Constants.SPORTS_UUID)
                .putExtra(Constants.TRANSACTION_ID, 5)
                .putExtra(Constants.MSG_DATA, button.toJsonString()));
        // Robolectric delivers the broadcast on the main looper, so idling is needed for the
        // receiver to run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("init", "connected", "pause/resume"), calls);

        // The disconnected receiver is expected to end with a "disconnected" call.
        pebble.mPebbleDisconnectedBroadcastReceiver.onReceive(app, new Intent(Constants.INTENT_PEBBLE_DISCONNECTED));
        assertEquals("disconnected", calls.get(calls.size() - 1));
    }
}
