/*
 * Supplies AbstractResourceService with the URLs for Weather. Only fetching a single report has a
 * URL, built from the reference by UrlBuilderInternal.buildGetWeather. The page, create, save,
 * patch and delete URLs are null. The constructor takes a list parser as well, and passes it to
 * the superclass along with the entity parser and writer.
 */
package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Fetches weather reports at /v7.1/weather/.
 */
public class WeatherService extends AbstractResourceService<Weather> {

    private final UrlBuilderInternal internalUrlBuilder;

    public WeatherService(OkHttpClient okHttpClient,
                          RequestHeadersConfig requestHeadersConfig,
                          AuthenticationManager authenticationManager,
                          UrlBuilder urlBuilder,
                          JsonParser<Weather> entityParser,
                          JsonWriter<Weather> entityWriter,
                          JsonParser<EntityList<Weather>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The UrlBuilder must be a UrlBuilderInternal; any other implementation makes the
        // constructor throw ClassCastException.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The reference decides which report is read. A WeatherRef, for example, carries the id
        // and href taken from a report's self link.
        return internalUrlBuilder.buildGetWeather(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Weather> reference) {
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(Weather entity) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return null;
    }
}
