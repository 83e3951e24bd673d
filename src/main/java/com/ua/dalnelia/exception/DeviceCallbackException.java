package com.ua.dalnelia.exception;

/**
 * The error a device callback reports, with the GATT status that caused it.
 */
public class DeviceCallbackException extends Exception {

    private final int mStatus;

    public DeviceCallbackException(int status, String message) {
        super(message);
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
