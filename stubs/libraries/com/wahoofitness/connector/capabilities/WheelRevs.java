/*
 * Stand-in for the sensor connector's wheel revolutions capability, which no registry serves. It
 * replaces com.wahoofitness.connector.capabilities.WheelRevs: passes wheel revolutions readings to
 * its listeners.
 */
package com.wahoofitness.connector.capabilities;

import com.wahoofitness.common.datatypes.TimeInstant;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The wheel revolutions readings of a sensor. deliver() hands a reading to every listener.
 */
public class WheelRevs extends Capability {

    /** Receives wheel revolutions readings. */
    public interface Listener {
        /** A new reading. */
        void onWheelRevsData(Data data);
    }

    /** One wheel revolutions reading. */
    public static class Data {

        private final TimeInstant deviceTime;
        private final long accumWheelRevs;

        public Data(TimeInstant deviceTime, long accumWheelRevs) {
            this.deviceTime = deviceTime;
            this.accumWheelRevs = accumWheelRevs;
        }

        /** The time of the reading on the sensor's clock. */
        public TimeInstant getDeviceTime() {
            return deviceTime;
        }

        /** The wheel revolutions counted since the sensor started. */
        public long getAccumWheelRevs() {
            return accumWheelRevs;
        }
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.WheelRevs;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a reading, from a test or the start command, to every listener. */
    public void deliver(Data data) {
        for (Listener listener : listeners) {
            listener.onWheelRevsData(data);
        }
    }
}
