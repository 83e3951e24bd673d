/*
 * Gives the base resource service one URL, for the rating campaign list, and a parser for its
 * pages. No single-entity parser or writer is passed, and every URL getter except getFetchPageUrl
 * returns null.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Lists the rating campaigns at /v7.0/rating_campaign/; read only.
 */
public class RatingCampaignService extends AbstractResourceService<RatingCampaign> {

    /**
     * The builder kept under its UrlBuilderInternal type, which offers the campaign list URL.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public RatingCampaignService(OkHttpClient okHttpClient,
                                 RequestHeadersConfig requestHeadersConfig,
                                 AuthenticationManager authenticationManager,
                                 UrlBuilderInternal urlBuilder,
                                 JsonParser<EntityList<RatingCampaign>> entityListParser) {
        // The two nulls fill the entity parser and entity writer slots; only the list parser at
        // the end is given.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                null, null, entityListParser);
        this.internalUrlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RatingCampaign> reference) {
        // The reference is ignored, so every page request goes to the same list URL whatever link
        // the ref holds.
        return internalUrlBuilder.buildGetRatingCampaignsListUrl();
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(RatingCampaign entity) {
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
