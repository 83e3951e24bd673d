package com.ua.qualevel.control.jumptest.communication;

/**
 * Receives the latest value (null when there is none), with the status of the read.
 */
public interface AtlasCommunicationValueAsOfCallback<T> {
    void onValueAsOf(Integer status, T value);
}
