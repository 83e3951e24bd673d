/*
 * Connects the app's event bus to a watch's sports app in both directions. Connection broadcasts
 * drive init() and release(), which add or remove the bus subscription and the incoming-data
 * handler and report the change to RemoteManager. Each subscribed event is read by field name
 * through Gson, formatted into a PebbleDictionary and sent to the sports app. configure() stores
 * isMetric and preferSpeed, which the distance and speed handlers then use. Button presses come
 * back through MyPebbleDataReceiver and become a pause/resume toggle.
 */
package com.velvadex.android.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.remote.events.remote.SendToRemoteConfigEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDiscardEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDistanceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteHeartRateEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePauseEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteResumeEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSaveEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStopEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;
import com.getpebble.android.kit.Constants;
import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Mirrors the recording on a paired watch through the watch's built-in sports app: time,
 * distance, pace or speed and heart rate go to it as the SendToRemote* events arrive, and its
 * button pauses or resumes the recording. The application registers the two connection
 * receivers and calls init() when a watch is already connected.
 */
@Singleton
public class PebbleWatchManager {
    private static final String TAG = PebbleWatchManager.class.getSimpleName();

    @ForApplication
    @Inject
    Context context;
    @Inject
    EventBus eventBus;
    @Inject
    RemoteManager remoteManager;

    /**
     * Reads the events' values by field name, because the shown events keep them only as private
     * fields; each read serializes the whole event to a JSON tree.
     */
    private final Gson gson = new Gson();
    private boolean initialized = false;
    /**
     * Units stay metric and the speed field shows pace until a start or config event calls
     * configure().
     */
    private boolean isMetric = true;
    private boolean preferSpeed = false;
    /**
     * Handle returned by registerReceivedDataHandler, kept so release() can unregister exactly
     * that receiver; it is null while not initialized.
     */
    private BroadcastReceiver dataReceiver;

