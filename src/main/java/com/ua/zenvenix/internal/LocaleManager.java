package com.ua.zenvenix.internal;

import java.util.Locale;

/**
 * The locale the SDK tells the API about.
 */
public final class LocaleManager {

    private LocaleManager() {
    }

    /**
     * The default locale as a BCP 47 language tag, e.g. en-US.
     */
    public static String createDefaultLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
