/*
 * Lists the standard GATT services the library knows, each with a type string, assigned number and
 * UUID derived from that number. fromUuid finds the constant for a discovered service's UUID.
 */
package com.ua.dalnelia.ble.spec;

import java.util.UUID;

/**
 * Standard GATT services, by assigned number.
 */
public enum ServiceSpec {
    GENERIC_ACCESS("org.bluetooth.service.generic_access", 0x1800),
    GENERIC_ATTRIBUTE("org.bluetooth.service.generic_attribute", 0x1801),
    DEVICE_INFORMATION("org.bluetooth.service.device_information", 0x180A),
    HEART_RATE("org.bluetooth.service.heart_rate", 0x180D),
    BATTERY_SERVICE("org.bluetooth.service.battery_service", 0x180F);

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    ServiceSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        uuid = BleSpecUtil.getFeatureUuid(assignedNumber);
    }

    /**
     * The service with this UUID, or null.
     */
    public static ServiceSpec fromUuid(UUID otherUuid) {
        // Linear scan over all five constants. An unknown UUID or null falls through and returns
        // null, so callers must handle a missing spec.
        for (ServiceSpec spec : values()) {
            if (spec.uuid.equals(otherUuid)) {
                return spec;
            }
        }
        return null;
    }
}
