package com.ua.qualevel.common;

/**
 * Log messages of the shoe library.
 */
public enum Message {
    EXCEPTION_OCCURRED("An exception occurred");

    private final String text;

    Message(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
