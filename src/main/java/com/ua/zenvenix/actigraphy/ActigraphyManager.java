package com.ua.zenvenix.actigraphy;

/**
 * Gives access to a user's all-day activity (steps, sleep). The app injects it but calls none of its methods yet.
 */
public interface ActigraphyManager {
}
