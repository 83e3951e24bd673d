package com.ua.zenvenix.privacy;

/**
 * Who may see a piece of a user's data.
 */
public interface Privacy {

    /** The visibility levels with the ids the API stores: 0 private, 1 friends, 3 public. */
    enum Level {
        PRIVATE(0),
        FRIENDS(1),
        PUBLIC(3);

        public final int id;

        Level(int id) {
            this.id = id;
        }

        /** Finds the level for an API id, or null when none matches. */
        public static Level fromId(int id) {
            for (Level level : values()) {
                if (level.id == id) {
                    return level;
                }
            }
            return null;
        }
    }

    /** This privacy's level. */
    Level getLevel();
}
