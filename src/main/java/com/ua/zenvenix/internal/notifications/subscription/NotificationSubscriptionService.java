/*
 * Maps each resource operation of AbstractResourceService onto a URL for notification
 * subscriptions. Fetching one, fetching a page, patching and deleting use the href in the caller's
 * reference. Creating uses the fixed collection PATH, and saving gets no URL. Each URL is made by
 * the private url helper from ResourceUrls and the inherited urlBuilder.
 */
package com.ua.zenvenix.internal.notifications.subscription;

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
 * Reads and writes notification subscriptions at /v7.1/notification/subscription/.
 */
public class NotificationSubscriptionService extends AbstractResourceService<NotificationSubscription> {

    /**
     * Keeps no state of its own: the client, headers, authentication, URL builder, parser, writer
     * and page parser all go to the base class.
     */
    public NotificationSubscriptionService(OkHttpClient okHttpClient,
                                           RequestHeadersConfig requestHeadersConfig,
                                           AuthenticationManager authenticationManager,
                                           UrlBuilder urlBuilder,
                                           JsonParser<NotificationSubscription> entityParser,
                                           JsonWriter<NotificationSubscription> entityWriter,
                                           JsonParser<EntityList<NotificationSubscription>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return url(reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<NotificationSubscription> reference) {
        return url(reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // With no reference yet, a new subscription is addressed to the collection path,
        // /v7.1/notification/subscription/.
        return url(PATH);
    }

    @Override
    protected URL getSaveUrl(NotificationSubscription entity) {
        // Null: no full-save URL; NotificationSubscriptionManager changes subscriptions through
        // patch instead.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return url(reference.getHref());
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return url(reference.getHref());
    }

    /**
     * The collection path; the first commit names no URL builder method for it.
     */
    public static final String PATH = "/v7.1/notification/subscription/";

    /**
     * Common path for all five URLs; a list ref from NotificationSubscriptionListRef.Builder
     * arrives here as its href with the user_id filter.
     */
    private URL url(String href) {
        return ResourceUrls.of(urlBuilder, href);
    }
}
