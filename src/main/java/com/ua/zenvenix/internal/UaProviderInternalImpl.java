/*
 * Builds the managers that front a set of internal REST resources, creating each one the first
 * time its getter is called and returning the same object on later calls. Each manager getter
 * follows one path: it creates the JSON parsers and writers the resource needs, hands them to a
 * service together with the inherited HTTP client, request header config, authentication manager
 * and URL builder, then wraps that service in a manager with the inherited execution service and,
 * in most cases, a cache policy and optional memory and disk caches. Every service is given the
 * result of getUrlBuilder, so each of them shares that one lazily created builder. Some managers
 * also reuse inherited state: the in-memory cache, the Android context used to open databases, or
 * other inherited managers.
 */
package com.ua.zenvenix.internal;

import android.content.Context;

import com.ua.zenvenix.activitystory.ActivityStoryJsonWriter;
import com.ua.zenvenix.activitystory.ActivityStoryService;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.activitystory.ActivityStoryJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryListJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryManager;
import com.ua.zenvenix.internal.activitystory.ActivityStoryManagerImpl;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeJsonParser;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeListJsonParser;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManagerImpl;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeService;
import com.ua.zenvenix.internal.client.FingerprintJsonParser;
import com.ua.zenvenix.internal.client.FingerprintJsonWriter;
import com.ua.zenvenix.internal.client.FingerprintListJsonParser;
import com.ua.zenvenix.internal.client.FingerprintManager;
import com.ua.zenvenix.internal.client.FingerprintManagerImpl;
import com.ua.zenvenix.internal.client.FingerprintService;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManagerImpl;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareService;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionListJsonParser;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonWriter;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationPageJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationService;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionJsonParser;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionJsonWriter;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionPageJsonParser;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionService;
import com.ua.zenvenix.internal.promotional.PromotionalJsonParser;
import com.ua.zenvenix.internal.promotional.PromotionalJsonWriter;
import com.ua.zenvenix.internal.promotional.PromotionalListJsonParser;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.promotional.PromotionalManagerImpl;
import com.ua.zenvenix.internal.promotional.PromotionalService;
import com.ua.zenvenix.internal.provision.ProvisionJsonParser;
import com.ua.zenvenix.internal.provision.ProvisionJsonWriter;
import com.ua.zenvenix.internal.provision.ProvisionManager;
import com.ua.zenvenix.internal.provision.ProvisionManagerImpl;
import com.ua.zenvenix.internal.provision.ProvisionService;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalJsonParser;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalJsonWriter;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalListJsonParser;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManagerImpl;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalService;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignJsonParser;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignJsonWriter;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignListJsonParser;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignService;
import com.ua.zenvenix.internal.sponsorship.SponsorcampaignManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicDatabase;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicListJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicService;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramListJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramService;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsService;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringJsonParser;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringJsonWriter;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringListJsonParser;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManagerImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringService;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionDatabase;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionJsonParser;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionJsonWriter;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionListJsonParser;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManagerImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionService;
import com.ua.zenvenix.internal.usergoal.UserGoalJsonParser;
import com.ua.zenvenix.internal.usergoal.UserGoalJsonWriter;
import com.ua.zenvenix.internal.usergoal.UserGoalListJsonParser;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManagerImpl;
import com.ua.zenvenix.internal.usergoal.UserGoalService;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListJsonParser;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManagerImpl;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressService;
import com.ua.zenvenix.internal.userlink.UserLinkJsonParser;
import com.ua.zenvenix.internal.userlink.UserLinkJsonWriter;
import com.ua.zenvenix.internal.userlink.UserLinkManager;
import com.ua.zenvenix.internal.userlink.UserLinkManagerImpl;
import com.ua.zenvenix.internal.userlink.UserLinkService;
import com.ua.zenvenix.internal.weather.WeatherJsonParser;
import com.ua.zenvenix.internal.weather.WeatherJsonWriter;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.WeatherManagerImpl;
import com.ua.zenvenix.internal.weather.WeatherService;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationJsonParser;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationJsonWriter;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManagerImpl;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationService;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateJsonParser;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateManager;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateManagerImpl;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateService;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplate;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateDatabase;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateJsonParser;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateManager;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateManagerImpl;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateService;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeDatabase;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeListJsonParser;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManagerImpl;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeService;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignDatabase;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignListJsonParser;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManagerImpl;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignService;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingJsonParser;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingJsonWriter;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingMangerImpl;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingService;
import com.ua.zenvenix.premium.UaProviderPremiumImpl;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Extends the premium provider, so the client id, secret, context, HTTP client and authentication
 * manager given to the constructors go straight to UaProviderPremiumImpl. The fields this class
 * reads but does not declare, such as okHttpClient, context and memCache, come from that
 * superclass.
 */
