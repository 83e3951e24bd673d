package com.ua.zenvenix.user;

/**
 * A user's gender, as the API names it ("M" or "F").
 */
public enum Gender {
    MALE("M"),
    FEMALE("F");

    private final String value;

    Gender(String value) {
        this.value = value;
    }

    /** The API's letter for this gender. */
    public String getValue() {
        return value;
    }

    /** Finds the gender for an API letter, or null when none matches. */
    public static Gender fromValue(String value) {
        for (Gender gender : values()) {
            if (gender.value.equalsIgnoreCase(value)) {
                return gender;
            }
        }
        return null;
    }
}
