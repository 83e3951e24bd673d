/*
 * Reads terms of service from the server through the shared resource service base. It parses
 * single entities as Tos and pages as TosList, has no writer, and has no URLs for create, save,
 * patch or delete. Both fetch URLs come from the reference's href through the url helper, so
 * TosManagerImpl's list reference, whose href is PATH, resolves to the collection.
 */
package com.ua.zenvenix.premium.tos;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.net.ResourceUrls;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Reads the terms of service versions at /v7.1/tos/ (read only).
 */
public class TosService extends AbstractResourceService<Tos> {

    /** The collection path. */
    public static final String PATH = "/v7.1/tos/";

    public TosService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                      AuthenticationManager authenticationManager, UrlBuilderImpl urlBuilder) {
        // The entity parser is an inline Gson parser that reads a single Tos. The null argument
        // after it takes the place of the writer.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                new AbstractGsonParser<Tos>(GsonFactory.newInstance()) {
                    @Override
                    protected Tos read(Gson gson, JsonReader reader) throws IOException {
                        return gson.fromJson(reader, Tos.class);
                    }
                }, null,
                new AbstractGsonParser<EntityList<Tos>>(GsonFactory.newInstance()) {
                    @Override
                    protected EntityList<Tos> read(Gson gson, JsonReader reader) throws IOException {
                        // Gson builds the concrete TosList, so the page can later be parceled.
                        return gson.fromJson(reader, TosList.class);
                    }
                });
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // A single version is addressed by its own href.
        return url(reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Tos> reference) {
        // For the manager's reference this href is PATH.
        return url(reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // The create, save, patch and delete URLs below return null; only fetches have endpoints
        // here.
        return null;
    }

    @Override
    protected URL getSaveUrl(Tos entity) {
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

    /**
     * Both fetch paths go through this helper, so they resolve hrefs against urlBuilder in the
     * same way.
     */
    private URL url(String href) {
        return ResourceUrls.of(urlBuilder, href);
    }
}
