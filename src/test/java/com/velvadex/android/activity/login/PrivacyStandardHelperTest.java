/*
 * Checks PrivacyStandardHelper.findPrivacyStandard on fixed Locale constants: the locale's country
 * picks the Promotional.PrivacyStandard value, and a locale without a country, or null, yields
 * null.
 */
package com.velvadex.android.activity.login;

import com.ua.zenvenix.internal.promotional.Promotional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PrivacyStandardHelperTest {

    private final PrivacyStandardHelper helper = new PrivacyStandardHelper();

    @Test
    public void countryOfTheLocalePicksTheStandard() {
        assertEquals(Promotional.PrivacyStandard.US, helper.findPrivacyStandard(Locale.US));
        // CANADA_FRENCH has country CA, so its French language does not move it to EU.
        assertEquals(Promotional.PrivacyStandard.CA, helper.findPrivacyStandard(Locale.CANADA_FRENCH));
        assertEquals(Promotional.PrivacyStandard.EU, helper.findPrivacyStandard(Locale.GERMANY));
        // Japan, outside the US, Canada and the EU, falls to OTHER rather than to null.
        assertEquals(Promotional.PrivacyStandard.OTHER, helper.findPrivacyStandard(Locale.JAPAN));
    }

    @Test
    public void localeWithoutCountryHasNoStandard() {
        // The sign-up screens read null as a failed lookup and leave the opt-in unticked.
        assertNull(helper.findPrivacyStandard(Locale.ENGLISH));
        // A null locale gives the same null result as a country-less one, without throwing.
        assertNull(helper.findPrivacyStandard(null));
    }
}
