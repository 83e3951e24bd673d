package com.velvadex.android.sensor.gps;

/**
 * How good the current location fix is, graded from its accuracy radius in meters (smaller is
 * better). NONE means there is no fix to grade.
 */
public enum LocationAccuracyGrade {
    NONE,
    POOR,
    FAIR,
    GOOD,
    EXCELLENT;

    /** Radius (m) at or under which a fix is EXCELLENT. */
    private static final float EXCELLENT_METERS = 10f;
    /** Radius (m) at or under which a fix is GOOD. */
    private static final float GOOD_METERS = 25f;
    /** Radius (m) at or under which a fix is FAIR; anything wider is POOR. */
    private static final float FAIR_METERS = 50f;

    /**
     * Grades an accuracy radius. Zero, negative or NaN radii carry no accuracy and grade NONE.
     */
    public static LocationAccuracyGrade fromAccuracy(float accuracyMeters) {
        if (!(accuracyMeters > 0f)) {
            return NONE;
        } else if (accuracyMeters <= EXCELLENT_METERS) {
            return EXCELLENT;
        } else if (accuracyMeters <= GOOD_METERS) {
            return GOOD;
        } else if (accuracyMeters <= FAIR_METERS) {
            return FAIR;
        }
        return POOR;
    }
}
