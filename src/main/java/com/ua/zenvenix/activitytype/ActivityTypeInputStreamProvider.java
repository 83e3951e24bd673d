package com.ua.zenvenix.activitytype;

import java.io.InputStream;

/**
 * Opens the activity type list bundled with the app, to fill the cache before the network does.
 */
public interface ActivityTypeInputStreamProvider {

    InputStream createInputStream();
}
