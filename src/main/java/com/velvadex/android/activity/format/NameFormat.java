/*
 * Builds a display name from a first and a last name and combines them through the nameFormat
 * string resource. The two-argument form shows only the initial of the last name.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import javax.inject.Inject;

public class NameFormat extends BaseFormat {

    @Inject
    protected NameFormat() {
        super();
    }

    public String format(String firstName, String lastName) {
        return format(firstName, lastName, false);
    }

    public String format(String firstName, String lastName, boolean useFullLastName) {
        // A null or empty first name gives an empty string even when a last name is present. A
        // null or empty last name gives the first name alone.
        String fullName = "";

        // firstname first
        if (firstName!=null && !firstName.isEmpty()) {
            fullName = firstName;

            // then lastname
            if (lastName!=null && !lastName.isEmpty()) {

                if (useFullLastName) {
                    fullName = String.format(res.getString(R.string.nameFormat), firstName, lastName);
                } else {
                    fullName = String.format(res.getString(R.string.nameFormat), firstName, lastName.charAt(0));
                }
            }
        }

        return fullName;
    }
}
