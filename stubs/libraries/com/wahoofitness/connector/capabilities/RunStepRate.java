/*
 * Stand-in for the sensor connector's running step rate capability, which no registry serves. It
 * replaces com.wahoofitness.connector.capabilities.RunStepRate: passes running step rate readings
 * to its listeners.
 */
package com.wahoofitness.connector.capabilities;

import com.wahoofitness.common.datatypes.Rate;
import com.wahoofitness.common.datatypes.TimeInstant;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The running step rate readings of a sensor. deliver() hands a reading to every listener.
 */
public class RunStepRate extends Capability {

    /** Receives running step rate readings. */
    public interface Listener {
        /** A new reading. */
        void onRunStepRateData(Data data);

        /** The readings started over. */
        void onRunStepRateDataReset();
    }

    /** One running step rate reading. */
    public static class Data {

        private final TimeInstant time;
        private final Rate stepRate;

        public Data(TimeInstant time, Rate stepRate) {
            this.time = time;
            this.stepRate = stepRate;
        }

        /** The time of the reading on the sensor's clock. */
        public TimeInstant getTime() {
            return time;
        }

        /** The steps per minute. */
        public Rate getStepRate() {
            return stepRate;
        }
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.RunStepRate;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a reading, from a test or the start command, to every listener. */
    public void deliver(Data data) {
        for (Listener listener : listeners) {
            listener.onRunStepRateData(data);
        }
    }
}
