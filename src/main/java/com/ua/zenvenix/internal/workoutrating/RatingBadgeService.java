/*
 * Gives the base resource service a single URL: the page URL for a campaign's badge list
 * reference, built by the internal URL builder. Every single-entity operation answers null. The
 * service is built with only a list parser, and null is passed as the entity parser and writer.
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
 * Lists the badges of a rating campaign at the href its campaign links; read only.
 */
public class RatingBadgeService extends AbstractResourceService<RatingBadge> {

    private final UrlBuilderInternal internalUrlBuilder;

    public RatingBadgeService(OkHttpClient okHttpClient,
                              RequestHeadersConfig requestHeadersConfig,
                              AuthenticationManager authenticationManager,
                              UrlBuilderInternal urlBuilder,
                              JsonParser<EntityList<RatingBadge>> entityListParser) {
        // The null entity parser and writer match the null single-entity URLs; badges are read
        // only as pages, through the list parser.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                null, null, entityListParser);
        this.internalUrlBuilder = urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RatingBadge> reference) {
        // A reference from RatingCampaign.getRatingBadgeListRef wraps the href of the campaign's
        // rating_badges link, and that reference is what the builder receives.
        return internalUrlBuilder.buildGetRatingBadgeUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(RatingBadge entity) {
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
