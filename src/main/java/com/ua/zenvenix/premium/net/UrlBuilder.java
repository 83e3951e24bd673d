package com.ua.zenvenix.premium.net;

import java.net.URL;

/**
 * Adds the premium endpoints to the SDK's UrlBuilder.
 */
public interface UrlBuilder extends com.ua.zenvenix.internal.net.UrlBuilder {

    URL buildCreateAllDayActivityTimeSeriesUrl();
}
