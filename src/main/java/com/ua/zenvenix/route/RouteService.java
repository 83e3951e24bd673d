/*
 * Maps route operations to URLs for the AbstractResourceService base, which sends them with
 * OkHttp, authenticates them and parses the replies with the given parsers. Routes are only read
 * here. Fetching one route and fetching a page each resolve the reference's href, so a RouteRef's
 * field set or a RouteListRef's user or location query reaches the server. Create, save, patch and
 * delete return null.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.net.ResourceUrls;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Calls the route endpoints under /v7.1/route/; a reference's href addresses the resource or page.
 */
public class RouteService extends AbstractResourceService<Route> {

    /**
     * RouteListRef.Builder starts from this path; RouteRef.Builder repeats the same text as a
     * literal.
     */
    static final String PATH = "/v7.1/route/";

    public RouteService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<Route> entityParser,
            JsonWriter<Route> entityWriter, JsonParser<EntityList<Route>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, entityParser, entityWriter,
                entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Route> reference) {
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(Route entity) {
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
