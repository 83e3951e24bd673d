package com.ua.dalnelia;

/**
 * Thrown when a device class cannot represent a device of the given type.
 */
public class DeviceTypeNotSupportedException extends Exception {
    public DeviceTypeNotSupportedException(String message) {
        super(message);
    }
}
