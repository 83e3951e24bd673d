package com.ua.dalnelia;

/**
 * Thrown when a {@link DeviceActionItem} cannot be made.
 */
public class DeviceActionItemException extends Exception {
    public DeviceActionItemException(String message) {
        super(message);
    }
}
