/*
 * Builds the application's Dagger object graph. It supplies the HTTP client, the account and SDK
 * managers, the settings and job DAOs, and the sync machinery. Most managers come from one
 * CustomUaProviderImpl, which is initialized once from the event bus, URL builder, client id, an
 * OkHttpClient and the identity SDK. The sync chain runs from the user-keyed "sync-settings"
 * preferences and the dataseries store, through the operation delegate and engine delegate, into
 * the engine and finally the scheduler. Bindings marked @Singleton are created once per graph. The
 * unscoped ones run their method again on every injection.
 */
package com.velvadex.android.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings;
import com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity;
import com.velvadex.android.activity.device.jbl.UaJblOobeActivity;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.activity.feed.CreatePostIntentService;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsHttpInterceptor;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.MMFAPI;
import com.velvadex.android.api.MMFAPIWebView;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.log.MmfLoggerHttpInterceptor;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ServerRequest;
import com.velvadex.android.dal.job.JobDatabase;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.sensor.SensorSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.backgroundjob.alarmmanager.JobAlarmService;
import com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.ConnectivityReceiver;
import com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.PendingJobIntentService;
import com.velvadex.android.externalsync.shealth.SHealthJobIntentService;
import com.velvadex.android.gcm.GcmInstanceIdListenerService;
import com.velvadex.android.gcm.GcmPushListenerService;
import com.velvadex.android.notification.NotificationActionIntentService;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.remote.RemoteControllerService;
import com.velvadex.android.remote.SamsungGearMessageService;
import com.velvadex.android.remote.WearRemoteControlHostService;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.MmfSyncEngineDelegate;
import com.velvadex.android.sync.MmfSyncGroup;
import com.velvadex.android.sync.MmfSyncScheduler;
import com.velvadex.android.sync.MmfSyncSchedulerDelegate;
import com.velvadex.android.sync.MmfSyncV2OpDelegate;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.user.UserSettingsHelper;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.sharethrough.sdk.Sharethrough;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.control.jumptest.communication.AsyncCommunicationProviderImpl;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.workout.WorkoutManager;
import com.fennora.core.preferences.KeyedSharedPreferences;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.fennora.sync.engine.SyncEngine;
import com.fennora.sync.engine.SyncEngineBase;
import com.fennora.sync.engine.SyncEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncV2OpBase;

import dagger.Provides;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.clientevents.sdk.UacfClientEventsSdkFactory;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.UacfDataseriesStoreFactory;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * addsTo places this module on top of AndroidModule's graph. complete = false lets it depend on
 * types it does not bind, such as AppConfig, EventBus, SettingsDatabase, JobDatabase,
 * FeatureChecker and DeviceManagerWrapper. library = true keeps unused provider methods from being
 * reported as errors. The injects list names the classes whose fields the graph may fill.
 * staticInjections fills the static fields of the four listed classes when the graph's static
 * injection is run.
 */
@dagger.Module(
    addsTo = AndroidModule.class,
    injects = {
        BaseApplication.class,
        RecordService.class,
        PendingWorkoutIntentService.class,
        
        RemoteControllerService.class,
        WearRemoteControlHostService.class,
        
        CreatePostIntentService.class,
        
        WorkoutPhotoUploadIntentService.class,
        
        GcmInstanceIdListenerService.class,
        GcmPushListenerService.class,
        
        AtlasWorkoutImportIntentService.class,
        
        NotificationActionIntentService.class,
        SamsungGearMessageService.class,
        
        SHealthJobIntentService.class,
        
        PendingJobIntentService.class,
        JobAlarmService.class,
        ConnectivityReceiver.class,
        
        UserSettingsHelper.class,
        SystemFeatures.class,
        PackageFeatures.class,
        DeviceManagerAnalyticsWrapper.class,
        
        UaJblOobeActivity.class,
        UaJblSettingsActivity.class,
        UaJblBluetoothSettings.class,
        UaJblConnectionTipsActivity.class
    },
    staticInjections = {
        UserInfo.class,
        MMFAPI.class,
        ServerRequest.class,
        MMFAPIWebView.class
    },
    complete = false,
    library = true
)
public class ApplicationModule {
	// The application instance that several provider methods use directly: for the client id, the
	// SDK config, the HTTP cache directory, and as the Context handed to builders and factories.
	private final BaseApplication baseApplication;
	
