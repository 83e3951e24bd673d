/*
 * Maps a GATT status code to the DeviceCallbackException that callbacks report. Success yields
 * null, five known failure codes get a readable reason, and any other code gets a generic one.
 * Each message ends with the numeric status, so unrecognised codes can still be traced.
 */
package com.ua.dalnelia.ble.exception;

import com.ua.dalnelia.ble.BleGattStatusCodes;
import com.ua.dalnelia.exception.DeviceCallbackException;

/**
 * Turns GATT statuses into the exceptions that device callbacks report.
 */
public class DeviceCallbackExceptionUtil {

    /**
     * Null for GATT_SUCCESS, otherwise an exception naming the status.
     */
    public static DeviceCallbackException getDiscoveredCallbackException(int status) {
        // Callers tell success from failure by testing the result for null.
        if (status == BleGattStatusCodes.GATT_SUCCESS) {
            return null;
        }
        String message;
        switch (status) {
            case BleGattStatusCodes.GATT_CONN_TIMEOUT:
                message = "Connection timed out";
                break;
            case BleGattStatusCodes.GATT_CONN_TERMINATE_PEER_USER:
                message = "Connection terminated by the device";
                break;
            case BleGattStatusCodes.GATT_CONN_TERMINATE_LOCAL_HOST:
                message = "Connection terminated by the phone";
                break;
            case BleGattStatusCodes.GATT_INTERNAL_ERROR:
                message = "GATT internal error";
                break;
            case BleGattStatusCodes.GATT_ERROR:
                message = "GATT error";
                break;
            default:
                message = "GATT failure";
                break;
        }
        // The status is kept both as the exception's code and in its text; an unlisted status
        // gives "GATT failure (status " followed by that number and ")".
        return new DeviceCallbackException(status, message + " (status " + status + ")");
    }
}
