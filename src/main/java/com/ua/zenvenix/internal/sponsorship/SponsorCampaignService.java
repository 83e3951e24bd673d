/*
 * Gives AbstractResourceService the URLs for sponsor campaigns, and only the two read hooks return
 * one. Both come from the internal URL builder's buildGetSponsorCampaignUrl, once with a single
 * Reference and once with a page ref. The constructor passes the client, headers, authentication
 * and three JSON handlers to the base class. It keeps the URL builder, cast to UrlBuilderInternal,
 * for those calls.
 */
package com.ua.zenvenix.internal.sponsorship;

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
 * Fetches sponsor campaigns and pages of them at /v7.1/sponsor/campaign/.
 */
public class SponsorCampaignService extends AbstractResourceService<SponsorCampaign> {

    private final UrlBuilderInternal internalUrlBuilder;

    public SponsorCampaignService(OkHttpClient okHttpClient,
                                  RequestHeadersConfig requestHeadersConfig,
                                  AuthenticationManager authenticationManager,
                                  UrlBuilder urlBuilder,
                                  JsonParser<SponsorCampaign> entityParser,
                                  JsonWriter<SponsorCampaign> entityWriter,
                                  JsonParser<EntityList<SponsorCampaign>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
        // Throws ClassCastException when the given UrlBuilder is not a UrlBuilderInternal, after
        // the base constructor has run.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return internalUrlBuilder.buildGetSponsorCampaignUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<SponsorCampaign> reference) {
        // A page ref such as one from SponsorCampaignListRef's builder, starting at
        // /v7.1/sponsor/campaign/ with an optional user filter, goes to the same builder method
        // name as a single fetch.
        return internalUrlBuilder.buildGetSponsorCampaignUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        // Create, save, patch and delete all return null; campaigns are only read through this
        // service.
        return null;
    }

    @Override
    protected URL getSaveUrl(SponsorCampaign entity) {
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
