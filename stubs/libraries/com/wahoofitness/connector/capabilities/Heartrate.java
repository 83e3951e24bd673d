/*
 * Stand-in for the sensor connector's heart rate capability, which no registry serves. It replaces
 * com.wahoofitness.connector.capabilities.Heartrate: passes heart rate readings to its listeners.
 */
package com.wahoofitness.connector.capabilities;

import com.wahoofitness.common.datatypes.Rate;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The heart rate readings of a sensor. deliver() hands a reading to every listener.
 */
public class Heartrate extends Capability {

    /** Receives heart rate readings. */
    public interface Listener {
        /** A new reading. */
        void onHeartrateData(Data data);

        /** The readings started over. */
        void onHeartrateDataReset();
    }

    /** One heart rate reading. */
    public static class Data {

        private final Rate heartrate;
        private final Rate avgHeartrate;

        public Data(Rate heartrate, Rate avgHeartrate) {
            this.heartrate = heartrate;
            this.avgHeartrate = avgHeartrate;
        }

        /** The beats per minute now. */
        public Rate getHeartrate() {
            return heartrate;
        }

        /** The average beats per minute. */
        public Rate getAvgHeartrate() {
            return avgHeartrate;
        }
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.Heartrate;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a reading, from a test or the start command, to every listener. */
    public void deliver(Data data) {
        for (Listener listener : listeners) {
            listener.onHeartrateData(data);
        }
    }
}
