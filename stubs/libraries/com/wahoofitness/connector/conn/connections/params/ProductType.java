/*
 * Stand-in for the sensor connector's product types, which no registry serves. It replaces
 * com.wahoofitness.connector.conn.connections.params.ProductType.
 */
package com.wahoofitness.connector.conn.connections.params;

/**
 * The kind of sensor a discovered device is.
 */
public enum ProductType {
    GENERIC_HEARTRATE,
    GENERIC_BIKE_POWER,
    GENERIC_BIKE_SPEED,
    GENERIC_BIKE_CADENCE,
    GENERIC_BIKE_SPEED_CADENCE,
    GENERIC_FOOTPOD
}
