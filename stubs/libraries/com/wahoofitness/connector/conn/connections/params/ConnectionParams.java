/*
 * Stand-in for the sensor connector's discovered-device description, which no registry serves. It
 * replaces com.wahoofitness.connector.conn.connections.params.ConnectionParams: what a discovery
 * reports about a sensor and what a connection is asked for with.
 */
package com.wahoofitness.connector.conn.connections.params;

import com.wahoofitness.connector.HardwareConnectorTypes;

/**
 * A sensor as discovery reports it: its id, name, radio, kind and signal strength.
 */
public class ConnectionParams {

    private final String id;
    private final String name;
    private final HardwareConnectorTypes.NetworkType networkType;
    private final ProductType productType;
    private final int rssi;

    public ConnectionParams(String id, String name, HardwareConnectorTypes.NetworkType networkType,
                            ProductType productType, int rssi) {
        this.id = id;
        this.name = name;
        this.networkType = networkType;
        this.productType = productType;
        this.rssi = rssi;
    }

    /** Identifies the sensor among all discovered ones. */
    public String getId() {
        return id;
    }

    /** The sensor's device name. */
    public String getName() {
        return name;
    }

    public HardwareConnectorTypes.NetworkType getNetworkType() {
        return networkType;
    }

    public ProductType getProductType() {
        return productType;
    }

    /** Signal strength in dBm. */
    public int getRssi() {
        return rssi;
    }
}
