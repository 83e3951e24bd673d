/*
 * Supplies AbstractResourceService with the one URL that workout stats use, the fetch URL that
 * UrlBuilderInternal builds from a reference. Every other operation, including page fetches,
 * returns null, so only single stats fetches have a URL. The parsers, writer, HTTP client, headers
 * and authentication go to the base class unchanged.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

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
 * Fetches training plan workout stats at /v7.1/training/workout_stats/.
 */
public class TrainingPlanWorkoutStatsService extends AbstractResourceService<TrainingPlanWorkoutStats> {

    /**
     * The constructor's urlBuilder under its UrlBuilderInternal type, which
     * buildGetTrainingPlanWorkoutStats needs.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public TrainingPlanWorkoutStatsService(OkHttpClient okHttpClient,
                                           RequestHeadersConfig requestHeadersConfig,
                                           AuthenticationManager authenticationManager,
                                           UrlBuilder urlBuilder,
                                           JsonParser<TrainingPlanWorkoutStats> entityParser,
                                           JsonWriter<TrainingPlanWorkoutStats> entityWriter,
                                           JsonParser<EntityList<TrainingPlanWorkoutStats>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The passed UrlBuilder must be a UrlBuilderInternal; otherwise construction fails with
        // ClassCastException.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The reference is passed unchanged, and the builder alone decides the path.
        return internalUrlBuilder.buildGetTrainingPlanWorkoutStats(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanWorkoutStats> reference) {
        // No page URL is built for stats, and TrainingPlanWorkoutStatsManagerImpl never calls
        // fetchPage.
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        // Stats are read-only here: create, save, patch and delete all return null.
        return null;
    }

    @Override
    protected URL getSaveUrl(TrainingPlanWorkoutStats entity) {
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
