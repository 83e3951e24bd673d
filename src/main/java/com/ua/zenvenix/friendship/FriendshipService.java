/*
 * Supplies the URLs the inherited resource service calls for friendships. Pages resolve their own
 * href, and creation goes to the collection path. Fetching a single friendship, saving, patching
 * and deleting each return null.
 */
package com.ua.zenvenix.friendship;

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
 * Calls the friendship endpoints under /v7.1/friendship/; a reference's href addresses the resource or page.
 */
public class FriendshipService extends AbstractResourceService<Friendship> {

    /**
     * Also the base path of FriendshipListRef.Builder, so list queries and creation share one
     * collection URL.
     */
    static final String PATH = "/v7.1/friendship/";

    public FriendshipService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<Friendship> entityParser,
            JsonWriter<Friendship> entityWriter, JsonParser<EntityList<Friendship>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, entityParser, entityWriter,
                entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Friendship> reference) {
        // FriendshipListRef hrefs already carry the from_user and status parameters their builder
        // set.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // New friendships are posted to the bare collection path, with no id, since the friendship
        // has none yet.
        return ResourceUrls.of(urlBuilder, PATH);
    }

    @Override
    protected URL getSaveUrl(Friendship entity) {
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
