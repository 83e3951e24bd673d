package com.ua.dalnelia;

import java.util.List;

/**
 * A connection to one {@link Device}. Status changes and discovered features reach the
 * registered {@link DeviceCallback}s.
 */
public interface DeviceConnection {

    void addCallback(DeviceCallback callback);

    boolean removeCallback(DeviceCallback callback);

    Device getDevice();

    boolean isConnected();

    boolean isClosed();

    void connect();

    void connect(long timeout);

    void disconnect();

    void discoverFeatures();

    void close();

    List<DeviceFeature<?>> getFeatures();

    <F extends DeviceFeature> F getFeature(Class<F> clazz);

    /**
     * Drops what the phone cached about the device, so it is read afresh.
     */
    void refreshCaches();
}
