/*
 * Supplies the URLs that AbstractResourceService needs for dynamic training plans, each built by
 * UrlBuilderInternal from the given reference. Fetch, page, create, patch and delete each get a
 * URL, while save gets none and returns null. The parsers and writer passed in go straight to the
 * base class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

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
 * Fetches, lists, creates, patches and deletes dynamic training plans at /v7.1/training/dynamic_plan/.
 */
public class TrainingPlanDynamicService extends AbstractResourceService<TrainingPlanDynamic> {

    /**
     * The constructor's urlBuilder, kept under its UrlBuilderInternal type so that the training
     * plan URL builders can be called.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public TrainingPlanDynamicService(OkHttpClient okHttpClient,
                                      RequestHeadersConfig requestHeadersConfig,
                                      AuthenticationManager authenticationManager,
                                      UrlBuilder urlBuilder,
                                      JsonParser<TrainingPlanDynamic> entityParser,
                                      JsonWriter<TrainingPlanDynamic> entityWriter,
                                      JsonParser<EntityList<TrainingPlanDynamic>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The cast requires the passed UrlBuilder to be a UrlBuilderInternal; any other
        // implementation fails here with ClassCastException, before the service can be used.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The reference is passed unchanged, and the URL builder alone decides the path.
        return internalUrlBuilder.buildFetchTrainingPlanUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanDynamic> reference) {
        return internalUrlBuilder.buildFetchTrainingPlanListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        // Creation needs no reference; the URL comes from the builder alone.
        return internalUrlBuilder.buildCreateTrainingPlanDynamicUrl();
    }

    @Override
    protected URL getSaveUrl(TrainingPlanDynamic entity) {
        // No save URL is built for dynamic plans; changes to an existing plan go through
        // getPatchUrl instead.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return internalUrlBuilder.buildPatchTrainingPlanDynamicUrl(reference);
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return internalUrlBuilder.buildDeleteTrainingPlanDynamicUrl(reference);
    }
}
