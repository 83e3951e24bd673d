/*
 * Stand-in for the sensor connector's network types, which no registry serves. It replaces
 * com.wahoofitness.connector.HardwareConnectorTypes.
 */
package com.wahoofitness.connector;

/**
 * Kinds of radio network a sensor is reached over.
 */
public final class HardwareConnectorTypes {

    private HardwareConnectorTypes() {
    }

    /** The radio a sensor uses. */
    public enum NetworkType {
        ANT, BTLE;

        /** Whether this is the ANT radio. */
        public boolean isAnt() {
            return this == ANT;
        }
    }
}