	public ApplicationModule(BaseApplication baseApplication) {
		// The value stored is the one returned by the non-null check on the given application, so
		// the module is never built around a missing application.
		this.baseApplication = Precondition.isNotNull(baseApplication, "baseApplication");
	}
	
	// The client id is read from the application once and then shared, as a singleton, by every
	// consumer, including the CustomUaProviderImpl below.
	@Provides @Singleton
	public ClientId provideClientId() {
	    return baseApplication.getClientId();
	}

	// The SDK config comes from the application. It is the source for the auth provider, the
	// identity API environment and the data-series environment bound further down.
	@Provides @Singleton
	public UacfSdkConfig providesUacfSdkConfig() {
		return baseApplication.getUacfSdkConfig();
	}

    // The URL builder combines the application with the AppConfig bound outside this module. It is
    // built once and passed into the CustomUaProviderImpl.
    @Provides @Singleton
    public CustomUrlBuilder provideUrlBuilder(AppConfig appConfig) {
        return new CustomUrlBuilder(baseApplication, appConfig);
    }
    
    @Provides @Singleton
    public CustomUaProviderImpl provideUaProvider(EventBus eventBus,
    		CustomUrlBuilder customUrlBuilder, ClientId clientId, OkHttpClient okHttpClient, UacfIdentitySdk uacfIdentitySdk) {
    	// The OkHttpClient passed here comes from the unscoped provider below, so this provider
    	// gets its own client instance.
    	CustomUaProviderImpl provider = new CustomUaProviderImpl(baseApplication, eventBus, customUrlBuilder, clientId, okHttpClient, uacfIdentitySdk);
    	// init() runs before the provider is returned. Every manager getter below is therefore
    	// called on an initialized provider, and being a singleton, all of them share that one
    	// instance.
    	provider.init();
    	return provider;
    }
    
    @Provides @Singleton
    public RequestHeadersConfig provideRequestHeadersConfig(final CustomUaProviderImpl uaProvider) {
    	// The request headers config is not built here; it is whatever the shared provider holds
    	// after init().
    	return uaProvider.getRequestHeadersConfig();
    };
    
    @Provides @Singleton
    @SuppressWarnings("deprecation")
    public CustomAuthenticationManager provideCustomAuthenticationManager(CustomUaProviderImpl uaProvider) {
        // The cast assumes the provider's authentication manager is a CustomAuthenticationManager;
        // any other type would throw ClassCastException when this binding is first requested.
        return (CustomAuthenticationManager) uaProvider.getAuthenticationManager();
    }
    
