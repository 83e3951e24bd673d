/*
 * Stand-in for the sensor connector's bike power capability, which no registry serves. It replaces
 * com.wahoofitness.connector.capabilities.BikePower: passes bike power readings to its listeners.
 */
package com.wahoofitness.connector.capabilities;

import com.wahoofitness.common.datatypes.Power;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The bike power readings of a sensor. deliver() hands a reading to every listener.
 */
public class BikePower extends Capability {

    /** Receives bike power readings. */
    public interface Listener {
        /** A new reading. */
        void onBikePowerData(Data data);
    }

    /** One bike power reading. */
    public static class Data {

        private final Power instantaneousPower;

        public Data(Power instantaneousPower) {
            this.instantaneousPower = instantaneousPower;
        }

        /** The power now. */
        public Power getInstantaneousPower() {
            return instantaneousPower;
        }
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.BikePower;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a reading, from a test or the start command, to every listener. */
    public void deliver(Data data) {
        for (Listener listener : listeners) {
            listener.onBikePowerData(data);
        }
    }
}
