/*
 * Maps the resource operations of AbstractResourceService onto promotional preference URLs.
 * Fetching one, fetching a page and creating are built by UrlBuilderInternal methods. Save, patch
 * and delete get no URL.
 */
package com.ua.zenvenix.internal.promotional;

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
 * Fetches, lists and creates promotional preferences at /v7.1/promotional_preference/.
 */
public class PromotionalService extends AbstractResourceService<Promotional> {

    /**
     * The constructor's urlBuilder, viewed as UrlBuilderInternal for its promotional preference
     * methods.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public PromotionalService(OkHttpClient okHttpClient,
                              RequestHeadersConfig requestHeadersConfig,
                              AuthenticationManager authenticationManager,
                              UrlBuilder urlBuilder,
                              JsonParser<Promotional> entityParser,
                              JsonWriter<Promotional> entityWriter,
                              JsonParser<EntityList<Promotional>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The cast makes the constructor throw ClassCastException unless urlBuilder is a
        // UrlBuilderInternal, so callers must pass one.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The whole reference goes to the builder, which decides the URL.
        return internalUrlBuilder.buildGetPromotionalPreferenceUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Promotional> reference) {
        return internalUrlBuilder.buildGetPromotionalPreferenceListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return internalUrlBuilder.buildCreatePromotionalPreferenceUrl();
    }

    @Override
    protected URL getSaveUrl(Promotional entity) {
        // Null, like patch and delete below: PromotionalManager offers no operation that would
        // need them.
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
