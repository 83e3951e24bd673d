package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.UaProviderInternalImpl;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManagerImpl;
import com.ua.zenvenix.internal.feature.FeatureListJsonParser;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.feature.FeatureManagerImpl;
import com.ua.zenvenix.internal.feature.FeatureService;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.fennora.identity.sdk.UacfIdentitySdk;

import okhttp3.OkHttpClient;

/**
 * The app's provider of every SDK manager: the SDK's internal provider on the app's client
 * credentials, the app's URL builder (the base URLs its settings hold) and the app's
 * authentication manager over the identity SDK, plus the managers only the app asks for.
 */
public class CustomUaProviderImpl extends UaProviderInternalImpl {

    private final EventBus eventBus;
    private final CustomUrlBuilder customUrlBuilder;
    private final UacfIdentitySdk uacfIdentitySdk;
    private FeatureManager featureManager;
    private EmailMarketingManager emailMarketingManager;

    public CustomUaProviderImpl(Context context, EventBus eventBus, CustomUrlBuilder customUrlBuilder, ClientId clientId,
                                OkHttpClient okHttpClient, UacfIdentitySdk uacfIdentitySdk) {
        super(clientId.getClientId(), clientId.getClientSecret(), context, okHttpClient, new CustomAuthenticationManager());
        this.eventBus = eventBus;
        this.customUrlBuilder = customUrlBuilder;
        this.uacfIdentitySdk = uacfIdentitySdk;
    }

    /**
     * Joins the authentication manager to the identity SDK and the user manager, which brings
     * back the user signed in on an earlier run. Runs once, before any manager is used.
     */
    public void init() {
        ((CustomAuthenticationManager) getAuthenticationManager()).init(context, uacfIdentitySdk, getUserManager(), eventBus);
    }

    /**
     * The app's URL builder, so every service reaches the hosts the app's settings name.
     */
    @Override
    public UrlBuilderImpl getUrlBuilder() {
        return customUrlBuilder;
    }

    /**
     * The features on for a user, always read from the network (the app keeps its own copy).
     */
    public FeatureManager getFeatureManager() {
        if (featureManager == null) {
            FeatureService service = new FeatureService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new FeatureListJsonParser());
            featureManager = new FeatureManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service,
                    getExecutionService());
        }
        return featureManager;
    }

    public EmailMarketingManager getEmailMarketingManager() {
        if (emailMarketingManager == null) {
            emailMarketingManager = new EmailMarketingManagerImpl();
        }
        return emailMarketingManager;
    }

    /**
     * The workout sponsors: the rating campaigns, stored in the provider's context.
     */
    public RatingCampaignManager getWorkoutSponsorManager(Context context) {
        return getRatingCampaignManager();
    }

    /**
     * The sponsor badges: the rating badges, stored in the provider's context.
     */
    public RatingBadgeManager getSponsorBadgeManager(Context context) {
        return getRatingBadgeManager();
    }
}
