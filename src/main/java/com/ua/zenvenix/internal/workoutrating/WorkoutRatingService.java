/*
 * Gives the base resource service a parser and a writer for single workout ratings and one URL,
 * the one for creating them. No list parser is passed, and every URL getter except getCreateUrl
 * returns null.
 */
package com.ua.zenvenix.internal.workoutrating;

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
 * Saves workout ratings at /v7.0/workout_rating/.
 */
public class WorkoutRatingService extends AbstractResourceService<WorkoutRating> {

    /**
     * The builder kept under its UrlBuilderInternal type, which offers the URL for saving ratings.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public WorkoutRatingService(OkHttpClient okHttpClient,
                                RequestHeadersConfig requestHeadersConfig,
                                AuthenticationManager authenticationManager,
                                UrlBuilderInternal urlBuilder,
                                JsonParser<WorkoutRating> entityParser,
                                JsonWriter<WorkoutRating> entityWriter) {
        // The parser and writer fill the entity slots; the trailing null is the list parser, in
        // line with getFetchPageUrl returning null.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, null);
        this.internalUrlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<WorkoutRating> reference) {
        return null;
    }

    @Override
    protected URL getCreateUrl() {
        // Every create request goes to this one URL, whatever rating is being sent.
        return internalUrlBuilder.buildSaveWorkoutRatingUrl();
    }

    @Override
    protected URL getSaveUrl(WorkoutRating entity) {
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
