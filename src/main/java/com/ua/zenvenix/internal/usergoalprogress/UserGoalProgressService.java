/*
 * Binds the shared resource service to goal progress pages only. The page fetch hook builds its
 * URL from the list reference, for example one made by UserGoalProgressListRef's builder with a
 * goal id and a day. Every other hook returns null. The single-entity parser and writer handed to
 * the superclass are null, and only the page parser is passed.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Lists goal progress entries at /v7.1/user_goal_progress/; read only.
 */
public class UserGoalProgressService extends AbstractResourceService<UserGoalProgress> {

    /**
     * The urlBuilder passed to the superclass, held under its internal type. The constructor's
     * cast throws ClassCastException when it is not a UrlBuilderInternal.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public UserGoalProgressService(OkHttpClient okHttpClient,
                                   RequestHeadersConfig requestHeadersConfig,
                                   AuthenticationManager authenticationManager,
                                   UrlBuilder urlBuilder,
                                   JsonParser<EntityList<UserGoalProgress>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                null, null, entityListParser);
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserGoalProgress> reference) {
        return internalUrlBuilder.buildFetchUserGoalProgressUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(UserGoalProgress entity) {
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
