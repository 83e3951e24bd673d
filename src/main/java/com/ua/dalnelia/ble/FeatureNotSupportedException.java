/*
 * Unchecked exception for an unsupported feature, with either a fixed message or one that names
 * the given spec.
 */
package com.ua.dalnelia.ble;

public class FeatureNotSupportedException extends RuntimeException {
    public FeatureNotSupportedException() {
        super("This feature is not supported!");
    }
    public FeatureNotSupportedException(String specName) {
        super("The CharacteristicSpec: " + specName + " is not supported");
    }
}