public class UaProviderInternalImpl extends UaProviderPremiumImpl implements UaProviderInternal {

    /**
     * One slot per manager, each null until its getter runs. No code in this class sets a slot
     * back to null, so once a manager is built it is kept for the life of the provider.
     */
    private RatingCampaignManager ratingCampaignManager;
    private RatingBadgeManager ratingBadgeManager;
    private ActivityTemplateManager activityTemplateManager;
    private SessionTemplateManager sessionTemplateManager;
    private SessionTemplateDatabase sessionTemplateDatabase;
    private FingerprintManager fingerprintManager;
    private WorkoutRatingManger workoutRatingManger;
    private BrandChallengeManager brandChallengeManager;
    private ActivityStoryManager activityStoryManager;
    private UserGoalManager userGoalManager;
    private UserGoalProgressManager userGoalProgressManager;
    private ProvisionManager provisionManager;
    private UserLinkManager userLinkManager;
    private PromotionalManager promotionalManager;
    /**
     * Has no initializer, like every field here. A builder created during the superclass
     * constructor therefore survives, because Java runs this class's field initializers only after
     * super returns. Adding an explicit "= null" would erase such a builder when those
     * initializers run.
     */
    private UrlBuilderInternalImpl urlBuilder;
    private RemoteConnectionInternalManager remoteConnectionInternalManager;
    private DeviceFirmwareManager deviceFirmwareManager;
    private TrainingPlanDynamicManager trainingPlanDynamicManager;
    private TrainingPlanSessionManager trainingPlanSessionManager;
    private TrainingPlanProgramManager trainingPlanTrainingPlanProgramManager;
    private TrainingPlanWorkoutStatsManager trainingPlanTrainingPlanWorkoutStatsManager;
    private TrainingPlanRecurringManager trainingPlanRecurringManager;
    private NotificationRegistrationManager notificationRegistrationManager;
    private NotificationSubscriptionManager notificationSubscriptionManager;
    private SponsorCampaignManager sponsorCampaignManager;
    private WeatherAssociationManager weatherAssociationManager;
    private WeatherManagerImpl weatherManager;

    /**
     * Passes EnumSet.noneOf(Feature.class), which is an empty set, so a provider built this way
     * starts with no entries in its enabled feature set.
     */
    public UaProviderInternalImpl(String clientId, String clientSecret, Context context, OkHttpClient okHttpClient, AuthenticationManager authenticationManager) {
        super(clientId, clientSecret, context, okHttpClient, authenticationManager, EnumSet.noneOf(Feature.class));
    }

    /**
     * Forwards the caller's feature set to the premium superclass unchanged. Everything else in
     * this class is built lazily, so neither constructor makes a network or database call.
     */
    public UaProviderInternalImpl(String clientId, String clientSecret, Context context, OkHttpClient okHttpClient, AuthenticationManager authenticationManager, EnumSet<Feature> enabledFeatures) {
        super(clientId, clientSecret, context, okHttpClient, authenticationManager, enabledFeatures);
    }

