package com.ua.zenvenix.friendship;

/**
 * Where a friendship between the current user and another stands.
 */
public enum FriendshipStatus {
    NONE,
    PENDING,
    ACTIVE;

    /** Reads the API's lower-case name, NONE when absent or unknown. */
    public static FriendshipStatus fromValue(String value) {
        if (value != null) {
            for (FriendshipStatus status : values()) {
                if (status.name().equalsIgnoreCase(value)) {
                    return status;
                }
            }
        }
        return NONE;
    }
}
