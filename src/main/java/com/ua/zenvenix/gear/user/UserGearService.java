/*
 * Maps each resource operation to a gear-specific UrlBuilder URL. The HTTP client, header config,
 * authentication manager, parsers and writer all go to the parent constructor.
 */
package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

public class UserGearService extends AbstractResourceService<UserGear> {

    /**
     * Kept here as well as in the parent so the URL methods below can call the gear-specific
     * builders.
     */
    UrlBuilder urlBuilder;

    public UserGearService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                           AuthenticationManager authenticationManager, UrlBuilder urlBuilder,
                           JsonParser<EntityList<UserGear>> entityListParser,
                           JsonParser<UserGear> entityParser, JsonWriter<UserGear> entityWriter) {
        // The parent takes the single-item parser and writer before the list parser, an order
        // different from this constructor's parameters.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);

        this.urlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Returns null: no URL is built for fetching one gear item by reference.
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserGear> parentReference) {
        // The list URL is derived from the parent list reference.
        return urlBuilder.buildGetUserGearUrl(parentReference);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateUserGearUrl();
    }

    @Override
    protected URL getSaveUrl(UserGear entity) {
        // Returns null: no save URL is built for an entity.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return urlBuilder.buildPatchUserGearUrl(reference);
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return urlBuilder.buildDeleteUserGearUrl(reference);
    }
}