    // From here on, most managers are thin lookups on the shared provider. Each is marked
    // @Singleton, so the getter is called at most once per graph and later injections reuse the
    // first result.
    @Provides @Singleton
    public UserManager provideUserManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getUserManager();
    }
    
    @Provides @Singleton
    public InternalTokenCredentialManager provideInternalTokenCredentialManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getInternalTokenCredentialManager();
    }
    
    @Provides @Singleton
    public UserStatsManager provideUserStatsManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getUserStatsManager();
    }
    
    @Provides @Singleton
    public ActigraphyManager provideActigraphyManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getActigraphyManager();
    }
    
    @Provides @Singleton
    public FriendshipManager provideFriendshipManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getFriendshipManager();
    }
    
    @Provides @Singleton
    public PageManager providePageManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getPageSuperManager();
    }
    
    @Provides @Singleton
    public RemoteConnectionManager provideRemoteConnectionManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getRemoteConnectionManager();
    }
    
    @Provides @Singleton
    public RemoteConnectionTypeManager provideRemoteConnectionTypeManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getRemoteConnectionTypeManager();
    }
    
    @Provides @Singleton
    public PageAssociationManager providePageAssociationManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getPageAssociationManager();
    }
    
    @Provides @Singleton
    public ActivityStoryManager provideActivityStoryManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getActivityStoryManager();
    }
    
    @Provides @Singleton
    public UserProfilePhotoManager provideUserProfilePictureManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getUserProfilePhotoManager();
    }
    
    @Provides @Singleton
    public WorkoutManager providesWorkoutManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getWorkoutManager();
    }
    
    @Provides @Singleton
    public GearManager provideGearManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getGearManager();
    }
    
    @Provides @Singleton
    public DataSourceManager provideDataSourceManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getDataSourceManager();
    }
    
    @Provides @Singleton
    public DeviceFirmwareManager provideDeviceFirmwareManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getDeviceFirmwareManager();
    }
    
    @Provides @Singleton
    public FeatureManager providesFeatureManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getFeatureManager();
    }
    
    @Provides @Singleton
    public NotificationRegistrationManager providesNotificationRegistrationManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getNotificationRegistrationManager();
    }

    @Provides @Singleton
    public NotificationSubscriptionManager providesNotificationSubscriptionManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getNotificationSubscriptionManager();
    }
    
    @Provides @Singleton
    public TosManager providesTosManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getTosManager();
    }
    
    @Provides @Singleton
    public UserTosAcceptanceManager providesUserTosAcceptanceManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getUserTosAcceptanceManager();
    }
    
    @Provides @Singleton
    public RouteManager providesRouteManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getRouteManager();
    }
    
    // Unlike its neighbours, the GCM manager comes from its own static getInstance with the
    // application context, not from the shared provider.
    @Provides @Singleton
    public GcmManager provideGcmManager(@ForApplication Context context) {
        return GcmManager.getInstance(context);
    }
    
    @Provides @Singleton
    public RatingCampaignManager provideWorkoutSponsorManager(@ForApplication Context context, CustomUaProviderImpl uaProvider) {
        // This getter and the badge one below need the application context passed in, in addition
        // to the provider. The RatingCampaignManager is whatever getWorkoutSponsorManager returns.
        return uaProvider.getWorkoutSponsorManager(context);
    }

    @Provides @Singleton
    public RatingBadgeManager provideSponsorBadgeManager(@ForApplication Context context, CustomUaProviderImpl uaProvider) {
        // The RatingBadgeManager binding is taken from getSponsorBadgeManager with the same
        // application context.
        return uaProvider.getSponsorBadgeManager(context);
    }
    
    @Provides @Singleton
    public WorkoutRatingManger provideWorkoutRatingManger(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getWorkoutRatingManager();
    }
    
    @Provides @Singleton
    public EmailMarketingManager provideEmailMarketingManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getEmailMarketingManager();
    }
    
    @Provides @Singleton
    public ActivityTypeManager providesActivityTypeManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getActivityTypeManager();
    }
    
    @Provides @Singleton
    public GroupManager providesGroupManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getGroupManager();
    }
    
    @Provides @Singleton
    public GroupUserManager providesGroupUserManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getGroupUserManager();
    }
    
    @Provides @Singleton
    public GroupInviteManager providesGroupInviteManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getGroupInviteManager();
    }
    
    @Provides @Singleton
    public BrandChallengeManager provideBrandChallengeManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getBrandChallengeManager();
    }
    
    @Provides @Singleton
    public GroupLeaderboardManager provideGroupLeaderBoardManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getGroupLeaderboardManager();
    }
    
    @Provides @Singleton
    public LiveTrackingManager provideLiveTrackingManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getLiveTrackingManager();
    }
    
    @Provides @Singleton
    public UserGoalManager provideUserGoalManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getUserGoalManager();
    }
    
    @Provides @Singleton
    public UserGoalProgressManager provideUserGoalProgressManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getUserGoalProgressManager();
    }

    @Provides @Singleton
    public TrainingPlanRecurringManager provideTrainingPlanRecurringManager(CustomUaProviderImpl uaProvider) {
    	return uaProvider.getTrainingPlanRecurringManager();
    }

    @Provides @Singleton
    public TrainingPlanDynamicManager provideTrainingPlanDynamicManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getTrainingPlanDynamicManager();
    }
    @Provides @Singleton
    public TrainingPlanSessionManager provideTrainingPlanSessionManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getTrainingPlanSessionManager();
    }
    @Provides @Singleton
    public TrainingPlanWorkoutStatsManager provideTrainingPlanWorkoutStatsManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getTrainingPlanTrainingPlanWorkoutStatsManager();
    }

    @Provides @Singleton
    public SponsorCampaignManager provideSponsorCampaignManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getSponsorCampaignManager();
    }

    @Provides @Singleton
    public TrainingPlanProgramManager provideTrainingPlanProgramManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getTrainingPlanTrainingPlanProgramManager();
    }

    @Provides @Singleton
    public WeatherAssociationManager provideWeatherAssociationManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getWeatherAssociationManager();
    }

    @Provides @Singleton
    public WeatherManager provideWeatherManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getWeatherManager();
    }

    @Provides @Singleton
    public PromotionalManager providePromotionalManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getPromotionalManager();
    }

    @Provides @Singleton
    public HeartRateZonesManager provideHearRateZoneManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getHeartRateZonesManager();
    }

    @Provides @Singleton
    public FilemobileCredentialManager provideFilemobileCredentialManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getFilemobileCredentialManager();
    }

	
    // The settings DAOs all come from the SettingsDatabase bound outside this module. Each is
    // scoped as a singleton, so every consumer of, for example, VoiceSettingsDao shares the first
    // one obtained.
    @Provides @Singleton
    public VoiceSettingsDao provideVoiceSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getVoiceSettingsDao();
    }

    @Provides @Singleton
    public FitSettingsDao provideFitSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getFitSettingsDao();
    }

    @Provides @Singleton
    public GearSettingsDao provideGearSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getGearSettingsDao();
    }

    @Provides @Singleton
    public SensorSettingsDao provideSensorSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getSensorSettingsDao();
    }

    @Provides @Singleton
    public RecordSettingsDao provideRecordSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getRecordSettingsDao();
    }
    
    @Provides @Singleton
    public FeedSettingsDao provideFeedSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getFeedSettingsDao();
    }

    @Provides @Singleton
    public PoiSettingsDao providePoiSettingsDao(SettingsDatabase settingsDatabase) {
        return settingsDatabase.getPoiSettingsDao();
    }

    // The pending-jobs DAO is drawn from the separate JobDatabase, not from the settings database.
    @Provides @Singleton
    public PendingJobsDao provideJobDao(JobDatabase jobDatabase) {
        return jobDatabase.getPendingJobsDao();
    }


	// This binding is unscoped, so every injection of OkHttpClient runs this method again and
	// builds a new client with its own interceptors and cache object.
	@Provides
	public OkHttpClient providesOkHttpClient() {
		MmfLoggerHttpInterceptor mmfLoggerInterceptor = new MmfLoggerHttpInterceptor();
		AnalyticsHttpInterceptor analyticsHttpInterceptor = new AnalyticsHttpInterceptor();

		// Interceptors added with addInterceptor run in the order they are added, so the logging
		// interceptor sees each request before the analytics one. Connect and write are limited to
		// 20 seconds each; reads are allowed 40 seconds.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
			.addInterceptor(mmfLoggerInterceptor)
			.addInterceptor(analyticsHttpInterceptor)
			.connectTimeout(20, TimeUnit.SECONDS)
			.readTimeout(40, TimeUnit.SECONDS)
			.writeTimeout(20, TimeUnit.SECONDS);

		File httpCacheDir = baseApplication.getCacheDir();
		// If the application reports no cache directory, the client is built with no HTTP cache at
		// all rather than failing.
		if (httpCacheDir != null) {
			File cacheDir = new File(httpCacheDir, "http_cache");
			// The "http_cache" subdirectory is created if missing. Its result is not checked, so a
			// failed creation still goes on to build the Cache.
			cacheDir.mkdirs();
			// 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB limit for the on-disk response cache.
			long cacheSize = 10 * 1024 * 1024;
			Cache cache = new Cache(cacheDir, cacheSize);
			builder.cache(cache);
		}

		OkHttpClient client = builder.build();
		return client;
	}

    @Provides @Singleton
    public GoogleApiClient providesGoogleApiClient(@ForApplication Context appContext){
        // The client is built with the Fitness Sessions API and both activity and location
        // read/write scopes. It is only built here, not connected, so callers must handle
        // connecting it. As a singleton, all of them share one instance.
        return new GoogleApiClient.Builder(appContext)
            .addApi(Fitness.SESSIONS_API)
            .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE)
            .addScope(Fitness.SCOPE_LOCATION_READ_WRITE)
            .build();
    }
	
	@Provides @Singleton
    public NtpSystemTime provideNtpSystemTime() {
        // The NTP time source is the class's own static instance; the binding only exposes it to
        // injection.
        return NtpSystemTime.getInstance();
    }
	
	@Provides @Singleton
    public MyFitnessPal provideMyFitnessPal() {
        // The client id string is passed to the MyFitnessPal constructor as written. The singleton
        // scope applies only when the graph resolves this binding.
        return new MyFitnessPal("YOUR_MFP_CLIENT_ID");
    }

    @Provides @Singleton
    public RemoteConnectionInternalManager provideRemoteConnectionInternalManager(CustomUaProviderImpl uaProvider) {
        return uaProvider.getRemoteConnectionInternalManager();
    }
    
    @Provides @Singleton
    public MfpApiManager provideMfpApiManager(CustomUaProviderImpl uaProvider) {
        // These three arguments come from plain Java calls to this module's own methods, not from
        // the graph. The MyFitnessPal passed in is therefore a fresh one built by that call,
        // separate from the singleton bound above, and the two provider lookups go straight to the
        // uaProvider given here.
        return new MfpApiManager(baseApplication, provideRemoteConnectionInternalManager(uaProvider), provideMyFitnessPal(), provideUserManager(uaProvider));
    }
    
    @Provides @Singleton
    public Sharethrough providesSharethrough(AppConfig appConfig) {
    	// The placement key comes from AppConfig. The application is passed as the context.
    	return new Sharethrough(baseApplication, appConfig.getSharethroughPlacementKey(), true);
    }
    
    @Provides @Singleton
    public UacfIdentitySdk provideUacfIdentitySdk() {
        // A new factory is created on each call, but the singleton scope means only one identity
        // SDK instance is made per graph. The CustomUaProviderImpl receives that same instance.
        UacfIdentitySdkFactory factory = new UacfIdentitySdkFactory();
        return factory.newSdkInstance();
    }
    
    @Provides @Singleton
    public UacfAuthProvider providesAuthProvider(UacfSdkConfig uacfSdkConfig) {
        // The auth provider is generated by the SDK config. As a singleton, the sync preferences,
        // sync scheduler delegate, dataseries store and jump test manager all share it.
        return uacfSdkConfig.generateUacfAuthProvider();
    }
    
    
    @Provides @Singleton
    public SyncEngine<MmfSyncGroup> providesSyncEngine(@ForApplication final Context context, SyncEngineDelegate<MmfSyncGroup> syncEngineDelegate) {
        // The engine is built around the MmfSyncGroup delegate bound below. Being a singleton, the
        // scheduler delegate and any other consumer drive the same engine.
        return new SyncEngineBase<>(context, syncEngineDelegate);
    }

    // Unscoped, so each injection wraps the same "sync-settings" private preferences file in a new
    // KeyedSharedPreferences. Because the key comes from the current user id, two users' sync
    // settings in that one file stay apart.
    @Provides @Named("sync-settings")
    SharedPreferences providesSyncSettingsPrefs(@ForApplication final Context context, final UacfAuthProvider authProvider){
        return new KeyedSharedPreferences(context.getSharedPreferences("sync-settings", Context.MODE_PRIVATE),
                new KeyedSharedPreferences.KeyProvider() {
                    @Override
                    public String getKey() {
                        // The key is read on every access so it follows the current user
                        return Strings.toString(authProvider.getUacfUserId());
                    }
                }
        );
    }

    @Provides
    public MmfSyncV2OpDelegate providesSyncV2OpDelegate(FeatureChecker featureChecker,
                                                        @Named("sync-settings") SharedPreferences prefs,
                                                        UacfDataseriesStore uacfDataseriesStore){
        // Unscoped: each MmfSyncV2OpDelegate gets the feature checker, a fresh user-keyed
        // preferences wrapper, and a dataseries store from the unscoped binding below.
        return new MmfSyncV2OpDelegate(featureChecker, prefs, uacfDataseriesStore);
    }

    @Provides
    public SyncV2OpBase providesSyncV2Op(MmfSyncV2OpDelegate mmfSyncV2OpDelegate){
       // Unscoped as well, so each resolved SyncV2OpBase wraps its own newly built
       // MmfSyncV2OpDelegate.
       return new SyncV2OpBase(mmfSyncV2OpDelegate);
    }

    @Provides @Singleton
    public SyncEngineDelegate<MmfSyncGroup> providesSyncEngineDelegate(Provider<SyncV2OpBase> syncV2Op, EventBus eventBus, MmfSyncV2OpDelegate mmfSyncV2OpDelegate) {
        return new MmfSyncEngineDelegate(syncV2Op, eventBus, mmfSyncV2OpDelegate);
    }

    @Provides @Singleton
    public MmfSyncSchedulerDelegate providesSyncSchedulerDelegate(SyncEngine<MmfSyncGroup> syncEngine, UacfAuthProvider authProvider) {
        // The scheduler delegate joins the shared sync engine with the auth provider, so
        // scheduling can consult the signed-in user.
        return new MmfSyncSchedulerDelegate(syncEngine, authProvider);
    }

    @Provides @Singleton
    public MmfSyncScheduler providesSyncScheduler(MmfSyncSchedulerDelegate syncSchedulerDelegate, EventBus eventBus) {
        // The scheduler sits at the top of the sync chain: it depends on the delegate above and
        // the shared event bus. Requesting it pulls in the engine, engine delegate and operation
        // delegates.
        return new MmfSyncScheduler(syncSchedulerDelegate, eventBus);
    }

    // Unscoped, so every injection creates a new factory and asks it for an SDK instance. Whether
    // those instances are shared is decided by the factory, not here.
    @Provides
    public UacfNotificationSdk providesNotificationSdk() {
        UacfNotificationSdkFactory factory = new UacfNotificationSdkFactory();
        return factory.newSdkInstance();
    }

    @Provides
    public UacfClientEventsSdk provideClientEventsSdk(){
        // Same pattern as the notification SDK: a new factory per injection, with no scoping
        // applied by this module.
        UacfClientEventsSdkFactory factory = new UacfClientEventsSdkFactory();
        return factory.newSdkInstance();
    }

    @Provides
    public UacfVariantSdk providesVariantSdk(){
        // Same pattern again: the variant SDK is obtained from a new factory on each injection.
        UacfVariantSdkFactory factory = new UacfVariantSdkFactory();
        return factory.newSdkInstance();
    }

    @Provides @Singleton
    public AtlasJumpTestManager providesDataseriesManager(UacfDataseriesStore uacfDataseriesStore, UacfAuthProvider uacfAuthProvider){
        AtlasJumpTestManager.getInstance().setStore(uacfDataseriesStore);
        AtlasJumpTestManager.getInstance().setCommunicationProvider(new AsyncCommunicationProviderImpl());
        return AtlasJumpTestManager.getInstance();
    }

    // Unscoped, so each injection reconfigures the static factory with the application, the app
    // id, the version name, the auth provider and the data-series environment, then builds a new
    // store.
    @Provides
    public UacfDataseriesStore providesUacfDataseriesStore(AppConfig appConfig,
                                                           UacfAuthProvider uacfAuthProvider,
                                                           UacfSdkConfig uacfSdkConfig){
        // The factory is configured before a store is created from it
        UacfDataseriesStoreFactory.configure(baseApplication,
                appConfig.getUacfAppId(), appConfig.getVersionName(),
                uacfAuthProvider, uacfSdkConfig.getDataSeriesApiEnvironment());
        return new UacfDataseriesStoreFactory().newInstance();
    }

    @Provides
    public AtlasJumpTestController providesJumpTestController(DeviceManagerWrapper deviceManagerWrapper){
        // A new controller is built per injection. It drives the base device manager taken from
        // the wrapper and is given an executor from com.ua.dalnelia.Provider that runs its work on
        // the main thread.
        return new AtlasJumpTestControllerImpl(deviceManagerWrapper.getBaseDeviceManager(), new com.ua.dalnelia.Provider.MainThreadExecutor());
    }

    @Provides
    public UacfApiEnvironmentProvider providesUacfApiEnvironmentProvider(UacfSdkConfig uacfSdkConfig) {
        // This binds the identity API environment, distinct from the data-series environment that
        // the SDK config supplies to the dataseries store above.
        return uacfSdkConfig.getIdentityApiEnvironment();
    }

    @Provides
    public TrainingPlanSettings providesTrainingPlanSettings() {
        // The settings object comes from the class's own getInstance with the application, so the
        // lack of a scope here does not create separate settings objects from this module.
        return TrainingPlanSettings.getInstance(baseApplication);
    }

}
