/*
 * Stand-in for the sensor connector's capability base, which no registry serves. It replaces
 * com.wahoofitness.connector.capabilities.Capability: one kind of reading a connected sensor
 * gives.
 */
package com.wahoofitness.connector.capabilities;

/**
 * One kind of reading a sensor gives. A test or the start command hands readings to it, and it
 * passes them on to its listeners.
 */
public abstract class Capability {

    /** The kinds of capability. */
    public enum CapabilityType {
        BikePower, CrankRevs, DeviceInfo, Heartrate, RunSpeed, RunStepRate, WheelRevs
    }

    /** The kind of this capability. */
    public abstract CapabilityType getCapabilityType();
}
