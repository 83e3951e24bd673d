/*
 * Lists the device's GATT characteristics, each with a type string, a 16-bit assigned number and
 * the UUID that AtlasBleSpecUtil derives from that number. fromUuid maps a UUID seen on a
 * connection back to its constant by a linear search over values().
 */
package com.ua.qualevel.spec;

import android.support.annotation.Nullable;

import java.util.UUID;

public enum AtlasCharacteristicSpec {

    ATLAS_DATETIME("org.bluetooth.characteristic.atlas.datetime", 0x2001),
    ATLAS_SETUP("org.bluetooth.characteristic.atlas.setup", 0x2002),
    ATLAS_STANDBY("org.bluetooth.characteristic.atlas.standby", 0x2003),
    ATLAS_LIFETIME_STATS("org.bluetooth.characteristic.atlas.life_time_stats", 0x2004),
    ATLAS_FILE_NOTIFY("org.bluetooth.characteristic.atlas.filenotify", 0x2005),

    ATLAS_ACTIVITY_DATA("org.bluetooth.characteristic.atlas.activitydata", 0x2101),
    ATLAS_ACTIVITY_SUMMARY("org.bluetooth.characteristic.atlas.activitysummary", 0x2102),
    ATLAS_ACTIVITY_FILE("org.bluetooth.characteristic.atlas.activityfile", 0x2103),

    ATLAS_WORKOUT_STATE("org.bluetooth.characteristic.atlas.workoutstate", 0x2201),
    ATLAS_WORKOUT_FILE("org.bluetooth.characteristic.atlas.workoutfile", 0x2202),

    /**
     * These two reuse the numbers of ATLAS_STANDBY and ATLAS_SETUP, so they get the same UUIDs.
     * fromUuid stops at the first match in declaration order, so it resolves those UUIDs to the
     * earlier constants.
     */
    ATLAS_FOTA_TEST_MODE("org.bluetooth.characteristic.atlas.fota.testmode", 0x2003),
    ATLAS_FOTA_TEST_DATA("org.bluetooth.characteristic.atlas.fota.testdata", 0x2002),

    ATLAS_JUMP_TEST_NOTIFY("org.bluetooth.characteristic.atlas.jumptest.notify", 0x2302);

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    AtlasCharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        uuid = AtlasBleSpecUtil.getFeatureUUID(assignedNumber);
    }

    @Nullable
    public static AtlasCharacteristicSpec fromUuid(UUID otherUuid) {
        AtlasCharacteristicSpec returnWrapper = null;
        // Returns null when nothing matches, including for a null argument, since
        // UUID.equals(null) is false.
        for (AtlasCharacteristicSpec wrapper : values()) {
            if (wrapper.uuid.equals(otherUuid)) {
                returnWrapper = wrapper;
                break;
            }
        }
        return returnWrapper;
    }
}