    /**
     * Overrides the superclass method, so any caller of getUrlBuilder on this object, inherited
     * code included, gets the internal builder through virtual dispatch. The declared return type
     * stays UrlBuilderImpl to match the overridden method, which is why getters that need
     * UrlBuilderInternal cast the result.
     */
    @Override
    public UrlBuilderImpl getUrlBuilder() {
        // Created on the first call and reused afterwards, so all services built in this class
        // point at the same builder instance.
        if (urlBuilder == null) {
            urlBuilder = new UrlBuilderInternalImpl();
        }

        return urlBuilder;
    }

    /**
     * The service gets a single-item parser, a writer and a page parser. The manager receives the
     * inherited memCache but a null disk cache, so results can live only in memory.
     */
    @Override
    public NotificationRegistrationManager getNotificationRegistrationManager() {
        if (notificationRegistrationManager == null) {
            NotificationRegistrationService service = new NotificationRegistrationService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    new NotificationRegistrationJsonParser(), new NotificationRegistrationJsonWriter(),
                    new NotificationRegistrationPageJsonParser());
            // NETWORK_ONLY is paired with -1 in the time slot of CacheSettings, where other
            // getters pass a span in milliseconds such as one day or one minute.
            notificationRegistrationManager = new NotificationRegistrationManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), memCache, null, service, getExecutionService());
        }
        return notificationRegistrationManager;
    }

    /**
     * Built exactly like the registration manager: a single-item parser, a writer and a page
     * parser for the service, then a network-only manager sharing the inherited memCache.
     */
    @Override
    public NotificationSubscriptionManager getNotificationSubscriptionManager() {
        if (notificationSubscriptionManager == null) {
            NotificationSubscriptionService service = new NotificationSubscriptionService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    new NotificationSubscriptionJsonParser(), new NotificationSubscriptionJsonWriter(),
                    new NotificationSubscriptionPageJsonParser());
            notificationSubscriptionManager = new NotificationSubscriptionManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), memCache, null, service, getExecutionService());
        }
        return notificationSubscriptionManager;
    }

    /**
     * Builds the sponsor campaign service from a single-item parser, a writer and a list parser.
     * The manager passes null for both the memory and disk cache slots.
     */
    public SponsorCampaignManager getSponsorCampaignManager() {
        if (sponsorCampaignManager == null) {
            SponsorCampaignJsonParser sponsorCampaignJsonParser = new SponsorCampaignJsonParser();
            SponsorCampaignJsonWriter sponsorCampaignJsonWriter = new SponsorCampaignJsonWriter();
            SponsorCampaignListJsonParser sponsorCampaignListJsonParser = new SponsorCampaignListJsonParser();
            SponsorCampaignService sponsorCampaignService = new SponsorCampaignService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    sponsorCampaignJsonParser, sponsorCampaignJsonWriter, sponsorCampaignListJsonParser);
            // TimeUnit.DAYS.toMillis(1) evaluates to 86,400,000 ms. CACHE_ELSE_NETWORK is chosen,
            // but both cache slots are null, so this provider gives the manager no cache object of
            // its own.
            sponsorCampaignManager = new SponsorcampaignManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)), null, null, sponsorCampaignService, getExecutionService());
        }
        return sponsorCampaignManager;
    }

    /**
     * Its service gets a parser and a writer, with null in the list parser slot, so nothing is
     * supplied for reading a list of associations.
     */
    public WeatherAssociationManager getWeatherAssociationManager() {
        if (weatherAssociationManager == null) {
            WeatherAssociationJsonParser weatherAssociationJsonParser = new WeatherAssociationJsonParser();
            WeatherAssociationJsonWriter weatherAssociationJsonWriter = new WeatherAssociationJsonWriter();
            WeatherAssociationService weatherAssociationService = new WeatherAssociationService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    weatherAssociationJsonParser, weatherAssociationJsonWriter, null);
            // The policy is NETWORK_ONLY, yet the time slot holds a real span:
            // TimeUnit.MINUTES.toMillis(1) is 60,000 ms. Both cache slots are null.
            weatherAssociationManager = new WeatherAssociationManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, TimeUnit.MINUTES.toMillis(1)), null, null, weatherAssociationService, getExecutionService());
        }
        return weatherAssociationManager;
    }

    /**
     * Same shape as the association getter: a parser and a writer, with null for the list parser,
     * passed to WeatherService.
     */
    public WeatherManager getWeatherManager() {
        if (weatherManager == null) {
            WeatherJsonParser weatherJsonParser = new WeatherJsonParser();
            WeatherJsonWriter weatherJsonWriter = new WeatherJsonWriter();
            WeatherService weatherService = new WeatherService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    weatherJsonParser, weatherJsonWriter, null);
            // CACHE_ELSE_NETWORK with a one-day span (86,400,000 ms) and no memory or disk cache
            // supplied. The field is typed as WeatherManagerImpl, while the getter hands it out as
            // the WeatherManager interface.
            weatherManager = new WeatherManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)), null, null, weatherService, getExecutionService());
        }
        return weatherManager;
    }

    /**
     * Backs the campaign manager with a disk cache as well as the network. It is one of the
     * getters that cast the URL builder to UrlBuilderInternal.
     */
    @Override
    public RatingCampaignManager getRatingCampaignManager() {
        if (ratingCampaignManager == null) {
            // This cast holds only while getUrlBuilder returns an object that is a
            // UrlBuilderInternal. If it ever returns something else, the cast throws
            // ClassCastException the first time this getter runs.
            RatingCampaignService ratingCampaignService = new RatingCampaignService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), (UrlBuilderInternal)getUrlBuilder(),
                    new RatingCampaignListJsonParser());
            // One day (86,400,000 ms) of CACHE_ELSE_NETWORK. The disk cache comes from
            // RatingCampaignDatabase.getInstance(context), so it needs the inherited context.
            // getTimeSource() is passed to this manager and to no other manager in this class.
            ratingCampaignManager = new RatingCampaignManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)),
                    null, RatingCampaignDatabase.getInstance(context), ratingCampaignService,
                    getExecutionService(), getTimeSource());

        }
        return ratingCampaignManager;
    }

    /**
     * Mirrors the campaign getter: a cast URL builder, one list parser, and a disk cache obtained
     * from RatingBadgeDatabase.getInstance(context). The only difference is that no time source is
     * passed.
     */
    @Override
    public RatingBadgeManager getRatingBadgeManager() {
        if (ratingBadgeManager == null) {
            RatingBadgeService ratingBadgeService = new RatingBadgeService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), (UrlBuilderInternal)getUrlBuilder(),
                    new RatingBadgeListJsonParser());
            // CACHE_ELSE_NETWORK for 86,400,000 ms, with a null memory cache slot and the badge
            // database as the disk cache.
            ratingBadgeManager = new RatingBadgeManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)),
                    null, RatingBadgeDatabase.getInstance(context), ratingBadgeService,
                    getExecutionService());

        }
        return ratingBadgeManager;
    }

    /**
     * The return type and the field use the WorkoutRatingManger spelling, matching the imported
     * types. The service gets a parser and a writer through the cast internal URL builder.
     */
    @Override
    public WorkoutRatingManger getWorkoutRatingManager() {
        if (workoutRatingManger == null) {
            WorkoutRatingService workoutRatingService = new WorkoutRatingService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), (UrlBuilderInternal)getUrlBuilder(),
                    new WorkoutRatingJsonParser(), new WorkoutRatingJsonWriter());
            // Unlike every other manager here, this one takes no CacheSettings and no cache slots
            // at all, only the service and the execution service.
            workoutRatingManger  = new WorkoutRatingMangerImpl(workoutRatingService, getExecutionService());
        }

        return workoutRatingManger;
    }


    /**
     * Builds a network-only template manager whose service can only parse responses.
     */
    @Override
    public ActivityTemplateManager getActivityTemplateManager() {

        if (activityTemplateManager == null) {
            // Only the parser is supplied. The writer and list parser slots are both null.
            ActivityTemplateService activityTemplateService = new ActivityTemplateService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), (UrlBuilderInternal)getUrlBuilder(),
                    new ActivityTemplateJsonParser(), null, null);
            // NETWORK_ONLY with -1 and no caches, so each request this manager makes is left to
            // the service.
            activityTemplateManager = new ActivityTemplateManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null,
                    activityTemplateService, getExecutionService());
        }

        return activityTemplateManager;
    }

    /**
     * Session templates are the one template type here that is cached on disk. The database comes
     * from a helper that remembers it in its own field.
     */
    @Override
    public SessionTemplateManager getSessionTemplateManager() {

        if (sessionTemplateManager == null) {
            SessionTemplateService sessionTemplateService = new SessionTemplateService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), (UrlBuilderInternal)getUrlBuilder(),
                    new SessionTemplateJsonParser(), null, null);
            // TimeUnit.MINUTES.toMillis(60L) is 3,600,000 ms, one hour, under CACHE_ELSE_NETWORK.
            // The disk cache is obtained through getSessionTemplateDiskCache rather than by
            // calling getInstance inline.
            sessionTemplateManager = new SessionTemplateManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(60L)), null, getSessionTemplateDiskCache(),
                    sessionTemplateService, getExecutionService());
        }

        return sessionTemplateManager;
    }

    /**
     * The fingerprint service gets a single-item parser, a writer and a list parser through the
     * cast internal URL builder.
     */
    @Override
    public FingerprintManager getFingerprintManager() {
        if (fingerprintManager == null) {
            FingerprintService fingerprintService = new FingerprintService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), (UrlBuilderInternal) getUrlBuilder(),
                    new FingerprintJsonParser(), new FingerprintJsonWriter(), new FingerprintListJsonParser());
            // NETWORK_ONLY with -1 and both cache slots null, matching the other uncached managers
            // in this class.
            fingerprintManager = new FingerprintManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, fingerprintService, getExecutionService());
        }

        return fingerprintManager;
    }

    /**
     * Returns the session template database typed as a DiskCache of SessionTemplate, which
     * compiles only because SessionTemplateDatabase is assignable to that type. Only
     * getSessionTemplateManager calls this helper in this class.
     */
    private DiskCache<SessionTemplate> getSessionTemplateDiskCache() {

        // Fetched once through getInstance(context) and then kept in sessionTemplateDatabase. The
        // other databases used here are fetched inline each time their manager is built, which
        // happens once per manager.
        if (sessionTemplateDatabase == null) {
            sessionTemplateDatabase = SessionTemplateDatabase.getInstance(context);
        }

        return sessionTemplateDatabase;
    }

    /**
     * Builds a brand challenge manager that reads single items and lists but does not write.
     */
    @Override
    public BrandChallengeManager getBrandChallengeManager() {
        if (brandChallengeManager == null) {
            BrandChallengeJsonParser brandChallengeJsonParser = new BrandChallengeJsonParser();
            BrandChallengeListJsonParser brandChallengeListJsonParser = new BrandChallengeListJsonParser();
            // Passes null in the writer slot, between the single-item parser and the list parser.
            BrandChallengeService brandChallengeService = new BrandChallengeService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), brandChallengeJsonParser, null, brandChallengeListJsonParser);
            // This is the only manager in this class that pairs the inherited memCache with
            // CACHE_ELSE_NETWORK. It puts -1 in the time slot instead of a millisecond span, and
            // the disk slot is null.
            brandChallengeManager = new BrandChallengeManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, -1), memCache, null, brandChallengeService, getExecutionService());
        }

        return brandChallengeManager;
    }

    /**
     * The activity story manager depends on four other managers as well as its own service, so
     * building it can pull those inherited getters into use.
     */
    @Override
    public ActivityStoryManager getActivityStoryManager() {
        if(activityStoryManager == null) {
            ActivityStoryJsonParser jsonParser = new ActivityStoryJsonParser();
            ActivityStoryListJsonParser jsonListParser = new ActivityStoryListJsonParser();
            ActivityStoryJsonWriter jsonWriter = new ActivityStoryJsonWriter();
            // The parsers are passed in a different order from the other services in this class:
            // list parser first, then the single-item parser, then the writer.
            ActivityStoryService activityStoryService = new ActivityStoryService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), jsonListParser, jsonParser, jsonWriter);
            // Java evaluates these arguments left to right, so the first call runs
            // getCheckinManager, getWorkoutManager, getUserManager and getUserProfilePhotoManager
            // in that order before the manager is created. The manager is NETWORK_ONLY with -1 and
            // no caches.
            activityStoryManager = new ActivityStoryManagerImpl(getCheckinManager(), getWorkoutManager(), getUserManager(),getUserProfilePhotoManager(), new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, activityStoryService, getExecutionService());
        }

        return activityStoryManager;
    }

    /**
     * The user goal service gets a single-item parser, a writer and a list parser, in that order,
     * through the plain URL builder without a cast.
     */
    @Override
    public UserGoalManager getUserGoalManager() {
        if(userGoalManager == null) {
            UserGoalJsonParser userGoalJsonParser = new UserGoalJsonParser();
            UserGoalListJsonParser userGoalListJsonParser = new UserGoalListJsonParser();
            UserGoalJsonWriter userGoalJsonWriter = new UserGoalJsonWriter();
            UserGoalService userGoalService = new UserGoalService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), userGoalJsonParser,
                    userGoalJsonWriter, userGoalListJsonParser);
            // NETWORK_ONLY with -1 and both cache slots null.
            userGoalManager = new UserGoalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, userGoalService, getExecutionService());
        }

        return userGoalManager;
    }

    /**
     * Goal progress is read through a list parser only. No single-item parser or writer is created
     * for it.
     */
    @Override
    public UserGoalProgressManager getUserGoalProgressManager(){
        if(userGoalProgressManager == null){
            UserGoalProgressListJsonParser parser = new UserGoalProgressListJsonParser();
            UserGoalProgressService userGoalProgressService = new UserGoalProgressService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), parser);
            // NETWORK_ONLY with -1 and no caches, the same settings as the user goal manager.
            userGoalProgressManager = new UserGoalProgressManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, userGoalProgressService, getExecutionService());
        }
        return userGoalProgressManager;
    }

    /**
     * The provision service gets one parser and one writer and has no list parser argument at all.
     */
    @Override
    public ProvisionManager getProvisionManager() {
        if(provisionManager == null) {
            ProvisionJsonParser parser = new ProvisionJsonParser();
            ProvisionJsonWriter writer = new ProvisionJsonWriter();
            // Unlike most services here, the constructor takes six arguments, ending with the
            // parser and the writer.
            ProvisionService service = new ProvisionService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), parser, writer);
            provisionManager = new ProvisionManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, getExecutionService());
        }
        return provisionManager;
    }

    /**
     * Like provisioning, the user link service takes a parser and a writer only, with no list
     * parser.
     */
    @Override
    public UserLinkManager getUserLinkManager() {
        if(userLinkManager == null) {
            UserLinkJsonParser parser = new UserLinkJsonParser();
            UserLinkJsonWriter writer = new UserLinkJsonWriter();
            UserLinkService service = new UserLinkService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), parser, writer);
            // NETWORK_ONLY with -1 and both cache slots null.
            userLinkManager = new UserLinkManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, getExecutionService());
        }
        return userLinkManager;
    }
    /**
     * Builds the promotional service from a single-item parser, a writer and a list parser, in
     * that order.
     */
    @Override
    public PromotionalManager getPromotionalManager() {
        if (promotionalManager == null) {
            PromotionalJsonParser parserOne = new PromotionalJsonParser();
            PromotionalJsonWriter writerOne = new PromotionalJsonWriter();
            PromotionalListJsonParser parserList = new PromotionalListJsonParser();
            PromotionalService promotionalService = new PromotionalService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), parserOne, writerOne, parserList);
            // NETWORK_ONLY with -1 and no caches.
            promotionalManager = new PromotionalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, promotionalService, getExecutionService());
        }
        return promotionalManager;
    }

    /**
     * Device firmware is read as a list of versions. The only parser created is
     * DeviceFirmwareVersionListJsonParser.
     */
    @Override
    public DeviceFirmwareManager getDeviceFirmwareManager() {
        if (deviceFirmwareManager == null) {
            DeviceFirmwareVersionListJsonParser parser = new DeviceFirmwareVersionListJsonParser();
            // The version-list parser goes in the fifth position and null follows it. No
            // single-item parser or writer is created for firmware.
            DeviceFirmwareService service = new DeviceFirmwareService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), parser, null);
            deviceFirmwareManager
                    = new DeviceFirmwareManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, getExecutionService());
        }
        return deviceFirmwareManager;
    }

    /**
     * The recurring training plan service is built from a parser, a writer and a list parser, in
     * that order.
     */
    @Override
    public TrainingPlanRecurringManager getTrainingPlanRecurringManager() {

        if (trainingPlanRecurringManager == null) {
            TrainingPlanRecurringJsonParser trainingPlanRecurringJsonParser = new TrainingPlanRecurringJsonParser();
            TrainingPlanRecurringListJsonParser trainingPlanRecurringListJsonParser = new TrainingPlanRecurringListJsonParser();
            TrainingPlanRecurringJsonWriter trainingPlanRecurringJsonWriter = new TrainingPlanRecurringJsonWriter();

            TrainingPlanRecurringService trainingPlanRecurringService = new TrainingPlanRecurringService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), trainingPlanRecurringJsonParser, trainingPlanRecurringJsonWriter, trainingPlanRecurringListJsonParser);
            // CACHE_ELSE_NETWORK with TimeUnit.MINUTES.toMillis(1), which is 60,000 ms, but both
            // cache slots are null.
            trainingPlanRecurringManager = new TrainingPlanRecurringManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1)), null, null, trainingPlanRecurringService, getExecutionService());
        }

        return trainingPlanRecurringManager;
    }
    /**
     * Builds a network-only manager for internal remote connections, with a single-item parser, a
     * writer and a list parser.
     */
    @Override
    public RemoteConnectionInternalManager getRemoteConnectionInternalManager() {
        if (remoteConnectionInternalManager == null) {
            RemoteConnectionInternalService service = new RemoteConnectionInternalService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    new RemoteConnectionInternalJsonParser(), new RemoteConnectionInternalJsonWriter(),
                    new RemoteConnectionInternalListJsonParser());
            // NETWORK_ONLY with -1 and both cache slots null.
            remoteConnectionInternalManager = new RemoteConnectionInternalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, getExecutionService());
        }
        return remoteConnectionInternalManager;
    }

    /**
     * The dynamic training plan manager is one of the few here that is given a disk cache.
     */
    @Override
    public TrainingPlanDynamicManager getTrainingPlanDynamicManager() {

        if (trainingPlanDynamicManager == null) {
            TrainingPlanDynamicJsonParser trainingPlanDynamicJsonParser = new TrainingPlanDynamicJsonParser();
            TrainingPlanDynamicListJsonParser trainingPlanDynamicListJsonParser = new TrainingPlanDynamicListJsonParser();
            TrainingPlanDynamicJsonWriter trainingPlanDynamicJsonWriter = new TrainingPlanDynamicJsonWriter();

            TrainingPlanDynamicService trainingPlanDynamicService = new TrainingPlanDynamicService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), trainingPlanDynamicJsonParser, trainingPlanDynamicJsonWriter, trainingPlanDynamicListJsonParser);
            // CACHE_ELSE_NETWORK for 60,000 ms, with the disk cache taken from
            // TrainingPlanDynamicDatabase.getInstance(context) and a null memory cache.
            trainingPlanDynamicManager = new TrainingPlanDynamicManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1)), null, TrainingPlanDynamicDatabase.getInstance(context), trainingPlanDynamicService, getExecutionService());
        }

        return trainingPlanDynamicManager;
    }

    /**
     * Same shape as the dynamic plan getter: a parser, a writer and a list parser, plus a
     * database-backed disk cache.
     */
    @Override
    public TrainingPlanSessionManager getTrainingPlanSessionManager() {

        if (trainingPlanSessionManager == null) {
            TrainingPlanSessionJsonParser trainingPlanSessionJsonParser = new TrainingPlanSessionJsonParser();
            TrainingPlanSessionListJsonParser trainingPlanSessionListJsonParser = new TrainingPlanSessionListJsonParser();
            TrainingPlanSessionJsonWriter trainingPlanSessionJsonWriter = new TrainingPlanSessionJsonWriter();

            TrainingPlanSessionService trainingPlanSessionService = new TrainingPlanSessionService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(), trainingPlanSessionJsonParser, trainingPlanSessionJsonWriter, trainingPlanSessionListJsonParser);
            // CACHE_ELSE_NETWORK for 60,000 ms, with
            // TrainingPlanSessionDatabase.getInstance(context) in the disk slot.
            trainingPlanSessionManager = new TrainingPlanSessionManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1)), null, TrainingPlanSessionDatabase.getInstance(context), trainingPlanSessionService, getExecutionService());
        }

        return trainingPlanSessionManager;
    }

    /**
     * The name repeats "TrainingPlan" in the method, the field and the locals alike, and the
     * interface override uses the same spelling.
     */
    @Override
    public TrainingPlanProgramManager getTrainingPlanTrainingPlanProgramManager() {

        if (trainingPlanTrainingPlanProgramManager == null) {
            TrainingPlanProgramJsonParser trainingPlanTrainingPlanProgramJsonParser = new TrainingPlanProgramJsonParser();
            TrainingPlanProgramJsonWriter trainingPlanTrainingPlanProgramJsonWriter = new TrainingPlanProgramJsonWriter();
            TrainingPlanProgramListJsonParser trainingPlanTrainingPlanProgramListJsonParser = new TrainingPlanProgramListJsonParser();

            TrainingPlanProgramService trainingPlanTrainingPlanProgramService = new TrainingPlanProgramService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    trainingPlanTrainingPlanProgramJsonParser, trainingPlanTrainingPlanProgramJsonWriter, trainingPlanTrainingPlanProgramListJsonParser);
            // NETWORK_ONLY paired with a one-minute span (60,000 ms) rather than -1. Both cache
            // slots are null.
            trainingPlanTrainingPlanProgramManager = new TrainingPlanProgramManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, TimeUnit.MINUTES.toMillis(1)), null, null, trainingPlanTrainingPlanProgramService, getExecutionService());
        }

        return trainingPlanTrainingPlanProgramManager;
    }

    /**
     * The workout stats service gets a parser and a writer, with null for the list parser.
     */
    @Override
    public TrainingPlanWorkoutStatsManager getTrainingPlanTrainingPlanWorkoutStatsManager() {

        if (trainingPlanTrainingPlanWorkoutStatsManager == null) {
            TrainingPlanWorkoutStatsJsonParser trainingPlanTrainingPlanWorkoutStatsJsonParser = new TrainingPlanWorkoutStatsJsonParser();
            TrainingPlanWorkoutStatsJsonWriter trainingPlanTrainingPlanWorkoutStatsJsonWriter = new TrainingPlanWorkoutStatsJsonWriter();

            // The trailing null fills the list parser slot, so no list parser is supplied for
            // workout stats.
            TrainingPlanWorkoutStatsService trainingPlanTrainingPlanWorkoutStatsService = new TrainingPlanWorkoutStatsService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder(),
                    trainingPlanTrainingPlanWorkoutStatsJsonParser, trainingPlanTrainingPlanWorkoutStatsJsonWriter, null);
            // NETWORK_ONLY with a 60,000 ms span and both cache slots null, the same settings as
            // the program manager above.
            trainingPlanTrainingPlanWorkoutStatsManager = new TrainingPlanWorkoutStatsManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, TimeUnit.MINUTES.toMillis(1)), null, null, trainingPlanTrainingPlanWorkoutStatsService, getExecutionService());
        }

        return trainingPlanTrainingPlanWorkoutStatsManager;
    }

}