    /** A watch connected: start mirroring. */
    public final BroadcastReceiver mPebbleConnectedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The initialized flag makes repeated connect broadcasts harmless, so the bus
            // registration happens once.
            init();
        }
    };

    /** The watch went away: stop mirroring. */
    public final BroadcastReceiver mPebbleDisconnectedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            release();
        }
    };

    @Inject
    public PebbleWatchManager() {
    }

    /** Starts mirroring to the connected watch; later calls do nothing until it disconnects. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        MmfLogger.debug(TAG + " init");
        remoteManager.init();
        // Subscribing before remoteDeviceConnected() means any event posted after that report
        // already finds this handler.
        eventBus.register(this);
        dataReceiver = PebbleKit.registerReceivedDataHandler(context, new MyPebbleDataReceiver());
        remoteManager.remoteDeviceConnected();
    }

    /**
     * Undoes init() and reports the disconnect; it does nothing when not initialized, so a
     * disconnect broadcast without an earlier connect changes nothing.
     */
    private void release() {
        if (!initialized) {
            return;
        }
        initialized = false;
        eventBus.unregister(this);
        if (dataReceiver != null) {
            context.unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }
        remoteManager.remoteDeviceDisconnected();
    }

    private void send(PebbleDictionary data) {
        PebbleKit.sendDataToPebble(context, Constants.SPORTS_UUID, data);
    }

    private void sendState(int state) {
        PebbleDictionary data = new PebbleDictionary();
        data.addUint8(Constants.SPORTS_STATE_KEY, (byte) state);
        send(data);
    }

    /**
     * Reads the fields named isMetric and preferSpeed from whatever event it is given, so both
     * start and config events must carry both fields.
     */
    private void configure(Object configEvent) {
        JsonObject values = gson.toJsonTree(configEvent).getAsJsonObject();
        isMetric = values.get("isMetric").getAsBoolean();
        preferSpeed = values.get("preferSpeed").getAsBoolean();
        PebbleDictionary data = new PebbleDictionary();
        data.addUint8(Constants.SPORTS_UNITS_KEY,
                (byte) (isMetric ? Constants.SPORTS_UNITS_METRIC : Constants.SPORTS_UNITS_IMPERIAL));
        send(data);
    }

    /** Reads one numeric value of a relayed event. */
    private double value(Object event, String name) {
        // The name must match the event's field name exactly.
        return gson.toJsonTree(event).getAsJsonObject().get(name).getAsDouble();
    }

    @Subscribe
    public void onStartEvent(SendToRemoteStartEvent event) {
        // The sports app is launched first, so the units and running state that follow have an app
        // to receive them.
        PebbleKit.startAppOnPebble(context, Constants.SPORTS_UUID);
        configure(event);
        sendState(Constants.SPORTS_STATE_RUNNING);
    }

    @Subscribe
    public void onConfigEvent(SendToRemoteConfigEvent event) {
        configure(event);
    }

    @Subscribe
    public void onPauseEvent(SendToRemotePauseEvent event) {
        sendState(Constants.SPORTS_STATE_PAUSED);
    }

    @Subscribe
    public void onResumeEvent(SendToRemoteResumeEvent event) {
        sendState(Constants.SPORTS_STATE_RUNNING);
    }

    @Subscribe
    public void onStopEvent(SendToRemoteStopEvent event) {
        // Stop marks the session ended but leaves the sports app open; only save or discard closes
        // it.
        sendState(Constants.SPORTS_STATE_END);
    }

    @Subscribe
    public void onSaveEvent(SendToRemoteSaveEvent event) {
        PebbleKit.closeAppOnPebble(context, Constants.SPORTS_UUID);
    }

    @Subscribe
    public void onDiscardEvent(SendToRemoteDiscardEvent event) {
        PebbleKit.closeAppOnPebble(context, Constants.SPORTS_UUID);
    }

    /** Time as h:mm:ss. */
    @Subscribe
    public void onTimeEvent(SendToRemoteTimeEvent event) {
        // For example, totalMsec 3,725,000 gives sec 3725, shown as 1:02:05. Hours do not wrap, so
        // 90,000 seconds shows as 25:00:00.
        long sec = (long) value(event, "totalMsec") / 1000L;
        PebbleDictionary data = new PebbleDictionary();
        data.addString(Constants.SPORTS_TIME_KEY,
                String.format(Locale.US, "%d:%02d:%02d", sec / 3600, (sec / 60) % 60, sec % 60));
        send(data);
    }

    /** Distance in km or miles, two decimals. */
    @Subscribe
    public void onDistanceEvent(SendToRemoteDistanceEvent event) {
        double meters = value(event, "distanceMeters");
        double distance = isMetric ? Utils.metersToKM(meters) : Utils.metersToMiles(meters);
        PebbleDictionary data = new PebbleDictionary();
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        data.addString(Constants.SPORTS_DISTANCE_KEY, String.format(Locale.US, "%.2f", distance));
        send(data);
    }

    /** Current speed (km/h or mph) or pace (m:ss per km or mile). */
    @Subscribe
    public void onSpeedEvent(SendToRemoteSpeedEvent event) {
        double metersPerSecond = value(event, "speedCur");
        PebbleDictionary data = new PebbleDictionary();
        if (preferSpeed) {
            double speed = isMetric ? Utils.metersPerSecondToKilometersPerHour(metersPerSecond)
                    : Utils.metersPerSecondToMilesPerHour(metersPerSecond);
            // The label key tells the sports app whether the data field holds speed or pace.
            data.addUint8(Constants.SPORTS_LABEL_KEY, (byte) Constants.SPORTS_DATA_SPEED);
            data.addString(Constants.SPORTS_DATA_KEY, String.format(Locale.US, "%.1f", speed));
        } else {
            // A zero or negative speed skips the conversion and shows a pace of 0:00.
            double minutes = metersPerSecond <= 0 ? 0 : (isMetric ? Utils.metersPerSecondToMinPerKilometer(metersPerSecond)
                    : Utils.metersPerSecondToMinPerMile(metersPerSecond));
            // Rounding to whole seconds before splitting keeps the seconds below 60: 5.999 minutes
            // becomes 360 s and shows 6:00, not 5:60.
            long paceSec = Math.round(minutes * 60);
            data.addUint8(Constants.SPORTS_LABEL_KEY, (byte) Constants.SPORTS_DATA_PACE);
            data.addString(Constants.SPORTS_DATA_KEY, String.format(Locale.US, "%d:%02d", paceSec / 60, paceSec % 60));
        }
        send(data);
    }

    @Subscribe
    public void onHeartRateEvent(SendToRemoteHeartRateEvent event) {
        PebbleDictionary data = new PebbleDictionary();
        // The cast keeps the low eight bits: 160 bpm becomes byte -96, whose bits 0xA0 read as 160
        // in an unsigned 8-bit field.
        data.addUint8(Constants.SPORTS_HR_BPM_KEY, (byte) (int) value(event, "currentHeartRate"));
        send(data);
    }

    /** The sports app's button toggles pause and resume. */
    private class MyPebbleDataReceiver extends PebbleKit.PebbleDataReceiver {
        MyPebbleDataReceiver() {
            super(Constants.SPORTS_UUID);
        }

        @Override
        public void receiveData(Context context, int transactionId, PebbleDictionary data) {
            // Every message from the sports app is acknowledged, whatever it contains.
            PebbleKit.sendAckToPebble(context, transactionId);
            // Any message that carries the state key triggers the toggle, whatever state value it
            // holds.
            if (data.getUnsignedIntegerAsLong(Constants.SPORTS_STATE_KEY) != null) {
                remoteManager.pauseOrResumeSwitch();
            }
        }
    }
}
