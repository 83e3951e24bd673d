/*
 * Holds the client characteristic configuration descriptor (0x2902), with its UUID derived from
 * the assigned number the same way the service and characteristic enums derive theirs.
 */
package com.ua.dalnelia.ble.spec;

import java.util.UUID;

/**
 * GATT descriptors the library uses.
 */
public enum DescriptorSpec {
    CLIENT_CONFIG_CHAR("org.bluetooth.descriptor.gatt.client_characteristic_configuration", 0x2902);

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    DescriptorSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        uuid = BleSpecUtil.getFeatureUuid(assignedNumber);
    }
}
