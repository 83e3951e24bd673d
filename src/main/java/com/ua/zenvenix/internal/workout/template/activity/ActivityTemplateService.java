/*
 * Supplies the base resource service with URLs for activity templates. It gives one fetch URL,
 * built from a reference by the internal URL builder, and null for listing pages, creating,
 * saving, patching and deleting.
 */
package com.ua.zenvenix.internal.workout.template.activity;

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
 * Fetches activity templates at the href of their reference; read only.
 */
public class ActivityTemplateService extends AbstractResourceService<ActivityTemplate> {

    /**
     * Kept apart from the base class's copy so buildGetActivityTemplateUrl is reachable without a
     * cast.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    /**
     * This constructor takes UrlBuilderInternal directly, unlike the weather association service,
     * so a builder of the wrong type is caught by the compiler.
     */
    public ActivityTemplateService(OkHttpClient okHttpClient,
                                   RequestHeadersConfig requestHeadersConfig,
                                   AuthenticationManager authenticationManager,
                                   UrlBuilderInternal urlBuilder,
                                   JsonParser<ActivityTemplate> entityParser,
                                   JsonWriter<ActivityTemplate> entityWriter,
                                   JsonParser<EntityList<ActivityTemplate>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        this.internalUrlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The whole reference goes to the builder, which forms the URL from it.
        return internalUrlBuilder.buildGetActivityTemplateUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<ActivityTemplate> reference) {
        // Templates are fetched one at a time; pages get no URL.
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(ActivityTemplate entity) {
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
