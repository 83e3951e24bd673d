/*
 * Wires Gson-based parsers and a writer for zone sets into AbstractResourceService and supplies
 * its URLs. A single entity is read and written as HeartRateZonesImpl, and a page is read as
 * HeartRateZonesList; each one uses its own Gson from the factory. Fetches and page fetches use
 * the reference's href as given, creates go to the collection path, and saves go to the entity's
 * own "self" link. Patch and delete have no URL.
 */
package com.ua.zenvenix.heartrate;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.net.ResourceUrls;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Calls the heart-rate zones endpoints under /v7.0/heart_rate_zones/: a user's zones are read by
 * filtering on the user, created with a POST and replaced with a PUT to their own link.
 */
public class HeartRateZonesService extends AbstractResourceService<HeartRateZonesImpl> {

    /** The collection path. */
    static final String PATH = "/v7.0/heart_rate_zones/";

    public HeartRateZonesService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                                 AuthenticationManager authenticationManager, UrlBuilder urlBuilder) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                new AbstractGsonParser<HeartRateZonesImpl>(GsonFactory.newInstance()) {
                    @Override
                    protected HeartRateZonesImpl read(Gson gson, JsonReader reader) throws IOException {
                        return gson.fromJson(reader, HeartRateZonesImpl.class);
                    }
                },
                new AbstractGsonWriter<HeartRateZonesImpl>(GsonFactory.newInstance()) {
                    @Override
                    protected void write(HeartRateZonesImpl entity, Gson gson, OutputStreamWriter writer) {
                        // The entity is serialized as the declared HeartRateZonesImpl type rather
                        // than by its runtime class.
                        gson.toJson(entity, HeartRateZonesImpl.class, writer);
                    }
                },
                new AbstractGsonParser<EntityList<HeartRateZonesImpl>>(GsonFactory.newInstance()) {
                    @Override
                    protected EntityList<HeartRateZonesImpl> read(Gson gson, JsonReader reader) throws IOException {
                        // Pages are read as HeartRateZonesList, whose list key tells the base
                        // class which "_embedded" entry holds the zone sets.
                        return gson.fromJson(reader, HeartRateZonesList.class);
                    }
                });
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The href, together with any query it carries, is used unchanged.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<HeartRateZonesImpl> reference) {
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        return ResourceUrls.of(urlBuilder, PATH);
    }

    @Override
    protected URL getSaveUrl(HeartRateZonesImpl entity) {
        // This needs stored zones: getRef() is null without a "self" link, and then this line
        // throws a NullPointerException. HeartRateZonesManagerImpl calls save only when getRef()
        // is non-null.
        return ResourceUrls.of(urlBuilder, entity.getRef().getHref());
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
