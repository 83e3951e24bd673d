package com.ua.zenvenix.privacy;

/**
 * A Privacy holding one level.
 */
public class PrivacyImpl implements Privacy {

    private final Level level;

    public PrivacyImpl(Level level) {
        this.level = level;
    }

    /** The privacy for an API id, or null when the id is null or unknown. */
    public static Privacy fromId(Integer id) {
        Level level = id == null ? null : Level.fromId(id);
        return level == null ? null : new PrivacyImpl(level);
    }

    @Override
    public Level getLevel() {
        return level;
    }
}
