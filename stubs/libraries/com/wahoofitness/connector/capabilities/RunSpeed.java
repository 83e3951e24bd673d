/*
 * Stand-in for the sensor connector's running speed capability, which no registry serves. It
 * replaces com.wahoofitness.connector.capabilities.RunSpeed: passes running speed readings to its
 * listeners.
 */
package com.wahoofitness.connector.capabilities;

import com.wahoofitness.common.datatypes.Distance;
import com.wahoofitness.common.datatypes.Speed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The running speed readings of a sensor. deliver() hands a reading to every listener.
 */
public class RunSpeed extends Capability {

    /** Receives running speed readings. */
    public interface Listener {
        /** A new reading. */
        void onRunSpeedData(Data data);

        /** The readings started over. */
        void onRunSpeedDataReset();
    }

    /** One running speed reading. */
    public static class Data {

        private final Speed speed;
        private final Speed avgSpeed;
        private final Distance accumulatedDistance;

        public Data(Speed speed, Speed avgSpeed, Distance accumulatedDistance) {
            this.speed = speed;
            this.avgSpeed = avgSpeed;
            this.accumulatedDistance = accumulatedDistance;
        }

        /** The speed now. */
        public Speed getSpeed() {
            return speed;
        }

        /** The average speed. */
        public Speed getAvgSpeed() {
            return avgSpeed;
        }

        /** The distance covered since the sensor started. */
        public Distance getAccumulatedDistance() {
            return accumulatedDistance;
        }
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.RunSpeed;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a reading, from a test or the start command, to every listener. */
    public void deliver(Data data) {
        for (Listener listener : listeners) {
            listener.onRunSpeedData(data);
        }
    }
}
