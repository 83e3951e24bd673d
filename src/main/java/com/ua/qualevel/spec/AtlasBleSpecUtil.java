/*
 * Builds a 128-bit feature UUID by merging a 16-bit assigned number into fixed base bits; both
 * spec enums call it from their constructors.
 */
package com.ua.qualevel.spec;

import android.util.Log;

import com.ua.qualevel.common.Message;

import java.util.UUID;

public class AtlasBleSpecUtil {

    private static final String TAG = AtlasBleSpecUtil.class.getSimpleName();

    // Base UUID bits; the assigned number is placed in bits 32-47 of the most significant half
    private static final long ULD_BASE_LEAST = -4828694428840584602L;
    private static final long ULD_BASE_MOST = 0x21a500004c8611e2L;

    public static UUID getFeatureUUID(int assignedNumber) {
        UUID uuid = null;

        long leastSignificantBits = ULD_BASE_LEAST;
        long mostSignificantBits;
        int hex = assignedNumber;

        // The int is sign-extended to long before the shift: 0x2001 becomes 0x0000200100000000,
        // and ORing it with the base gives 0x21a520014c8611e2. Values above 0xFFFF, or negative
        // ones, also set bits 48-63.
        mostSignificantBits = ((long) hex) << 32 | ULD_BASE_MOST;

        try {
            uuid = new UUID(mostSignificantBits, leastSignificantBits);
        } catch (Exception e) {
            Log.e(TAG, Message.EXCEPTION_OCCURRED.toString(), e);
        }

        return uuid;
    }
}
