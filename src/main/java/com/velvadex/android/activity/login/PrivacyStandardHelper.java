package com.velvadex.android.activity.login;

import com.ua.zenvenix.internal.promotional.Promotional;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Works out under which privacy rules the promotional opt-in is asked, from the country of a
 * locale.
 */
public class PrivacyStandardHelper {

    /** ISO 3166 codes of the European Union's member countries. */
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR",
            "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"));

    @Inject
    public PrivacyStandardHelper() {
    }

    /**
     * The privacy standard of the locale's country: US, CA, EU for a member country and OTHER for
     * the rest. Null when the locale names no country.
     */
    public Promotional.PrivacyStandard findPrivacyStandard(Locale locale) {
        String country = locale == null ? null : locale.getCountry();
        if (country == null || country.isEmpty()) {
            return null;
        }
        country = country.toUpperCase(Locale.US);
        if ("US".equals(country)) {
            return Promotional.PrivacyStandard.US;
        }
        if ("CA".equals(country)) {
            return Promotional.PrivacyStandard.CA;
        }
        if (EU_COUNTRIES.contains(country)) {
            return Promotional.PrivacyStandard.EU;
        }
        return Promotional.PrivacyStandard.OTHER;
    }
}
