package com.velvadex.android.user;

import com.ua.zenvenix.user.PreferredLanguage;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Helper methods for matching a Locale to a PreferredLanguage
 */
public class UserPreferredLanguageHelper {

    /**
     * Holds no state; the constructor exists only so the class can be injected.
     */
    @Inject
    public UserPreferredLanguageHelper() {

    }

    /**
     * Matches the locale with the preferred language of the mobile app
     *
     * @param locale
     * @return the preferred language matching the language of the locale given, or null if none matches
     */
    public PreferredLanguage findPreferredLanguage(Locale locale) {
        PreferredLanguage userPrefferedLanguage = null;

        if (locale != null) {
            // getLanguage gives only the lowercase language code, so region is ignored. zh_TW and
            // zh_CN both map to CHINESE, and pt_BR maps to PORTUGUESE.
            switch (locale.getLanguage()) {
                case "en":
                    userPrefferedLanguage = PreferredLanguage.ENGLISH;
                    break;
                case "zh":
                    userPrefferedLanguage = PreferredLanguage.CHINESE;
                    break;
                case "ja":
                    userPrefferedLanguage = PreferredLanguage.JAPANESE;
                    break;
                case "nl":
                    userPrefferedLanguage = PreferredLanguage.DUTCH;
                    break;
                case "fr":
                    userPrefferedLanguage = PreferredLanguage.FRENCH;
                    break;
                case "de":
                    userPrefferedLanguage = PreferredLanguage.GERMAN;
                    break;
                case "it":
                    userPrefferedLanguage = PreferredLanguage.ITALIAN;
                    break;
                case "es":
                    userPrefferedLanguage = PreferredLanguage.SPANISH;
                    break;
                case "pt":
                    userPrefferedLanguage = PreferredLanguage.PORTUGUESE;
                    break;
                // Unlisted languages and an empty language code give null, the same as a null
                // locale.
                default:
                    break;
            }
        }

        return userPrefferedLanguage;
    }
}
