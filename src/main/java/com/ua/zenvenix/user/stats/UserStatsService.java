/*
 * Gives AbstractResourceService the URLs for user stats requests; the base class does the
 * networking and JSON handling with the passed client, header config, authentication and parsers.
 * Only a single fetch has an address, taken from the reference's href; page fetch, create, save,
 * patch and delete all return null.
 */
package com.ua.zenvenix.user.stats;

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
 * Calls the user stats endpoints under /v7.1/user_stats/; a reference's href addresses the resource or page.
 */
public class UserStatsService extends AbstractResourceService<UserStats> {

    static final String PATH = "/v7.1/user_stats/";

    public UserStatsService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<UserStats> entityParser,
            JsonWriter<UserStats> entityWriter, JsonParser<EntityList<UserStats>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, entityParser, entityWriter,
                entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The href from UserStatsRef.Builder already holds the user id and the period, summary and
        // date parameters, so it is used as is.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserStats> reference) {
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(UserStats entity) {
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
