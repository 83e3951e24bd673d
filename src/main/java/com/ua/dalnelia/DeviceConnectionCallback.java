package com.ua.dalnelia;

import java.util.List;
import java.util.UUID;

/**
 * Low-level events of a connection, as a feature receives them.
 *
 * @param <S> the type of a discovered service
 */
public interface DeviceConnectionCallback<S> {

    void onConnectionStateChange(int deviceStatus, int registeredStatus);

    void onServicesDiscovered(List<S> services);

    void onRead(UUID characteristicUuid, byte[] value, int status);

    void onWrite(UUID characteristicUuid, byte[] value, int status);

    void onChanged(UUID characteristicUuid, byte[] value);

    void onMTUChange(int mtu, int status);

    void onReadSignalStrength(int rssi, int status);

    void onReliableWriteCompleted(int status);
}
