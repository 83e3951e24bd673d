/*
 * Supplies the request addresses that AbstractResourceService needs for each operation on
 * recurring training plans, all built by UrlBuilderInternal. The parsers and writer given to the
 * constructor are passed to the base class, along with the OkHttp client, the headers config and
 * the authentication manager.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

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
 * Fetches, lists, creates, patches and deletes recurring training plans at /v7.1/training/recurring_plan/.
 */
public class TrainingPlanRecurringService extends AbstractResourceService<TrainingPlanRecurring> {

    /**
     * The same builder that is passed to the base class, cast once so that its recurring-plan
     * address methods can be reached.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public TrainingPlanRecurringService(OkHttpClient okHttpClient,
                                        RequestHeadersConfig requestHeadersConfig,
                                        AuthenticationManager authenticationManager,
                                        UrlBuilder urlBuilder,
                                        JsonParser<TrainingPlanRecurring> entityParser,
                                        JsonWriter<TrainingPlanRecurring> entityWriter,
                                        JsonParser<EntityList<TrainingPlanRecurring>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The cast throws ClassCastException when urlBuilder is not a UrlBuilderInternal, so only
        // that kind of builder can be passed in.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Single fetches and pages use the training plan address builders, while create, patch and
        // delete use the recurring-plan ones.
        return internalUrlBuilder.buildFetchTrainingPlanUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanRecurring> reference) {
        return internalUrlBuilder.buildFetchTrainingPlanListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return internalUrlBuilder.buildCreateTrainingPlanRecurringUrl();
    }

    @Override
    protected URL getSaveUrl(TrainingPlanRecurring entity) {
        // No save address is built; the manager offers patch, not save, for changing a plan.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return internalUrlBuilder.buildPatchTrainingPlanRecurringUrl(reference);
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return internalUrlBuilder.buildDeleteTrainingPlanRecurringUrl(reference);
    }
}
