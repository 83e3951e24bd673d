/*
 * Supplies AbstractResourceService with URLs for training plan programs. The fetch and page URLs
 * come from UrlBuilderInternal, while create, save, patch and delete return null, so only reads
 * have a URL. The constructor hands the HTTP client, headers, authentication, parsers and writer
 * to the base class unchanged.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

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
 * Fetches training plan programs and pages of them at /v7.1/training/program/.
 */
public class TrainingPlanProgramService extends AbstractResourceService<TrainingPlanProgram> {

    /**
     * The constructor's urlBuilder under its UrlBuilderInternal type, which the training plan
     * program URL methods need.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public TrainingPlanProgramService(OkHttpClient okHttpClient,
                                      RequestHeadersConfig requestHeadersConfig,
                                      AuthenticationManager authenticationManager,
                                      UrlBuilder urlBuilder,
                                      JsonParser<TrainingPlanProgram> entityParser,
                                      JsonWriter<TrainingPlanProgram> entityWriter,
                                      JsonParser<EntityList<TrainingPlanProgram>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // The passed UrlBuilder must be a UrlBuilderInternal; otherwise construction fails with
        // ClassCastException.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The reference is passed unchanged to the builder, which alone decides the path.
        return internalUrlBuilder.buildGetTrainingPlanProgramUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanProgram> reference) {
        return internalUrlBuilder.buildGetTrainingPlanProgramListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        // Programs have no write URLs; this method and the three below it return null.
        return null;
    }

    @Override
    protected URL getSaveUrl(TrainingPlanProgram entity) {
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
