package com.ua.qualevel.fota;

/**
 * Helpers for comparing firmware revision strings segment by segment.
 */
public class AtlasFirmwareUtil {
    /**
     * This takes 2 version string and compares them. This can only be used when the
     * 1st int is major version and 2nd int is minor version.
     *
     * @param firmware1
     * @param firmware2
     * @return 0 when 1st and 2nd version are same, +ve when 1st version is above 2nd
     * and -ve when 1st version is below 2nd version
     */
    public static int compareVersions(String firmware1, String firmware2) {
        int[] firmware1Version = AtlasFotaVersionSelector.convertRevisionStringToVersionArray(firmware1);
        if (firmware1Version == null) {
            throw new IllegalArgumentException("Firmware 1 Invalid");
        }

        int[] firmware2Version = AtlasFotaVersionSelector.convertRevisionStringToVersionArray(firmware2);
        if (firmware2Version == null) {
            throw new IllegalArgumentException("Firmware 2 Invalid.");
        }
        // Only the shared prefix is compared. For "1.1" and "1.1.2" every shared segment matches,
        // so the result is 2 - 3 = -1 and the longer version counts as newer.
        int numVersionSegments = Math.min(firmware1Version.length, firmware2Version.length);
        //check if all the version segments are same. If not return the difference
        for (int i = 0; i < numVersionSegments; i++) {
            if (firmware1Version[i] != firmware2Version[i]) {
                // Segments compare as numbers, not text. "1.2" against "1.10" returns 2 - 10 = -8.
                return firmware1Version[i] - firmware2Version[i];
            }
        }
        //if all the versions are same return the difference in versions lengths
        return firmware1Version.length - firmware2Version.length;
    }
}
