package com.ua.zenvenix.actigraphy.datasource;

/**
 * The DataSourceManager the provider hands out; it offers no calls yet.
 */
public class DataSourceManagerImpl implements DataSourceManager {
}
