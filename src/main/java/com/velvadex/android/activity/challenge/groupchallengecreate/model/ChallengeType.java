package com.velvadex.android.activity.challenge.groupchallengecreate.model;

/**
 * What a group challenge totals: its members compete on distance, duration, calories or the
 * number of workouts. Deep links name it by its data type.
 */
public enum ChallengeType {
    DISTANCE("distance"),
    DURATION("duration"),
    CALORIES("energy_expended"),
    WORKOUTS("workouts");

    private final String dataType;

    ChallengeType(String dataType) {
        this.dataType = dataType;
    }

    /** The data type the members total, e.g. "distance". */
    public String getDataType() {
        return dataType;
    }

    /**
     * The type with the given data type (any case), or null when none has it.
     */
    public static ChallengeType getType(String dataType) {
        for (ChallengeType type : values()) {
            if (type.dataType.equalsIgnoreCase(dataType)) {
                return type;
            }
        }
        return null;
    }
}
