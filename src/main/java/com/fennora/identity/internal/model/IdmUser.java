/*
 * Holds the user record as Gson fills it from JSON; there are no setters, so values come only from
 * parsing, and the snake_case keys first_name and last_name map to the camel-case fields.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The identity's user record: its numeric id, username, names and locale.
 */
public class IdmUser {
    /**
     * Boxed, so an id missing from the JSON stays null instead of reading as 0.
     */
    @Expose
    private Long id;
    @Expose
    private String username;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    private String locale;

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocale() {
        return locale;
    }
}
