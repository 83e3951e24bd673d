package com.velvadex.android.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AbstractEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Links a remote controller (a companion app on another device) to the recording. The remote talks
 * to it with intents: ACTION_COMMAND with EXTRA_COMMAND ("connect", "disconnect", "start",
 * "start_without_gps", "pause_resume", "pause", "resume", "stop", "save", "discard"), which go to
 * RemoteManager. While a remote is connected, every SendToRemote* event RemoteManager posts is
 * relayed to it as a broadcast of getRelayAction() with EXTRA_EVENT (the event's name) and
 * EXTRA_DATA (its values as JSON).
 */
public class RemoteControllerService extends Service {
    private static final String TAG = RemoteControllerService.class.getSimpleName();

    public static final String ACTION_COMMAND = "com.velvadex.android.remote.COMMAND";
    public static final String ACTION_RELAY = "com.velvadex.android.remote.RELAY";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_DATA = "data";

    @Inject
    EventBus eventBus;
    @Inject
    RemoteManager remoteManager;

    private final Gson gson = new Gson();
    /** Otto finds handlers on the registered object's own class only, so the relay is its own object. */
    private final MyRelay relay = new MyRelay();
    private boolean isRemoteConnected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplicationContext()).getObjectGraph().inject(this);
        remoteManager.init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_COMMAND.equals(intent.getAction())) {
            onCommand(intent.getStringExtra(EXTRA_COMMAND));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The broadcast action the relayed events are sent with. */
    protected String getRelayAction() {
        return ACTION_RELAY;
    }

    /** Hands one remote command to RemoteManager; unknown commands are logged and dropped. */
    protected void onCommand(String command) {
        if ("connect".equals(command)) {
            connect();
        } else if ("disconnect".equals(command)) {
            disconnect();
        } else if ("start".equals(command)) {
            remoteManager.remoteStartedWorkout();
        } else if ("start_without_gps".equals(command)) {
            remoteManager.remoteStartWithOrWithoutGps();
        } else if ("pause_resume".equals(command)) {
            remoteManager.pauseOrResumeSwitch();
        } else if ("pause".equals(command)) {
            remoteManager.remotePausedWorkout();
        } else if ("resume".equals(command)) {
            remoteManager.remoteResumedWorkout();
        } else if ("stop".equals(command)) {
            remoteManager.remoteStoppedWorkout();
        } else if ("save".equals(command)) {
            remoteManager.remoteSavedWorkout();
        } else if ("discard".equals(command)) {
            remoteManager.remoteDiscardedWorkout();
        } else {
            MmfLogger.warn(TAG + " unknown remote command " + command);
        }
    }

    /** Counts the remote as connected and starts relaying; the remote then gets all current data. */
    private void connect() {
        if (!isRemoteConnected) {
            isRemoteConnected = true;
            eventBus.register(relay);
            remoteManager.remoteDeviceConnected();
            remoteManager.updateAllData();
        }
    }

    private void disconnect() {
        if (isRemoteConnected) {
            isRemoteConnected = false;
            eventBus.unregister(relay);
            remoteManager.remoteDeviceDisconnected();
        }
    }

    /** Sends a message to the remote as a broadcast of getRelayAction(), within this app. */
    protected void sendToRemote(String eventName, String data) {
        Intent relay = new Intent(getRelayAction());
        relay.setPackage(getPackageName());
        relay.putExtra(EXTRA_EVENT, eventName);
        relay.putExtra(EXTRA_DATA, data);
        sendBroadcast(relay);
    }

    private class MyRelay {
        /**
         * Receives every event on the bus (Otto delivers to handlers of supertypes) and relays those
         * of the SendToRemote* family.
         */
        @Subscribe
        public void onEvent(AbstractEvent event) {
            if (event.getClass().getPackage() == SendToRemoteStartEvent.class.getPackage()) {
                sendToRemote(event.getEventName(), gson.toJson(event));
            }
        }
    }
}
