/*
 * Maps remote connection operations onto URLs for the AbstractResourceService base. Page fetches
 * and deletes use the reference's href, and create uses the collection path. Single fetch, save
 * and patch have no URL here.
 */
package com.ua.zenvenix.remoteconnection;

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
 * Calls the remote connection endpoints under /v7.1/remoteconnection/; a reference's href addresses the resource or page.
 */
public class RemoteConnectionService extends AbstractResourceService<RemoteConnection> {

    /**
     * The collection path, used by the manager for listing and here for create.
     */
    static final String PATH = "/v7.1/remoteconnection/";

    public RemoteConnectionService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<RemoteConnection> entityParser,
            JsonWriter<RemoteConnection> entityWriter, JsonParser<EntityList<RemoteConnection>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, entityParser, entityWriter,
                entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Null: single connections are not fetched by reference here.
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RemoteConnection> reference) {
        // The page URL is the reference's href, such as PATH for the first page.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // New connections are posted to the collection path.
        return ResourceUrls.of(urlBuilder, PATH);
    }

    @Override
    protected URL getSaveUrl(RemoteConnection entity) {
        // Null here and in getPatchUrl, since connections are only created or deleted, never
        // changed.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        // A connection is deleted at the href of its own reference.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }
}
