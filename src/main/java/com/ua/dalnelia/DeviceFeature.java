package com.ua.dalnelia;

/**
 * A capability of a connected device (one service), with one client callback.
 *
 * @param <C> the feature's callback type
 */
public interface DeviceFeature<C> {

    void setCallback(C callback);

    /**
     * Drops the client callback; called when the connection closes.
     */
    void unregisterCallback();
}
