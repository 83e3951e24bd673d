/*
 * Lists the standard GATT characteristics the library knows. Each constant carries a type string,
 * its 16-bit assigned number, and a UUID computed once from that number by
 * BleSpecUtil.getFeatureUuid. fromUuid maps a UUID back to its constant.
 */
package com.ua.dalnelia.ble.spec;

import java.util.UUID;

/**
 * Standard GATT characteristics, by assigned number.
 */
public enum CharacteristicSpec {
    DEVICE_NAME("org.bluetooth.characteristic.gap.device_name", 0x2A00),
    BATTERY_LEVEL("org.bluetooth.characteristic.battery_level", 0x2A19),
    SERIAL_NUMBER_STRING("org.bluetooth.characteristic.serial_number_string", 0x2A25),
    FIRMWARE_REVISION_STRING("org.bluetooth.characteristic.firmware_revision_string", 0x2A26),
    HARDWARE_REVISION_STRING("org.bluetooth.characteristic.hardware_revision_string", 0x2A27),
    MANUFACTURER_NAME_STRING("org.bluetooth.characteristic.manufacturer_name_string", 0x2A29),
    HEART_RATE_MEASUREMENT("org.bluetooth.characteristic.heart_rate_measurement", 0x2A37);

    public final String type;
    public final int assignedNumber;
    /**
     * Set in the constructor, so each constant's UUID is fixed when the enum loads and lookups
     * only compare values.
     */
    public final UUID uuid;

    CharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        uuid = BleSpecUtil.getFeatureUuid(assignedNumber);
    }

    /**
     * The characteristic with this UUID, or null.
     */
    public static CharacteristicSpec fromUuid(UUID otherUuid) {
        // Linear scan over all seven constants that returns the first match. A null argument
        // returns null, because UUID.equals(null) is false.
        for (CharacteristicSpec spec : values()) {
            if (spec.uuid.equals(otherUuid)) {
                return spec;
            }
        }
        return null;
    }
}
