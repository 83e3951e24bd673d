package com.ua.dalnelia.ble.spec;

import java.util.UUID;

/**
 * Puts an assigned number into bits 32 to 63 of the Bluetooth base UUID. For example, 0x180D gives
 * 0000180d-0000-1000-8000-00805f9b34fb. A negative int sign-extends, which sets the top 32 bits to
 * ones.
 */
public class BleSpecUtil {
    //SIG base bits are : 0x00001000800000805f9b34fb

    public static final long LEAST_SIG_BITS = 0x800000805f9b34fbL;

    //UUID build follows XXXXXXXX-0000-1000-8000-00805F9B34FB
    //SIG spec follows xxxx-0000-1000-8000-00805F9B34FB
    //create UUID from assigned number
    public static UUID getFeatureUuid(int assignedNumber) {
        //shift 32 bits
        long significantBits = (long) assignedNumber << 32;
        //add 0x1000
        significantBits |= 0x1000;
        //convert to UUID
        return new UUID(significantBits,LEAST_SIG_BITS);
    }

}
