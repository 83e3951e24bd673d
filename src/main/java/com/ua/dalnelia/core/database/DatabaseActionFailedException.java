package com.ua.dalnelia.core.database;

/**
 * Thrown when a database action could not be completed.
 */
public class DatabaseActionFailedException extends Exception {
    public DatabaseActionFailedException(String message) {
        super(message);
    }
}
