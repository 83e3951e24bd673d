/*
 * Stand-in for the sensor connector's device information capability, which no registry serves. It
 * replaces com.wahoofitness.connector.capabilities.DeviceInfo: passes facts about the sensor (e.g.
 * its maker) to its listeners.
 */
package com.wahoofitness.connector.capabilities;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Facts about the sensor. deliver() hands one to every listener.
 */
public class DeviceInfo extends Capability {

    /** The facts a sensor can tell. */
    public enum Type {
        MANUFACTURER_NAME
    }

    /** Receives facts about the sensor. */
    public interface Listener {
        void onDeviceInfo(Type infoType, String info);
    }

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public CapabilityType getCapabilityType() {
        return CapabilityType.DeviceInfo;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a fact, from a test or the start command, to every listener. */
    public void deliver(Type infoType, String info) {
        for (Listener listener : listeners) {
            listener.onDeviceInfo(infoType, info);
        }
    }
}
