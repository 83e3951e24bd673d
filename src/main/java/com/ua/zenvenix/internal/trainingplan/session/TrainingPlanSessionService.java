/*
 * Binds the shared resource service to training plan session addresses. The constructor hands the
 * HTTP client, headers, authentication and the three JSON converters to AbstractResourceService,
 * and each URL hook below names the address one operation uses. Fetch, patch and delete build
 * their URLs from the session reference through the internal URL builder. The page, create and
 * save hooks return null, so no address is built for them here. The URL builder passed in is also
 * kept as the internal builder, so it has to be a UrlBuilderInternal.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.EntityList;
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
 * Fetches, patches and deletes training plan sessions at /v7.1/training/session/.
 */
public class TrainingPlanSessionService extends AbstractResourceService<TrainingPlanSession> {

    /**
     * The same object as the urlBuilder given to the superclass, held under its internal type so
     * that the session-specific build methods can be called.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public TrainingPlanSessionService(OkHttpClient okHttpClient,
                                      RequestHeadersConfig requestHeadersConfig,
                                      AuthenticationManager authenticationManager,
                                      UrlBuilder urlBuilder,
                                      JsonParser<TrainingPlanSession> entityParser,
                                      JsonWriter<TrainingPlanSession> entityWriter,
                                      JsonParser<EntityList<TrainingPlanSession>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The cast throws ClassCastException at construction when the builder is not a
        // UrlBuilderInternal, so a wrong builder fails here and not on the first request.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return internalUrlBuilder.buildFetchTrainingPlanSessionUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanSession> reference) {
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(TrainingPlanSession entity) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return internalUrlBuilder.buildPatchTrainingPlanSessionUrl(reference);
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return internalUrlBuilder.buildDeleteTrainingPlanSessionUrl(reference);
    }
}
