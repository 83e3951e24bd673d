/*
 * Stand-in for the sensor connector's crank revolutions capability, which no registry serves. It
 * replaces com.wahoofitness.connector.capabilities.CrankRevs: passes crank revolutions readings to
 * its listeners.
 */
package com.wahoofitness.connector.capabilities;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The crank revolutions readings of a sensor. deliver() hands a reading to every listener.
 */
public class CrankRevs extends Capability {

    /** Receives crank revolutions readings. */
    public interface Listener {
        /** A new reading. */
        void onCrankRevsData(Data data);
    }

    /** One crank revolutions reading. */
    public static class Data {

        private final int crankRevs;

        public Data(int crankRevs) {
            this.crankRevs = crankRevs;
        }

        /** The crank revolutions. */
        public int getCrankRevs() {
            return crankRevs;
        }
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.CrankRevs;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a reading, from a test or the start command, to every listener. */
    public void deliver(Data data) {
        for (Listener listener : listeners) {
            listener.onCrankRevsData(data);
        }
    }
}
