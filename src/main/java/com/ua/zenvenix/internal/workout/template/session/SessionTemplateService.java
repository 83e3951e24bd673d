/*
 * Supplies the base resource service with URLs for session templates. It gives a fetch URL built
 * from the reference by the internal URL builder, and null for pages, create, save, patch and
 * delete.
 */
package com.ua.zenvenix.internal.workout.template.session;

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
 * Fetches session templates at /v7.1/session_template/{id}/; read only.
 */
public class SessionTemplateService extends AbstractResourceService<SessionTemplate> {

    /**
     * The builder typed as UrlBuilderInternal, the same object the base class receives, kept to
     * reach buildGetSessionTemplateUrl.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public SessionTemplateService(OkHttpClient okHttpClient,
                                  RequestHeadersConfig requestHeadersConfig,
                                  AuthenticationManager authenticationManager,
                                  UrlBuilderInternal urlBuilder,
                                  JsonParser<SessionTemplate> entityParser,
                                  JsonWriter<SessionTemplate> entityWriter,
                                  JsonParser<EntityList<SessionTemplate>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        this.internalUrlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The builder receives the whole reference. For one made by SessionTemplateRef.Builder
        // with id 42, that reference's href is /v7.1/session_template/42/.
        return internalUrlBuilder.buildGetSessionTemplateUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<SessionTemplate> reference) {
        // Session templates are fetched singly, so no page URL is given.
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(SessionTemplate entity) {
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
