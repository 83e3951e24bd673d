package com.ua.zenvenix.user;

/**
 * The language a user reads the service in, with its locale tag.
 */
public enum PreferredLanguage {
    ENGLISH("en-US"),
    CHINESE("zh-CN"),
    JAPANESE("ja-JP"),
    DUTCH("nl-NL"),
    FRENCH("fr-FR"),
    GERMAN("de-DE"),
    ITALIAN("it-IT"),
    SPANISH("es-ES"),
    PORTUGUESE("pt-BR");

    private final String value;

    PreferredLanguage(String value) {
        this.value = value;
    }

    /** The locale tag the API stores. */
    public String getValue() {
        return value;
    }
}
