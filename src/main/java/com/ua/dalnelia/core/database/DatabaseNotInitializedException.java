package com.ua.dalnelia.core.database;

/**
 * Thrown when the device database is used before it exists.
 */
public class DatabaseNotInitializedException extends Exception {
    public DatabaseNotInitializedException(String message) {
        super(message);
    }
}
