package com.ua.zenvenix.actigraphy.datasource;

/**
 * Gives access to the devices and apps all-day activity comes from. The app injects it but calls none of its methods yet.
 */
public interface DataSourceManager {
}
