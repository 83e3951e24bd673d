/*
 * Supplies the base resource service with the fingerprint URLs: fetch, page and create come from
 * the internal URL builder, while save, patch and delete have no URL and return null.
 */
package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Fetches, lists and creates client fingerprints at /v7.0/client_fingerprint/.
 */
public class FingerprintService extends AbstractResourceService<Fingerprint> {

    /**
     * The builder is also passed to super; this field keeps it typed as UrlBuilderInternal, whose
     * fingerprint URL methods the getters call.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public FingerprintService(OkHttpClient okHttpClient,
                              RequestHeadersConfig requestHeadersConfig,
                              AuthenticationManager authenticationManager,
                              UrlBuilderInternal urlBuilder,
                              JsonParser<Fingerprint> entityParser,
                              JsonWriter<Fingerprint> entityWriter,
                              JsonParser<EntityList<Fingerprint>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // No cast is needed here since the constructor already takes the internal type, unlike
        // BrandChallengeService, which receives a plain UrlBuilder.
        this.internalUrlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The whole reference goes to the builder, which forms the URL for one fingerprint.
        return internalUrlBuilder.buildGetFingerprintUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Fingerprint> reference) {
        return internalUrlBuilder.buildGetFingerprintListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        // Takes no argument; the same create URL serves every new fingerprint.
        return internalUrlBuilder.buildCreateFingerprintUrl();
    }

    @Override
    protected URL getSaveUrl(Fingerprint entity) {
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
