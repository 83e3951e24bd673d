package com.velvadex.android.api.data;

/**
 * A workout's visibility under the ids the API stores (0 private, 1 friends, 3 public); the
 * name is what analytics report.
 */
public enum WorkoutPrivacy {
    PRIVATE(0),
    FRIENDS(1),
    PUBLIC(3);

    private final int id;

    WorkoutPrivacy(int id) {
        this.id = id;
    }

    /**
     * The privacy with the given API id, or null when none has it.
     */
    public static WorkoutPrivacy fromId(int id) {
        for (WorkoutPrivacy privacy : values()) {
            if (privacy.id == id) {
                return privacy;
            }
        }
        return null;
    }
}
