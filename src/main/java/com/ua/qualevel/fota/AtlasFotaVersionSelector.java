/*
 * Turns a device revision string such as "1.1.1 build" into a FotaVersion that selects which
 * update step sequence to run. getVersion takes the text before the first space, splits it on dots
 * and accepts it only if there are at least two all-digit segments. It then parses the segments to
 * ints and compares major.minor against 1.1: anything lower picks the AtlasFota0988 sequence,
 * otherwise AtlasFota111. The returned object reports the full revision string passed in, not the
 * fixed version of its base class.
 */
package com.ua.qualevel.fota;

import com.ua.qualevel.fota.version.AtlasFota0988;
import com.ua.qualevel.fota.version.AtlasFota111;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;

public class AtlasFotaVersionSelector {

    private static final String TAG = AtlasFotaVersionSelector.class.getSimpleName();
    private static final String SPACE_DELIMITER = " ";
    private static final String DOT_DELIMITER = "\\.";
    private static final String NUMBER_REGEX = "\\d+";

    private static final int MINIMUM_VERSION_SEGMENTS = 2;
    private static final int MAJOR_VERSION_INDEX = 0;
    private static final int MINOR_VERSION_INDEX = 1;
    private static final int EXPECTED_MAJOR_VERSION = 1;
    private static final int EXPECTED_MINOR_VERSION = 1;

    /**
     * Returns null for null, empty or malformed input; a NumberFormatException can still escape
     * when a segment is too large for an int.
     */
    public static FotaVersion getVersion(String revisionString) throws NumberFormatException {
        if (revisionString == null || revisionString.isEmpty()) {
            return null;
        }
        int[] revisionVersion = convertRevisionStringToVersionArray(revisionString);
        if (revisionVersion == null || revisionVersion.length < MINIMUM_VERSION_SEGMENTS) {
            return null;
        }
        return isBelowVersion11(revisionVersion) ? get0988Version(revisionString) : get111Version(revisionString);
    }

    /**
     * Keeps only the first space-separated token, so "1.1.1 b42" yields "1.1.1"; a leading space
     * yields an empty token that later fails validation, and a string of only spaces splits to an
     * empty array and gives null.
     */
    static String getVersionString(String revisionString) {
        String[] versionAndBuildString = revisionString.split(SPACE_DELIMITER);
        return versionAndBuildString.length == 0 ? null : versionAndBuildString[0];
    }

    static int[] convertRevisionStringToVersionArray(String revisionString) {
        String revisionVersion = getVersionString(revisionString);
        if (revisionVersion != null) {
            String[] versionArray = revisionVersion.split(DOT_DELIMITER);
            return isValidVersion(versionArray) ? getIntVersionArray(versionArray) : null;
        }
        return null;
    }

    /**
     * Needs at least two segments, each matching one or more digits, so "1", "1..2" and "1.x" are
     * all rejected.
     */
    static boolean isValidVersion(String[] versionArray) {
        if (versionArray == null || versionArray.length <= 1) {
            return false;
        }
        for (String version : versionArray) {
            if (!version.matches(NUMBER_REGEX)) {
                return false;
            }
        }
        return true;
    }

    /**
     * For a segment with trailing letters, only its leading digits are parsed ("12a" becomes 12);
     * a segment starting with a letter becomes "" and parseInt throws.
     */
    static int[] getIntVersionArray(String[] stringVersionArray) {
        int[] intVersionArray;
        if (stringVersionArray == null || stringVersionArray.length == 0) {
            intVersionArray = null;
            DeviceLog.error(TAG + "Cannot parse empty string version array");
            return intVersionArray;
        }
        intVersionArray = new int[stringVersionArray.length];

        for (int i = 0; i < stringVersionArray.length; i++) {
            String versionNode = stringVersionArray[i];
            if (containsNonDigit(versionNode)) {
                versionNode = getNumberPortion(versionNode);
            }
            intVersionArray[i] = Integer.parseInt(versionNode);
        }
        return intVersionArray;
    }

    static boolean containsNonDigit(String node) {
        boolean containsNonDigit = false;
        for (char symbol : node.toCharArray()) {
            if (!Character.isDigit(symbol)) {
                containsNonDigit = true;
                break;
            }
        }
        return containsNonDigit;
    }

    static String getNumberPortion(String nodeVersion) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char symbol : nodeVersion.toCharArray()) {
            if (!Character.isDigit(symbol)) {
                break;
            }
            stringBuilder.append(symbol);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads indexes 0 and 1, so the array must have at least two entries, which getVersion checks
     * first.
     */
    static boolean isBelowVersion11(int[] versionArray) {
        return (versionArray[MAJOR_VERSION_INDEX] < EXPECTED_MAJOR_VERSION) ||
                (versionArray[MAJOR_VERSION_INDEX] == EXPECTED_MAJOR_VERSION && versionArray[MINOR_VERSION_INDEX] < EXPECTED_MINOR_VERSION);
    }

    static FotaVersion get0988Version(final String revisionString) {
        return new AtlasFota0988() {
            @Override
            public String getVersionString() {
                return revisionString;
            }
        };
    }

    static FotaVersion get111Version(final String revisionString) {
        return new AtlasFota111() {
            @Override
            public String getVersionString() {
                return revisionString;
            }
        };
    }
}
