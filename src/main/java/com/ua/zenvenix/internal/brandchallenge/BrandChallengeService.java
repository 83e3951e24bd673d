/*
 * Supplies the base resource service with URLs for brand challenges; only the page URL is built,
 * by the internal URL builder, and every other URL getter returns null, so listing is the one
 * operation with an address.
 */
package com.ua.zenvenix.internal.brandchallenge;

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
 * Lists brand challenges at /v7.1/challenge/; read only.
 */
public class BrandChallengeService extends AbstractResourceService<BrandChallenge> {

    /**
     * The same builder as passed to the constructor, held under its internal type for the
     * challenge list URL.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public BrandChallengeService(OkHttpClient okHttpClient,
                                 RequestHeadersConfig requestHeadersConfig,
                                 AuthenticationManager authenticationManager,
                                 UrlBuilder urlBuilder,
                                 JsonParser<BrandChallenge> entityParser,
                                 JsonWriter<BrandChallenge> entityWriter,
                                 JsonParser<EntityList<BrandChallenge>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The cast requires the builder passed in to be a UrlBuilderInternal; any other UrlBuilder
        // fails here with ClassCastException while the service is built.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<BrandChallenge> reference) {
        // The list reference is handed whole to the builder, which forms the page URL from it.
        return internalUrlBuilder.buildFetchBrandChallengeListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(BrandChallenge entity) {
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
