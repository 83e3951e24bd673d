/*
 * Turns a reference into the URL for fetching one workout weather association, and gives no URL
 * for any other operation. The base service does the request work, and this class only answers its
 * URL questions. Fetches go to the internal URL builder; pages, create, save, patch and delete
 * return null.
 */
package com.ua.zenvenix.internal.weather.association;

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
 * Fetches workout weather associations at /v7.1/weather/workout_association/.
 */
public class WeatherAssociationService extends AbstractResourceService<WeatherAssociation> {

    /**
     * The same builder object the base class receives, kept as UrlBuilderInternal so
     * buildGetWeatherAssociation can be reached.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public WeatherAssociationService(OkHttpClient okHttpClient,
                                     RequestHeadersConfig requestHeadersConfig,
                                     AuthenticationManager authenticationManager,
                                     UrlBuilder urlBuilder,
                                     JsonParser<WeatherAssociation> entityParser,
                                     JsonWriter<WeatherAssociation> entityWriter,
                                     JsonParser<EntityList<WeatherAssociation>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The constructor accepts a plain UrlBuilder, so a builder that is not a
        // UrlBuilderInternal fails here with a ClassCastException. It fails when the service is
        // built, not at the first fetch.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return internalUrlBuilder.buildGetWeatherAssociation(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<WeatherAssociation> reference) {
        // Associations are not paged here, so no page URL is given.
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(WeatherAssociation entity) {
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
