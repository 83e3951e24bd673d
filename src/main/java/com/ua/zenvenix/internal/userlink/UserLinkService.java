/*
 * Supplies the URLs that AbstractResourceService needs for UserLink. Only creation has one, built
 * by UrlBuilderInternal.buildSetUserLinkUrl. The fetch, page, save, patch and delete URLs are
 * null. The service is built with an entity parser and writer but no list parser.
 */
package com.ua.zenvenix.internal.userlink;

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
 * Creates device user links at /v7.1/device/user_link/.
 */
public class UserLinkService extends AbstractResourceService<UserLink> {

    private final UrlBuilderInternal internalUrlBuilder;

    public UserLinkService(OkHttpClient okHttpClient,
                           RequestHeadersConfig requestHeadersConfig,
                           AuthenticationManager authenticationManager,
                           UrlBuilder urlBuilder,
                           JsonParser<UserLink> entityParser,
                           JsonWriter<UserLink> entityWriter) {
        // Null takes the place of the list parser, in line with getFetchPageUrl returning null.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, null);
        // The cast requires the UrlBuilder to be a UrlBuilderInternal; any other implementation
        // makes the constructor throw ClassCastException, so no half-built service is left behind.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserLink> reference) {
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        // The builder is read at each call, so the URL is built afresh for every create rather
        // than stored.
        return internalUrlBuilder.buildSetUserLinkUrl();
    }

    @Override
    protected URL getSaveUrl(UserLink entity) {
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
