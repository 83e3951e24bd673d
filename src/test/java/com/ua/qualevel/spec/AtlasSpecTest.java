/*
 * Checks that the 16-bit assigned numbers fill the four hex digits after "21a5" in the shoe's base
 * UUID. A number put into the standard Bluetooth base UUID instead matches no shoe service. It
 * also checks that a characteristic lookup on an id shared by two constants returns the standby or
 * setup constant, and that a null id yields null.
 */
package com.ua.qualevel.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ua.dalnelia.ble.spec.BleSpecUtil;

import org.junit.Test;

import java.util.UUID;

/** The shoe's service and characteristic ids. */
public class AtlasSpecTest {

    @Test
    public void assignedNumbersGoIntoTheShoesBaseUuid() {
        // 0x2000 fills the slot to give 21a52000-…, and 0x2300 gives 21a52300-… on the next line.
        assertEquals(UUID.fromString("21a52000-4c86-11e2-bcfd-0800200c9a66"), AtlasServiceSpec.ATLAS_DEVICE_INFO_SERVICE.uuid);
        assertEquals(UUID.fromString("21a52300-4c86-11e2-bcfd-0800200c9a66"), AtlasServiceSpec.ATLAS_JUMP_TEST.uuid);
        assertEquals(UUID.fromString("21a52202-4c86-11e2-bcfd-0800200c9a66"), AtlasCharacteristicSpec.ATLAS_WORKOUT_FILE.uuid);
        // The shoe-specific helper builds the workout service id from 0x2200, and fromUuid
        // resolves that id back to the constant.
        assertEquals(AtlasServiceSpec.ATLAS_WORKOUT_SERVICE, AtlasServiceSpec.fromUuid(AtlasBleSpecUtil.getFeatureUUID(0x2200)));
        // The generic helper puts 0x2000 into the standard base, which is 21a5-free, so no shoe
        // service matches and fromUuid returns null.
        assertNull(AtlasServiceSpec.fromUuid(BleSpecUtil.getFeatureUuid(0x2000)));

        // The test mode and test data characteristics share their ids with standby and setup.
        assertEquals(AtlasCharacteristicSpec.ATLAS_STANDBY.uuid, AtlasCharacteristicSpec.ATLAS_FOTA_TEST_MODE.uuid);
        // The test mode constant's id resolves to standby, not to test mode, so code that branches
        // on fromUuid never sees the test mode constant.
        assertEquals(AtlasCharacteristicSpec.ATLAS_STANDBY, AtlasCharacteristicSpec.fromUuid(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_MODE.uuid));
        assertEquals(AtlasCharacteristicSpec.ATLAS_SETUP, AtlasCharacteristicSpec.fromUuid(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_DATA.uuid));
        // A null id gives null rather than throwing.
        assertNull(AtlasCharacteristicSpec.fromUuid(null));

        // Shows the standard base that the generic helper uses: 0x180D becomes
        // 0000180d-0000-1000-8000-00805f9b34fb.
        assertEquals(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BleSpecUtil.getFeatureUuid(0x180D));
    }
}
