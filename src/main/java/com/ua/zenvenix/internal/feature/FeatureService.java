/*
 * Reads a user's features a page at a time. The base resource service performs the request and the
 * parsing, and this class supplies only the page URL, built by the internal URL builder from the
 * FeatureListRef's user. The other URL hooks return null.
 */
package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Lists a user's features at /api/0.1/feature/?user={id}; read only.
 */
public class FeatureService extends AbstractResourceService<Feature> {

    /**
     * The constructor's builder kept under its internal type, needed for buildGetFeaturesListUrl.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public FeatureService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                          AuthenticationManager authenticationManager, UrlBuilder urlBuilder,
                          JsonParser<EntityList<Feature>> entityListParser) {
        // Null is passed for the fifth and sixth arguments; the sixth is where
        // DeviceFirmwareService passes its writer.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, null, null, entityListParser);
        // Throws ClassCastException if the builder does not implement UrlBuilderInternal.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Feature> reference) {
        return internalUrlBuilder.buildGetFeaturesListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(Feature entity) {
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
