package com.velvadex.android.activity.format;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Normalizes a typed email address: surrounding blanks removed, lower case.
 */
public class EmailFormat extends BaseFormat {

    @Inject
    public EmailFormat() {
        super();
    }

    /**
     * " Jo@Example.com " gives "jo@example.com"; null stays null.
     */
    public String format(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.US);
    }
}
