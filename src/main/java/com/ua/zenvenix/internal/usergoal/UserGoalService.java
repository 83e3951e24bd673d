/*
 * Binds the shared resource service to user goal addresses. The constructor hands the client,
 * headers, authentication and the three JSON converters to AbstractResourceService, and each hook
 * names the address for one operation. Fetch, patch and delete build their URLs from the goal's
 * reference. The page fetch builds its URL from a list reference, such as one made by
 * UserGoalListRef's builder, and create needs no argument. The save hook returns null, so no save
 * address is built here.
 */
package com.ua.zenvenix.internal.usergoal;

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
 * Fetches, lists, creates, patches and deletes user goals at /v7.1/user_goal/.
 */
public class UserGoalService extends AbstractResourceService<UserGoal> {

    /**
     * The urlBuilder given to the superclass, kept under its internal type for the user goal build
     * methods. The constructor's cast throws ClassCastException when it is not a
     * UrlBuilderInternal.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public UserGoalService(OkHttpClient okHttpClient,
                           RequestHeadersConfig requestHeadersConfig,
                           AuthenticationManager authenticationManager,
                           UrlBuilder urlBuilder,
                           JsonParser<UserGoal> entityParser,
                           JsonWriter<UserGoal> entityWriter,
                           JsonParser<EntityList<UserGoal>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return internalUrlBuilder.buildFetchUserGoalUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserGoal> reference) {
        return internalUrlBuilder.buildFetchUserGoalListUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return internalUrlBuilder.buildCreateUserGoalUrl();
    }

    @Override
    protected URL getSaveUrl(UserGoal entity) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return internalUrlBuilder.buildPatchUserGoalUrl(reference);
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return internalUrlBuilder.buildDeleteUserGoal(reference);
    }
}
