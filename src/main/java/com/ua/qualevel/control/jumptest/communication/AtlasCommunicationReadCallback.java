package com.ua.qualevel.control.jumptest.communication;

import java.util.List;

/**
 * Receives the values read for a time range, with the status of the read.
 */
public interface AtlasCommunicationReadCallback<T> {
    void onRead(int status, List<T> values);
}
