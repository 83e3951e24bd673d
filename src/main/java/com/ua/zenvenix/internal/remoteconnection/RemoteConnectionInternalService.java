/*
 * Gives AbstractResourceService the URLs for remote connections. Single fetch, page fetch and
 * create each come from their own method on the internal URL builder, delete reuses the
 * single-fetch URL, and save and patch return null. The constructor passes the client, headers,
 * authentication and the three JSON handlers to the base class. It keeps the URL builder, cast to
 * UrlBuilderInternal, for these methods.
 */
package com.ua.zenvenix.internal.remoteconnection;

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
 * Fetches, lists and creates remote connections at /v7.1/remoteconnectioninternal/.
 */
public class RemoteConnectionInternalService extends AbstractResourceService<RemoteConnectionInternal> {

    private final UrlBuilderInternal internalUrlBuilder;

    public RemoteConnectionInternalService(OkHttpClient okHttpClient,
                                           RequestHeadersConfig requestHeadersConfig,
                                           AuthenticationManager authenticationManager,
                                           UrlBuilder urlBuilder,
                                           JsonParser<RemoteConnectionInternal> entityParser,
                                           JsonWriter<RemoteConnectionInternal> entityWriter,
                                           JsonParser<EntityList<RemoteConnectionInternal>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // Throws ClassCastException when the given UrlBuilder is not a UrlBuilderInternal.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // A ref from RemoteConnectionInternalRef.getBuilder().setId("42").build() carries id 42
        // and href /v7.1/remoteconnectioninternal/42/, and is handed to the builder as is.
        return internalUrlBuilder.buildGetRemoteConnectionInternalUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RemoteConnectionInternal> reference) {
        return internalUrlBuilder.buildGetRemoteConnectionInternalListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return internalUrlBuilder.buildCreateRemoteConnectionInternalUrl();
    }

    @Override
    protected URL getSaveUrl(RemoteConnectionInternal entity) {
        // No save address is given for remote connections, and getPatchUrl below likewise returns
        // null.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        // Delete targets the same URL as a single fetch of the reference, so one ref serves both
        // calls.
        return internalUrlBuilder.buildGetRemoteConnectionInternalUrl(reference);
    }
}
