package com.velvadex.android.stats;

/**
 * The kinds of stat the record screen can show. Each has a fixed id, which is what the user's
 * stat order is stored as; declaration order is the order new stats are offered in.
 */
public enum StatType {
    DISTANCE(1),
    DURATION(2),
    VELOCITY_CUR(3),
    VELOCITY_AVG(4),
    VELOCITY_MAX(5),
    CALORIES(6),
    HEARTRATE_CUR(7),
    HEARTRATE_AVG(8),
    HEARTRATE_MAX(9),
    CADENCE_CUR(10),
    CADENCE_AVG(11),
    POWER_CUR(12),
    POWER_AVG(13),
    WILLPOWER(14),
    INTENSITY(15),
    TOTAL_STEPS(16);

    private final int id;

    StatType(int id) {
        this.id = id;
    }

    /**
     * The stored id of this type.
     */
    public int getId() {
        return id;
    }

    /**
     * The type with the given id, or null when no type has it.
     */
    public static StatType getStatTypeById(int id) {
        for (StatType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
