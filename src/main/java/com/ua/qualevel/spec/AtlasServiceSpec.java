/*
 * Lists the device's GATT services with a type string, an assigned number and a derived UUID, and
 * maps a UUID back to its constant by linear search, returning null when none matches.
 */
package com.ua.qualevel.spec;

import android.support.annotation.Nullable;

import java.util.UUID;

public enum AtlasServiceSpec {

    ATLAS_DEVICE_INFO_SERVICE("org.bluetooth.service.atlas.device_info", 0x2000),

    ATLAS_ACTIVITY_SERVICE("org.bluetooth.service.atlas.activityservice", 0x2100),

    ATLAS_WORKOUT_SERVICE("org.bluetooth.service.atlas.workoutservice", 0x2200),

    ATLAS_JUMP_TEST("org.bluetooth.service.atlas.jumptest", 0x2300);

    public final String type;
    public final int assignedNumber;
    /**
     * Filled from the varargs constructor parameter; no constant here passes any characteristics,
     * so every array is empty.
     */
    final AtlasCharacteristicSpec[] characteristics;
    public final UUID uuid;


    AtlasServiceSpec(String type, int assignedNumber, AtlasCharacteristicSpec... characteristics) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        this.characteristics = characteristics;
        // Computed once per constant when the enum is initialized, by the same scheme as the
        // characteristics.
        uuid = AtlasBleSpecUtil.getFeatureUUID(assignedNumber);
    }

    @Nullable
    public static AtlasServiceSpec fromUuid(UUID otherUuid) {
        AtlasServiceSpec returnWrapper = null;
        for (AtlasServiceSpec wrapper : values()) {
            if (wrapper.uuid.equals(otherUuid)) {
                returnWrapper = wrapper;
                break;
            }
        }
        return returnWrapper;
    }

}
