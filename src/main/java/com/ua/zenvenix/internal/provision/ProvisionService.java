/*
 * Supplies AbstractResourceService with the URLs for Provision requests, and of its six URL hooks
 * only getCreateUrl returns one, taken from the internal URL builder. The constructor passes the
 * HTTP client, headers, authentication and the JSON parser and writer up to the base class. It
 * keeps the same URL builder, cast to UrlBuilderInternal, for that create address.
 */
package com.ua.zenvenix.internal.provision;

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
 * Creates device provisions at /v7.1/device/provision/.
 */
public class ProvisionService extends AbstractResourceService<Provision> {

    private final UrlBuilderInternal internalUrlBuilder;

    public ProvisionService(OkHttpClient okHttpClient,
                            RequestHeadersConfig requestHeadersConfig,
                            AuthenticationManager authenticationManager,
                            UrlBuilder urlBuilder,
                            JsonParser<Provision> entityParser,
                            JsonWriter<Provision> entityWriter) {
        // Null fills the list-parser slot, in line with getFetchPageUrl returning null.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, null);
        // The cast throws ClassCastException when the given UrlBuilder is not a
        // UrlBuilderInternal, and it does so after the base constructor has already run.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Fetch, page fetch, save, patch and delete all return null here; create is the only
        // request given an address.
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Provision> reference) {
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return internalUrlBuilder.buildProvisionUserLinkUrl();
    }

    @Override
    protected URL getSaveUrl(Provision entity) {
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
