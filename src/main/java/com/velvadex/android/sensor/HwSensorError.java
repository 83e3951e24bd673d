package com.velvadex.android.sensor;

/**
 * An error a hardware sensor reports to the {@link HwSensorManager}: its kind and a message for
 * the user.
 */
public class HwSensorError {

    /** The kinds of sensor error. */
    public enum Code {
        /** The connection failed for no more specific reason. */
        GENERIC_FAILURE,
        /** Bluetooth is off or the device is not paired. */
        BT_NOT_PAIRED
    }

    private final Code code;
    private final String message;

    public HwSensorError(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public Code getCode() {
        return code;
    }

    /** The text shown to the user. */
    public String getMessage() {
        return message;
    }
}
