/*
 * Registers each provider method of ApplicationModule with Dagger's object graph, so that a
 * request for a key string reaches the matching module method with its arguments already built.
 * getBindings adds one ProvidesBinding subclass per key. While the graph links, each subclass's
 * attach asks the Linker for the bindings of its parameters, and getDependencies reports those
 * same bindings for validation; later, get calls the module method with the resolved values. Most
 * keys are singletons, so the 49 bindings that take CustomUaProviderImpl all receive one shared
 * provider instance, while keys built with a false flag run their module method on every request.
 * The adapter also lists the classes the graph may member-inject and the classes whose static
 * fields it fills.
 */
package com.velvadex.android.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.MMFAPI;
import com.velvadex.android.api.MMFAPIWebView;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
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
import com.velvadex.android.event.EventBus;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.MmfSyncGroup;
import com.velvadex.android.sync.MmfSyncScheduler;
import com.velvadex.android.sync.MmfSyncSchedulerDelegate;
import com.velvadex.android.sync.MmfSyncV2OpDelegate;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.sharethrough.sdk.Sharethrough;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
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
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.sync.engine.SyncEngine;
import com.fennora.sync.engine.SyncEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncV2OpBase;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, each "members/" followed by a fully qualified class name, for the
   * classes whose instances this graph may inject. Asking the graph to inject an instance of a
   * class missing from this list fails with an IllegalArgumentException. A new service, receiver,
   * activity or helper that relies on field injection from this graph therefore needs its key
   * added here, spelled exactly as its class name.
   */
  private static final String[] INJECTS = { "members/com.velvadex.android.config.BaseApplication",
      "members/com.velvadex.android.record.RecordService", "members/com.velvadex.android.sync.PendingWorkoutIntentService",
      "members/com.velvadex.android.remote.RemoteControllerService", "members/com.velvadex.android.remote.WearRemoteControlHostService", "members/com.velvadex.android.activity.feed.CreatePostIntentService",
      "members/com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService", "members/com.velvadex.android.gcm.GcmInstanceIdListenerService", "members/com.velvadex.android.gcm.GcmPushListenerService",
      "members/com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService", "members/com.velvadex.android.notification.NotificationActionIntentService",
      "members/com.velvadex.android.remote.SamsungGearMessageService", "members/com.velvadex.android.externalsync.shealth.SHealthJobIntentService",
      "members/com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.PendingJobIntentService",
      "members/com.velvadex.android.externalsync.backgroundjob.alarmmanager.JobAlarmService",
      "members/com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.ConnectivityReceiver", "members/com.velvadex.android.user.UserSettingsHelper",
      "members/com.velvadex.android.common.SystemFeatures", "members/com.velvadex.android.common.PackageFeatures",
      "members/com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", "members/com.velvadex.android.activity.device.jbl.UaJblOobeActivity",
      "members/com.velvadex.android.activity.device.jbl.UaJblSettingsActivity", "members/com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings",
      "members/com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = { UserInfo.class, MMFAPI.class, ServerRequest.class, MMFAPIWebView.class };
  /**
   * Empty: this module pulls in no other modules, so every outside key listed on the class comment
   * has to be supplied by modules passed separately when the graph is created.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * Registers the module under the ApplicationModule class with the arrays above.
   */
  public ApplicationModule$$ModuleAdapter() {
    // The trailing flags are overrides=false, complete=false and library=true. With overrides
    // false, a key here that another non-overriding module also binds is rejected as a duplicate
    // rather than replaced. Incomplete allows the outside keys listed on the class comment.
    // Library stops graph analysis from reporting bindings here that nothing injects.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ false, /*library*/ true);
  }

  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    // Each key passed here must equal the key the adapter hands to its own super constructor; the
    // two strings are written separately and nothing in this class checks that they agree.
    map.contributeProvidesBinding("com.velvadex.android.auth.ClientId", new ProvideClientIdProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.UacfSdkConfig", new ProvidesUacfSdkConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.api.CustomUrlBuilder", new ProvideUrlBuilderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.CustomUaProviderImpl", new ProvideUaProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.RequestHeadersConfig", new ProvideRequestHeadersConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.auth.CustomAuthenticationManager", new ProvideCustomAuthenticationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.user.UserManager", new ProvideUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.authentication.InternalTokenCredentialManager", new ProvideInternalTokenCredentialManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.user.stats.UserStatsManager", new ProvideUserStatsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.actigraphy.ActigraphyManager", new ProvideActigraphyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.friendship.FriendshipManager", new ProvideFriendshipManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.page.PageManager", new ProvidePageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", new ProvideRemoteConnectionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", new ProvideRemoteConnectionTypeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.page.association.PageAssociationManager", new ProvidePageAssociationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", new ProvideActivityStoryManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", new ProvideUserProfilePictureManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.workout.WorkoutManager", new ProvidesWorkoutManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.gear.GearManager", new ProvideGearManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", new ProvideDataSourceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager", new ProvideDeviceFirmwareManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.feature.FeatureManager", new ProvidesFeatureManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", new ProvidesNotificationRegistrationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", new ProvidesNotificationSubscriptionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.tos.TosManager", new ProvidesTosManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager", new ProvidesUserTosAcceptanceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.route.RouteManager", new ProvidesRouteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.gcm.GcmManager", new ProvideGcmManagerProvidesAdapter(module));
    // The key is RatingCampaignManager even though the adapter and the module method carry the
    // WorkoutSponsor name; consumers request the key, so this binding serves every
    // RatingCampaignManager injection.
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", new ProvideWorkoutSponsorManagerProvidesAdapter(module));
    // Likewise keyed by RatingBadgeManager while its adapter and module method are named
    // SponsorBadge.
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", new ProvideSponsorBadgeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", new ProvideWorkoutRatingMangerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", new ProvideEmailMarketingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", new ProvidesActivityTypeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.GroupManager", new ProvidesGroupManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.user.GroupUserManager", new ProvidesGroupUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.invite.GroupInviteManager", new ProvidesGroupInviteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", new ProvideBrandChallengeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager", new ProvideGroupLeaderBoardManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", new ProvideLiveTrackingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", new ProvideUserGoalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", new ProvideUserGoalProgressManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager", new ProvideTrainingPlanRecurringManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", new ProvideTrainingPlanDynamicManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", new ProvideTrainingPlanSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager", new ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", new ProvideSponsorCampaignManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager", new ProvideTrainingPlanProgramManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", new ProvideWeatherAssociationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.weather.WeatherManager", new ProvideWeatherManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", new ProvidePromotionalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", new ProvideHearRateZoneManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.authentication.FilemobileCredentialManager", new ProvideFilemobileCredentialManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", new ProvideVoiceSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.fit.FitSettingsDao", new ProvideFitSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", new ProvideGearSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.sensor.SensorSettingsDao", new ProvideSensorSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", new ProvideRecordSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.feed.FeedSettingsDao", new ProvideFeedSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", new ProvidePoiSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", new ProvideJobDaoProvidesAdapter(module));
    // OkHttpClient is one of the keys registered without the singleton flag, so each request
    // builds a new client through providesOkHttpClient.
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvidesOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.common.api.GoogleApiClient", new ProvidesGoogleApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.time.NtpSystemTime", new ProvideNtpSystemTimeProvidesAdapter(module));
    map.contributeProvidesBinding("com.myfitnesspal.android.sdk.MyFitnessPal", new ProvideMyFitnessPalProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager", new ProvideRemoteConnectionInternalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.api.MfpApiManager", new ProvideMfpApiManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.sharethrough.sdk.Sharethrough", new ProvidesSharethroughProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.identity.sdk.UacfIdentitySdk", new ProvideUacfIdentitySdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.core.auth.UacfAuthProvider", new ProvidesAuthProviderProvidesAdapter(module));
    // A generic key: the type argument is part of the string, so SyncEngine<MmfSyncGroup> and
    // SyncEngine of any other type argument are unrelated bindings.
    map.contributeProvidesBinding("com.fennora.sync.engine.SyncEngine<com.velvadex.android.sync.MmfSyncGroup>", new ProvidesSyncEngineProvidesAdapter(module));
    // A qualified key: only injection points annotated @Named("sync-settings") on a
    // SharedPreferences receive this binding, and an unqualified SharedPreferences request does
    // not match it.
    map.contributeProvidesBinding("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", new ProvidesSyncSettingsPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.MmfSyncV2OpDelegate", new ProvidesSyncV2OpDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.sync.provider.internal.model.SyncV2OpBase", new ProvidesSyncV2OpProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.sync.engine.SyncEngineDelegate<com.velvadex.android.sync.MmfSyncGroup>", new ProvidesSyncEngineDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.MmfSyncSchedulerDelegate", new ProvidesSyncSchedulerDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.MmfSyncScheduler", new ProvidesSyncSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.inbox.sdk.UacfNotificationSdk", new ProvidesNotificationSdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.clientevents.sdk.UacfClientEventsSdk", new ProvideClientEventsSdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.rollouts.sdk.UacfVariantSdk", new ProvidesVariantSdkProvidesAdapter(module));
    // The key is AtlasJumpTestManager while the adapter and module method are named
    // DataseriesManager; the key decides which injection points receive it.
    map.contributeProvidesBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", new ProvidesDataseriesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", new ProvidesUacfDataseriesStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.qualevel.control.jumptest.AtlasJumpTestController", new ProvidesJumpTestControllerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.core.api.UacfApiEnvironmentProvider", new ProvidesUacfApiEnvironmentProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.trainingplan.TrainingPlanSettings", new ProvidesTrainingPlanSettingsProvidesAdapter(module));
  }

  /**
   * Singleton ClientId with no parameters. The true flag makes the graph cache the first result of
   * provideClientId. With no attach or getDependencies override the binding links nothing, and
   * within this module the CustomUaProviderImpl adapter is its only consumer.
   */
  public static final class ProvideClientIdProvidesAdapter extends ProvidesBinding<ClientId>  {
    /**
     * The module instance handed to getBindings; every get() calls its provider method on this one
     * object, so any state that module keeps is shared by all bindings of this adapter.
     */
    private final ApplicationModule module;

    /**
     * The super arguments are the key, the singleton flag, the module class name and the provider
     * method name; the last two only identify the binding in diagnostics, while the real call is
     * the direct one in get(). setLibrary(true) keeps an unused binding from being reported.
     */
    public ProvideClientIdProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.auth.ClientId", true, "com.velvadex.android.config.module.ApplicationModule", "provideClientId");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Calls the module method directly each time it is invoked; the once-per-graph caching comes
     * from the singleton flag, which makes the graph wrap this binding, not from anything in this
     * method.
     */
    @Override public ClientId get() {
      return module.provideClientId();
    }
  }

  /**
   * Singleton UacfSdkConfig with no parameters. Within this module it feeds the UacfAuthProvider,
   * UacfDataseriesStore and UacfApiEnvironmentProvider bindings, so all three see the same config
   * object.
   */
  public static final class ProvidesUacfSdkConfigProvidesAdapter extends ProvidesBinding<UacfSdkConfig>  {
    private final ApplicationModule module;

    /**
     * Key string, singleton flag and diagnostic names as for ClientId; the key matches the one
     * registered in getBindings.
     */
    public ProvidesUacfSdkConfigProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.config.UacfSdkConfig", true, "com.velvadex.android.config.module.ApplicationModule", "providesUacfSdkConfig");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs providesUacfSdkConfig when the graph first needs the config, typically while building
     * UacfAuthProvider, and the graph reuses that result afterwards.
     */
    @Override public UacfSdkConfig get() {
      return module.providesUacfSdkConfig();
    }
  }

  /**
   * Singleton CustomUrlBuilder made from an AppConfig that another module supplies. The
   * CustomUaProviderImpl binding requests this key, so the URL builder is created no later than
   * the shared UA provider.
   */
  public static final class ProvideUrlBuilderProvidesAdapter extends ProvidesBinding<CustomUrlBuilder>  {
    /**
     * Filled by attach during linking and null before it; get() must not run until the graph has
     * linked this binding.
     */
    private Binding<AppConfig> appConfig;

    private final ApplicationModule module;

    /**
     * Key, singleton flag true, and diagnostic module and method names; the module reference is
     * kept for get().
     */
    public ProvideUrlBuilderProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.api.CustomUrlBuilder", true, "com.velvadex.android.config.module.ApplicationModule", "provideUrlBuilder");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Called by the Linker after every module's bindings are registered, which is why dependencies
     * are looked up here rather than in the constructor.
     */
    @Override
    public void attach(Linker linker) {
      // ApplicationModule.class names the requester in the error raised when no module binds
      // AppConfig, and this class's loader is used to find binding classes for the key. The cast
      // is unchecked, so its correctness rests on the key string naming the same type as the
      // field.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the parameter bindings so graph validation can detect missing keys and cycles; a
     * parameter passed in get but left out here would still work at runtime but would escape those
     * checks.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
    }

    /**
     * Resolves AppConfig through its binding on every call, but since this key is a singleton the
     * graph makes this call only once.
     */
    @Override public CustomUrlBuilder get() {
      return module.provideUrlBuilder(appConfig.get());
    }
  }

  /**
   * Singleton CustomUaProviderImpl built from five bindings and consumed by 49 other bindings in
   * this module, each of which passes it to a module method. Because the Linker hands every
   * requester the same binding for this key and the graph caches its result, all those managers
   * share one provider instance per graph. The first request for any of them therefore builds this
   * provider and its whole dependency set.
   */
  public static final class ProvideUaProviderProvidesAdapter extends ProvidesBinding<CustomUaProviderImpl>  {
    /**
     * EventBus comes from another module; this adapter only requests it.
     */
    private Binding<EventBus> eventBus;
    private Binding<CustomUrlBuilder> customUrlBuilder;
    private Binding<ClientId> clientId;
    /**
     * Receives the non-singleton OkHttpClient binding, so the client passed to provideUaProvider
     * is created for that call alone.
     */
    private Binding<OkHttpClient> okHttpClient;
    /**
     * Receives the singleton UacfIdentitySdk from this module.
     */
    private Binding<UacfIdentitySdk> uacfIdentitySdk;

    private final ApplicationModule module;

    /**
     * Key, singleton flag true and diagnostic names; changing the flag to false would give every
     * manager below its own CustomUaProviderImpl, each built from a new OkHttpClient.
     */
    public ProvideUaProviderProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.config.CustomUaProviderImpl", true, "com.velvadex.android.config.module.ApplicationModule", "provideUaProvider");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests all five parameter bindings; the order of these requests does not affect linking.
     */
    @Override
    public void attach(Linker linker) {
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      // Links to the CustomUrlBuilder binding above, which itself needs AppConfig, so a missing
      // AppConfig binding also makes this provider impossible to build.
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      // The OkHttpClient key carries no qualifier, so any module that binds plain OkHttpClient
      // under overrides could replace what this provider receives.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
      uacfIdentitySdk = (Binding<UacfIdentitySdk>) linker.requestBinding("com.fennora.identity.sdk.UacfIdentitySdk", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * All five parameters are reported, matching the five values passed in get.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(eventBus);
      getBindings.add(customUrlBuilder);
      getBindings.add(clientId);
      getBindings.add(okHttpClient);
      getBindings.add(uacfIdentitySdk);
    }

    /**
     * Worked trace of the first request: the graph finds no cached value, so this method resolves
     * EventBus from another module, CustomUrlBuilder (building it from AppConfig), the cached or
     * newly built ClientId, a fresh OkHttpClient and UacfIdentitySdk, then calls provideUaProvider
     * once and caches the result.
     */
    @Override public CustomUaProviderImpl get() {
      // Arguments are evaluated left to right, so the bindings are resolved in the order eventBus,
      // customUrlBuilder, clientId, okHttpClient, uacfIdentitySdk before the module method runs.
      return module.provideUaProvider(eventBus.get(), customUrlBuilder.get(), clientId.get(), okHttpClient.get(), uacfIdentitySdk.get());
    }
  }

  /**
   * Singleton RequestHeadersConfig made by provideRequestHeadersConfig from the shared
   * CustomUaProviderImpl; building it for the first time also builds that provider if no earlier
   * request has.
   */
  public static final class ProvideRequestHeadersConfigProvidesAdapter extends ProvidesBinding<RequestHeadersConfig>  {
    /**
     * Holds the same Binding object the Linker gives every other requester of the
     * CustomUaProviderImpl key.
     */
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideRequestHeadersConfigProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.RequestHeadersConfig", true, "com.velvadex.android.config.module.ApplicationModule", "provideRequestHeadersConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The requested key must be exactly the one the CustomUaProviderImpl adapter registered; a
      // misspelled key links to a different, probably missing, binding.
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    /**
     * Passes the cached provider instance; the graph builds this header config only once.
     */
    @Override public RequestHeadersConfig get() {
      return module.provideRequestHeadersConfig(uaProvider.get());
    }
  }

  /**
   * Singleton CustomAuthenticationManager from provideCustomAuthenticationManager, fed the shared
   * CustomUaProviderImpl like the other manager bindings below.
   */
  public static final class ProvideCustomAuthenticationManagerProvidesAdapter extends ProvidesBinding<CustomAuthenticationManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideCustomAuthenticationManagerProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.auth.CustomAuthenticationManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideCustomAuthenticationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same CustomUaProviderImpl request as the other managers, so this manager and its siblings
      // see one provider instance.
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting uaProvider lets graph validation trace CustomAuthenticationManager back through
      // the provider to its five dependencies.
      getBindings.add(uaProvider);
    }

    @Override public CustomAuthenticationManager get() {
      return module.provideCustomAuthenticationManager(uaProvider.get());
    }
  }

  /**
   * A singleton built from the shared CustomUaProviderImpl. Its key is
   * com.ua.zenvenix.premium.user.UserManager specifically.
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager>  {
    /**
     * Left null by the constructor and set in attach, because the Linker can only hand out
     * bindings once every module's bindings have been registered.
     */
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    /**
     * Key string, singleton flag and diagnostic names; setLibrary(true) keeps this binding from
     * being reported if nothing injects UserManager.
     */
    public ProvideUserManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.user.UserManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    /**
     * The graph calls this once per graph for this singleton key and reuses the result for every
     * injection of UserManager.
     */
    @Override public UserManager get() {
      return module.provideUserManager(uaProvider.get());
    }
  }

  /**
   * Singleton InternalTokenCredentialManager from provideInternalTokenCredentialManager and the
   * shared provider. Because the graph's singleton wrapper checks again inside a lock before
   * building, two threads that request this key at the same time still cause only one call to the
   * module method.
   */
  public static final class ProvideInternalTokenCredentialManagerProvidesAdapter extends ProvidesBinding<InternalTokenCredentialManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    /**
     * Singleton flag true: the graph keeps one credential manager per graph.
     */
    public ProvideInternalTokenCredentialManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.authentication.InternalTokenCredentialManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideInternalTokenCredentialManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    /**
     * Any exception thrown by the module method propagates to the caller requesting the key, and
     * the singleton cache stays unset, so a later request calls the module method again.
     */
    @Override public InternalTokenCredentialManager get() {
      return module.provideInternalTokenCredentialManager(uaProvider.get());
    }
  }

  /**
   * Singleton UserStatsManager from provideUserStatsManager and the shared provider. Setting the
   * flag here to false would call the module method on every injection, each time with the same
   * cached CustomUaProviderImpl.
   */
  public static final class ProvideUserStatsManagerProvidesAdapter extends ProvidesBinding<UserStatsManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideUserStatsManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.user.stats.UserStatsManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserStatsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    /**
     * Passes the shared provider; nothing else varies between calls.
     */
    @Override public UserStatsManager get() {
      return module.provideUserStatsManager(uaProvider.get());
    }
  }

  /**
   * Singleton ActigraphyManager from provideActigraphyManager and the shared provider. If no
   * module bound CustomUaProviderImpl, linking this binding would fail with an error naming
   * ApplicationModule as the requester.
   */
  public static final class ProvideActigraphyManagerProvidesAdapter extends ProvidesBinding<ActigraphyManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideActigraphyManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.actigraphy.ActigraphyManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideActigraphyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the provider under its full class name; this binding's key and the provider's key
      // are independent strings.
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ActigraphyManager get() {
      return module.provideActigraphyManager(uaProvider.get());
    }
  }

  /**
   * Singleton FriendshipManager built from the shared provider. The cast in attach is unchecked,
   * so a key string naming a different type would only fail later, when get() passes the value on.
   */
  public static final class ProvideFriendshipManagerProvidesAdapter extends ProvidesBinding<FriendshipManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideFriendshipManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.friendship.FriendshipManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideFriendshipManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public FriendshipManager get() {
      return module.provideFriendshipManager(uaProvider.get());
    }
  }

  /**
   * Singleton PageManager from providePageManager. The final module field fixes the module
   * instance at construction, so this binding always calls the module object whose bindings the
   * graph collected.
   */
  public static final class ProvidePageManagerProvidesAdapter extends ProvidesBinding<PageManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidePageManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.page.PageManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Links to the same CustomUaProviderImpl binding as PageAssociationManager below, so the two
      // page managers share their provider.
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public PageManager get() {
      return module.providePageManager(uaProvider.get());
    }
  }

  /**
   * Singleton RemoteConnectionManager from the shared provider. The class loader passed with each
   * request is this adapter's own, so the binding classes it looks up must be visible to that
   * loader.
   */
  public static final class ProvideRemoteConnectionManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideRemoteConnectionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RemoteConnectionManager get() {
      return module.provideRemoteConnectionManager(uaProvider.get());
    }
  }

  /**
   * Singleton RemoteConnectionTypeManager; like every singleton here it is created lazily on its
   * first request, not when the graph is built.
   */
  public static final class ProvideRemoteConnectionTypeManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionTypeManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideRemoteConnectionTypeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionTypeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RemoteConnectionTypeManager get() {
      return module.provideRemoteConnectionTypeManager(uaProvider.get());
    }
  }

  /**
   * Singleton PageAssociationManager from providePageAssociationManager. This get itself calls the
   * module method on every invocation; the reuse of one instance comes from the graph's singleton
   * wrapper around it.
   */
  public static final class ProvidePageAssociationManagerProvidesAdapter extends ProvidesBinding<PageAssociationManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidePageAssociationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.page.association.PageAssociationManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePageAssociationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public PageAssociationManager get() {
      return module.providePageAssociationManager(uaProvider.get());
    }
  }

  /**
   * Singleton ActivityStoryManager. The method name given to super is only a label; renaming the
   * module method requires updating both that label and the call in get.
   */
  public static final class ProvideActivityStoryManagerProvidesAdapter extends ProvidesBinding<ActivityStoryManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideActivityStoryManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.activitystory.ActivityStoryManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideActivityStoryManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ActivityStoryManager get() {
      return module.provideActivityStoryManager(uaProvider.get());
    }
  }

  /**
   * Singleton keyed by UserProfilePhotoManager while its adapter and module method are named
   * UserProfilePicture; consumers receive it by requesting the photo manager type.
   */
  public static final class ProvideUserProfilePictureManagerProvidesAdapter extends ProvidesBinding<UserProfilePhotoManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideUserProfilePictureManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserProfilePictureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    /**
     * Returns whatever provideUserProfilePictureManager builds from the shared provider, cached by
     * the graph.
     */
    @Override public UserProfilePhotoManager get() {
      return module.provideUserProfilePictureManager(uaProvider.get());
    }
  }

  /**
   * Singleton WorkoutManager from providesWorkoutManager; whether a module method starts with
   * provide or provides makes no difference, as long as the label and the call agree.
   */
  public static final class ProvidesWorkoutManagerProvidesAdapter extends ProvidesBinding<WorkoutManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesWorkoutManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.workout.WorkoutManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesWorkoutManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WorkoutManager get() {
      return module.providesWorkoutManager(uaProvider.get());
    }
  }

  /**
   * Singleton GearManager from the shared provider; its key is unrelated to the GearSettingsDao
   * key further down, so the two never stand in for each other.
   */
  public static final class ProvideGearManagerProvidesAdapter extends ProvidesBinding<GearManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideGearManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.gear.GearManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGearManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GearManager get() {
      return module.provideGearManager(uaProvider.get());
    }
  }

  /**
   * Singleton DataSourceManager keyed under the actigraphy.datasource package; it is a separate
   * binding from ActigraphyManager even though both take the same provider.
   */
  public static final class ProvideDataSourceManagerProvidesAdapter extends ProvidesBinding<DataSourceManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideDataSourceManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideDataSourceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public DataSourceManager get() {
      return module.provideDataSourceManager(uaProvider.get());
    }
  }

  /**
   * Singleton DeviceFirmwareManager built by provideDeviceFirmwareManager from the shared
   * provider.
   */
  public static final class ProvideDeviceFirmwareManagerProvidesAdapter extends ProvidesBinding<DeviceFirmwareManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideDeviceFirmwareManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideDeviceFirmwareManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public DeviceFirmwareManager get() {
      return module.provideDeviceFirmwareManager(uaProvider.get());
    }
  }

  /**
   * Singleton FeatureManager from the shared provider; its key differs from the FeatureChecker key
   * that the sync delegate binding requests from another module.
   */
  public static final class ProvidesFeatureManagerProvidesAdapter extends ProvidesBinding<FeatureManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesFeatureManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.feature.FeatureManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesFeatureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public FeatureManager get() {
      return module.providesFeatureManager(uaProvider.get());
    }
  }

  /**
   * Singleton NotificationRegistrationManager; it and the subscription manager below are separate
   * keys, each calling its own module method once per graph.
   */
  public static final class ProvidesNotificationRegistrationManagerProvidesAdapter extends ProvidesBinding<NotificationRegistrationManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesNotificationRegistrationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationRegistrationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public NotificationRegistrationManager get() {
      return module.providesNotificationRegistrationManager(uaProvider.get());
    }
  }

  /**
   * Singleton NotificationSubscriptionManager built from the shared provider by
   * providesNotificationSubscriptionManager.
   */
  public static final class ProvidesNotificationSubscriptionManagerProvidesAdapter extends ProvidesBinding<NotificationSubscriptionManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesNotificationSubscriptionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationSubscriptionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public NotificationSubscriptionManager get() {
      return module.providesNotificationSubscriptionManager(uaProvider.get());
    }
  }

  /**
   * Singleton TosManager from providesTosManager and the shared provider.
   */
  public static final class ProvidesTosManagerProvidesAdapter extends ProvidesBinding<TosManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesTosManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.tos.TosManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesTosManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TosManager get() {
      return module.providesTosManager(uaProvider.get());
    }
  }

  /**
   * Singleton UserTosAcceptanceManager; a separate key from TosManager, although both receive the
   * same provider instance.
   */
  public static final class ProvidesUserTosAcceptanceManagerProvidesAdapter extends ProvidesBinding<UserTosAcceptanceManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesUserTosAcceptanceManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesUserTosAcceptanceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserTosAcceptanceManager get() {
      return module.providesUserTosAcceptanceManager(uaProvider.get());
    }
  }

  /**
   * Singleton RouteManager from providesRouteManager and the shared provider.
   */
  public static final class ProvidesRouteManagerProvidesAdapter extends ProvidesBinding<RouteManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesRouteManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.route.RouteManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesRouteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RouteManager get() {
      return module.providesRouteManager(uaProvider.get());
    }
  }

  public static final class ProvideGcmManagerProvidesAdapter extends ProvidesBinding<GcmManager>  {
    /**
     * Bound to the qualified Context key; a plain Context binding in the graph would not satisfy
     * this request.
     */
    private Binding<Context> context;

    private final ApplicationModule module;

    public ProvideGcmManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.gcm.GcmManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGcmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The qualifier is part of the key string, written "@...ForApplication()/" before the type;
      // the empty parentheses show the annotation has no members.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * Passes the application Context resolved from another module.
     */
    @Override public GcmManager get() {
      return module.provideGcmManager(context.get());
    }
  }

  /**
   * Singleton keyed by RatingCampaignManager, built by provideWorkoutSponsorManager from the
   * application Context and the shared provider.
   */
  public static final class ProvideWorkoutSponsorManagerProvidesAdapter extends ProvidesBinding<RatingCampaignManager>  {
    private Binding<Context> context;
    /**
     * Same shared CustomUaProviderImpl as the other managers.
     */
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideWorkoutSponsorManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWorkoutSponsorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Both requests go to the Linker; the order does not matter, but the qualified Context key
      // must be spelled exactly as its provider registered it.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Both parameters are reported so validation covers the Context binding from the other module
     * as well.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(uaProvider);
    }

    /**
     * Arguments go to the module method in its parameter order, Context first, then provider.
     */
    @Override public RatingCampaignManager get() {
      return module.provideWorkoutSponsorManager(context.get(), uaProvider.get());
    }
  }

  /**
   * Singleton keyed by RatingBadgeManager, built by provideSponsorBadgeManager from the
   * application Context and the shared provider.
   */
  public static final class ProvideSponsorBadgeManagerProvidesAdapter extends ProvidesBinding<RatingBadgeManager>  {
    private Binding<Context> context;
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideSponsorBadgeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideSponsorBadgeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same two requests as the RatingCampaignManager binding, so both receive one Context
      // binding and one provider.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(uaProvider);
    }

    /**
     * Context first, then provider, as the module method declares them.
     */
    @Override public RatingBadgeManager get() {
      return module.provideSponsorBadgeManager(context.get(), uaProvider.get());
    }
  }

  /**
   * Singleton keyed by WorkoutRatingManger, spelled as in its type, and built by
   * provideWorkoutRatingManger from the shared provider.
   */
  public static final class ProvideWorkoutRatingMangerProvidesAdapter extends ProvidesBinding<WorkoutRatingManger>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideWorkoutRatingMangerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", true, "com.velvadex.android.config.module.ApplicationModule", "provideWorkoutRatingManger");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    /**
     * The return type here, the key string and the module method's return type must all name the
     * same WorkoutRatingManger type.
     */
    @Override public WorkoutRatingManger get() {
      return module.provideWorkoutRatingManger(uaProvider.get());
    }
  }

  /**
   * Singleton EmailMarketingManager from provideEmailMarketingManager and the shared provider.
   */
  public static final class ProvideEmailMarketingManagerProvidesAdapter extends ProvidesBinding<EmailMarketingManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideEmailMarketingManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideEmailMarketingManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public EmailMarketingManager get() {
      return module.provideEmailMarketingManager(uaProvider.get());
    }
  }

  /**
   * Singleton ActivityTypeManager from providesActivityTypeManager and the shared provider.
   */
  public static final class ProvidesActivityTypeManagerProvidesAdapter extends ProvidesBinding<ActivityTypeManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesActivityTypeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.activitytype.ActivityTypeManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesActivityTypeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ActivityTypeManager get() {
      return module.providesActivityTypeManager(uaProvider.get());
    }
  }

  /**
   * Singleton GroupManager. It and the group user, invite and leaderboard managers below are four
   * separate keys that share one provider.
   */
  public static final class ProvidesGroupManagerProvidesAdapter extends ProvidesBinding<GroupManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesGroupManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.GroupManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupManager get() {
      return module.providesGroupManager(uaProvider.get());
    }
  }

  /**
   * Singleton GroupUserManager from providesGroupUserManager.
   */
  public static final class ProvidesGroupUserManagerProvidesAdapter extends ProvidesBinding<GroupUserManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesGroupUserManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.user.GroupUserManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupUserManager get() {
      return module.providesGroupUserManager(uaProvider.get());
    }
  }

  /**
   * Singleton GroupInviteManager from providesGroupInviteManager.
   */
  public static final class ProvidesGroupInviteManagerProvidesAdapter extends ProvidesBinding<GroupInviteManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidesGroupInviteManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.invite.GroupInviteManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupInviteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupInviteManager get() {
      return module.providesGroupInviteManager(uaProvider.get());
    }
  }

  /**
   * Singleton BrandChallengeManager from provideBrandChallengeManager and the shared provider.
   */
  public static final class ProvideBrandChallengeManagerProvidesAdapter extends ProvidesBinding<BrandChallengeManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideBrandChallengeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideBrandChallengeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public BrandChallengeManager get() {
      return module.provideBrandChallengeManager(uaProvider.get());
    }
  }

  /**
   * Singleton keyed by GroupLeaderboardManager with a lower-case b, the spelling consumers must
   * request, while the adapter and module method write LeaderBoard.
   */
  public static final class ProvideGroupLeaderBoardManagerProvidesAdapter extends ProvidesBinding<GroupLeaderboardManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideGroupLeaderBoardManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGroupLeaderBoardManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupLeaderboardManager get() {
      return module.provideGroupLeaderBoardManager(uaProvider.get());
    }
  }

  /**
   * Singleton LiveTrackingManager from provideLiveTrackingManager and the shared provider.
   */
  public static final class ProvideLiveTrackingManagerProvidesAdapter extends ProvidesBinding<LiveTrackingManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideLiveTrackingManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideLiveTrackingManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public LiveTrackingManager get() {
      return module.provideLiveTrackingManager(uaProvider.get());
    }
  }

  /**
   * Singleton UserGoalManager; the goal progress manager below is a separate key with its own
   * module method.
   */
  public static final class ProvideUserGoalManagerProvidesAdapter extends ProvidesBinding<UserGoalManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideUserGoalManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.usergoal.UserGoalManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGoalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserGoalManager get() {
      return module.provideUserGoalManager(uaProvider.get());
    }
  }

  /**
   * Singleton UserGoalProgressManager from provideUserGoalProgressManager.
   */
  public static final class ProvideUserGoalProgressManagerProvidesAdapter extends ProvidesBinding<UserGoalProgressManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideUserGoalProgressManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGoalProgressManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserGoalProgressManager get() {
      return module.provideUserGoalProgressManager(uaProvider.get());
    }
  }

  /**
   * Singleton TrainingPlanRecurringManager. It is one of five training plan keys in this module
   * (recurring, dynamic, session, workout stats, program), each built once from the same provider.
   */
  public static final class ProvideTrainingPlanRecurringManagerProvidesAdapter extends ProvidesBinding<TrainingPlanRecurringManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideTrainingPlanRecurringManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanRecurringManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanRecurringManager get() {
      return module.provideTrainingPlanRecurringManager(uaProvider.get());
    }
  }

  /**
   * Singleton TrainingPlanDynamicManager from provideTrainingPlanDynamicManager.
   */
  public static final class ProvideTrainingPlanDynamicManagerProvidesAdapter extends ProvidesBinding<TrainingPlanDynamicManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideTrainingPlanDynamicManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanDynamicManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanDynamicManager get() {
      return module.provideTrainingPlanDynamicManager(uaProvider.get());
    }
  }

  /**
   * Singleton TrainingPlanSessionManager from provideTrainingPlanSessionManager.
   */
  public static final class ProvideTrainingPlanSessionManagerProvidesAdapter extends ProvidesBinding<TrainingPlanSessionManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideTrainingPlanSessionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanSessionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanSessionManager get() {
      return module.provideTrainingPlanSessionManager(uaProvider.get());
    }
  }

  /**
   * Singleton TrainingPlanWorkoutStatsManager keyed under the dynamic.workoutstats package.
   */
  public static final class ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter extends ProvidesBinding<TrainingPlanWorkoutStatsManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanWorkoutStatsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanWorkoutStatsManager get() {
      return module.provideTrainingPlanWorkoutStatsManager(uaProvider.get());
    }
  }

  /**
   * Singleton SponsorCampaignManager; a separate key from RatingCampaignManager, built without the
   * Context that one receives.
   */
  public static final class ProvideSponsorCampaignManagerProvidesAdapter extends ProvidesBinding<SponsorCampaignManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideSponsorCampaignManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideSponsorCampaignManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public SponsorCampaignManager get() {
      return module.provideSponsorCampaignManager(uaProvider.get());
    }
  }

  /**
   * Singleton TrainingPlanProgramManager keyed under the dynamic.program package.
   */
  public static final class ProvideTrainingPlanProgramManagerProvidesAdapter extends ProvidesBinding<TrainingPlanProgramManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideTrainingPlanProgramManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanProgramManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanProgramManager get() {
      return module.provideTrainingPlanProgramManager(uaProvider.get());
    }
  }

  /**
   * Singleton WeatherAssociationManager; separate from the WeatherManager key below though both
   * take the shared provider.
   */
  public static final class ProvideWeatherAssociationManagerProvidesAdapter extends ProvidesBinding<WeatherAssociationManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideWeatherAssociationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWeatherAssociationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WeatherAssociationManager get() {
      return module.provideWeatherAssociationManager(uaProvider.get());
    }
  }

  /**
   * Singleton WeatherManager from provideWeatherManager.
   */
  public static final class ProvideWeatherManagerProvidesAdapter extends ProvidesBinding<WeatherManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideWeatherManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.weather.WeatherManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWeatherManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WeatherManager get() {
      return module.provideWeatherManager(uaProvider.get());
    }
  }

  /**
   * Singleton PromotionalManager from providePromotionalManager and the shared provider.
   */
  public static final class ProvidePromotionalManagerProvidesAdapter extends ProvidesBinding<PromotionalManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvidePromotionalManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.promotional.PromotionalManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePromotionalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public PromotionalManager get() {
      return module.providePromotionalManager(uaProvider.get());
    }
  }

  /**
   * Singleton keyed by HeartRateZonesManager, built by provideHearRateZoneManager, named as it
   * stands, from the shared provider.
   */
  public static final class ProvideHearRateZoneManagerProvidesAdapter extends ProvidesBinding<HeartRateZonesManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideHearRateZoneManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.heartrate.HeartRateZonesManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideHearRateZoneManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public HeartRateZonesManager get() {
      return module.provideHearRateZoneManager(uaProvider.get());
    }
  }

  /**
   * Singleton FilemobileCredentialManager from provideFilemobileCredentialManager; it and
   * InternalTokenCredentialManager are distinct keys under the authentication package.
   */
  public static final class ProvideFilemobileCredentialManagerProvidesAdapter extends ProvidesBinding<FilemobileCredentialManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideFilemobileCredentialManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.authentication.FilemobileCredentialManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideFilemobileCredentialManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public FilemobileCredentialManager get() {
      return module.provideFilemobileCredentialManager(uaProvider.get());
    }
  }

  /**
   * Singleton VoiceSettingsDao built from a SettingsDatabase that another module supplies. It is
   * the first of seven settings DAO bindings (voice, fit, gear, sensor, record, feed, poi) that
   * all request the same SettingsDatabase key and none of which touch CustomUaProviderImpl.
   */
  public static final class ProvideVoiceSettingsDaoProvidesAdapter extends ProvidesBinding<VoiceSettingsDao>  {
    /**
     * The database binding, resolved in attach; whether the seven DAOs share one database object
     * depends on how the other module binds it.
     */
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvideVoiceSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideVoiceSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // A missing SettingsDatabase binding makes linking fail with ApplicationModule named as the
      // requester, for each of the seven DAO bindings.
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    /**
     * The graph keeps the first DAO and passes it to every later injection.
     */
    @Override public VoiceSettingsDao get() {
      return module.provideVoiceSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton FitSettingsDao from provideFitSettingsDao and SettingsDatabase.
   */
  public static final class ProvideFitSettingsDaoProvidesAdapter extends ProvidesBinding<FitSettingsDao>  {
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvideFitSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.fit.FitSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideFitSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public FitSettingsDao get() {
      return module.provideFitSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton GearSettingsDao; its key differs from the GearManager key above.
   */
  public static final class ProvideGearSettingsDaoProvidesAdapter extends ProvidesBinding<GearSettingsDao>  {
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvideGearSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.gear.GearSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideGearSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public GearSettingsDao get() {
      return module.provideGearSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton SensorSettingsDao from provideSensorSettingsDao and SettingsDatabase.
   */
  public static final class ProvideSensorSettingsDaoProvidesAdapter extends ProvidesBinding<SensorSettingsDao>  {
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvideSensorSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.sensor.SensorSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideSensorSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public SensorSettingsDao get() {
      return module.provideSensorSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton RecordSettingsDao from provideRecordSettingsDao and SettingsDatabase.
   */
  public static final class ProvideRecordSettingsDaoProvidesAdapter extends ProvidesBinding<RecordSettingsDao>  {
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvideRecordSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.record.RecordSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideRecordSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public RecordSettingsDao get() {
      return module.provideRecordSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton FeedSettingsDao from provideFeedSettingsDao and SettingsDatabase.
   */
  public static final class ProvideFeedSettingsDaoProvidesAdapter extends ProvidesBinding<FeedSettingsDao>  {
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvideFeedSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.feed.FeedSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideFeedSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public FeedSettingsDao get() {
      return module.provideFeedSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton PoiSettingsDao from providePoiSettingsDao and SettingsDatabase.
   */
  public static final class ProvidePoiSettingsDaoProvidesAdapter extends ProvidesBinding<PoiSettingsDao>  {
    private Binding<SettingsDatabase> settingsDatabase;

    private final ApplicationModule module;

    public ProvidePoiSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.poi.PoiSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "providePoiSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public PoiSettingsDao get() {
      return module.providePoiSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Singleton PendingJobsDao built by provideJobDao from JobDatabase, which another module
   * supplies; it is the only binding here that uses that database key.
   */
  public static final class ProvideJobDaoProvidesAdapter extends ProvidesBinding<PendingJobsDao>  {
    private Binding<JobDatabase> jobDatabase;

    private final ApplicationModule module;

    public ProvideJobDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideJobDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // JobDatabase is requested by its full class name; it is a different key from
      // SettingsDatabase, so the two databases are linked independently.
      jobDatabase = (Binding<JobDatabase>) linker.requestBinding("com.velvadex.android.dal.job.JobDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(jobDatabase);
    }

    @Override public PendingJobsDao get() {
      return module.provideJobDao(jobDatabase.get());
    }
  }

  /**
   * OkHttpClient with the singleton flag false and no parameters.
   */
  public static final class ProvidesOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>  {
    private final ApplicationModule module;

    /**
     * The false flag means the graph does not cache: every injection of OkHttpClient calls
     * providesOkHttpClient again. That includes the single request made while building
     * CustomUaProviderImpl, so consumers do not share a client unless the module method itself
     * returns a stored one.
     */
    public ProvidesOkHttpClientProvidesAdapter(ApplicationModule module) {
      super("okhttp3.OkHttpClient", false, "com.velvadex.android.config.module.ApplicationModule", "providesOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs once per request for the key, not once per graph.
     */
    @Override public OkHttpClient get() {
      return module.providesOkHttpClient();
    }
  }

  public static final class ProvidesGoogleApiClientProvidesAdapter extends ProvidesBinding<GoogleApiClient>  {
    private Binding<Context> appContext;

    private final ApplicationModule module;

    public ProvidesGoogleApiClientProvidesAdapter(ApplicationModule module) {
      super("com.google.android.gms.common.api.GoogleApiClient", true, "com.velvadex.android.config.module.ApplicationModule", "providesGoogleApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same qualified Context key as the GcmManager and rating bindings; the field name differs
      // but the key does not.
      appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    /**
     * Only Context is passed, so creating this client builds nothing else in this module.
     */
    @Override public GoogleApiClient get() {
      return module.providesGoogleApiClient(appContext.get());
    }
  }

  /**
   * Singleton NtpSystemTime with no parameters; the graph caches the first result, so every
   * consumer shares one instance.
   */
  public static final class ProvideNtpSystemTimeProvidesAdapter extends ProvidesBinding<NtpSystemTime>  {
    private final ApplicationModule module;

    public ProvideNtpSystemTimeProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.time.NtpSystemTime", true, "com.velvadex.android.config.module.ApplicationModule", "provideNtpSystemTime");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Called once per graph through the singleton wrapper.
     */
    @Override public NtpSystemTime get() {
      return module.provideNtpSystemTime();
    }
  }

  /**
   * Singleton MyFitnessPal SDK object with no parameters, from provideMyFitnessPal.
   */
  public static final class ProvideMyFitnessPalProvidesAdapter extends ProvidesBinding<MyFitnessPal>  {
    private final ApplicationModule module;

    public ProvideMyFitnessPalProvidesAdapter(ApplicationModule module) {
      super("com.myfitnesspal.android.sdk.MyFitnessPal", true, "com.velvadex.android.config.module.ApplicationModule", "provideMyFitnessPal");
      this.module = module;
      setLibrary(true);
    }

    /**
     * No bindings are linked for this key, so it can be built before or without anything else in
     * the module.
     */
    @Override public MyFitnessPal get() {
      return module.provideMyFitnessPal();
    }
  }

  /**
   * Singleton RemoteConnectionInternalManager from the shared provider; a separate key from
   * RemoteConnectionManager and RemoteConnectionTypeManager.
   */
  public static final class ProvideRemoteConnectionInternalManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionInternalManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideRemoteConnectionInternalManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionInternalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RemoteConnectionInternalManager get() {
      return module.provideRemoteConnectionInternalManager(uaProvider.get());
    }
  }

  /**
   * Singleton MfpApiManager built from the shared provider by provideMfpApiManager.
   */
  public static final class ProvideMfpApiManagerProvidesAdapter extends ProvidesBinding<MfpApiManager>  {
    private Binding<CustomUaProviderImpl> uaProvider;

    private final ApplicationModule module;

    public ProvideMfpApiManagerProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.api.MfpApiManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideMfpApiManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public MfpApiManager get() {
      return module.provideMfpApiManager(uaProvider.get());
    }
  }

  /**
   * Singleton Sharethrough built from AppConfig, which another module supplies, the same key the
   * CustomUrlBuilder binding requests.
   */
  public static final class ProvidesSharethroughProvidesAdapter extends ProvidesBinding<Sharethrough>  {
    private Binding<AppConfig> appConfig;

    private final ApplicationModule module;

    public ProvidesSharethroughProvidesAdapter(ApplicationModule module) {
      super("com.sharethrough.sdk.Sharethrough", true, "com.velvadex.android.config.module.ApplicationModule", "providesSharethrough");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the AppConfig key under its full class name, shared with the URL builder binding.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
    }

    /**
     * Built once per graph from the resolved AppConfig.
     */
    @Override public Sharethrough get() {
      return module.providesSharethrough(appConfig.get());
    }
  }

  /**
   * Singleton UacfIdentitySdk with no parameters; the CustomUaProviderImpl binding requests this
   * key, so it is built whenever the shared provider is.
   */
  public static final class ProvideUacfIdentitySdkProvidesAdapter extends ProvidesBinding<UacfIdentitySdk>  {
    private final ApplicationModule module;

    public ProvideUacfIdentitySdkProvidesAdapter(ApplicationModule module) {
      super("com.fennora.identity.sdk.UacfIdentitySdk", true, "com.velvadex.android.config.module.ApplicationModule", "provideUacfIdentitySdk");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Calls provideUacfIdentitySdk; the graph caches the result.
     */
    @Override public UacfIdentitySdk get() {
      return module.provideUacfIdentitySdk();
    }
  }

  /**
   * Singleton UacfAuthProvider built from UacfSdkConfig. Within this module it is requested by the
   * sync-settings preferences, the sync scheduler delegate, the AtlasJumpTestManager and the
   * UacfDataseriesStore bindings, and all of them receive the same cached instance.
   */
  public static final class ProvidesAuthProviderProvidesAdapter extends ProvidesBinding<UacfAuthProvider>  {
    private Binding<UacfSdkConfig> uacfSdkConfig;

    private final ApplicationModule module;

    public ProvidesAuthProviderProvidesAdapter(ApplicationModule module) {
      super("io.uacf.core.auth.UacfAuthProvider", true, "com.velvadex.android.config.module.ApplicationModule", "providesAuthProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Links to the singleton UacfSdkConfig binding registered by this module.
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    /**
     * First call builds UacfSdkConfig if needed, then providesAuthProvider; later requests get the
     * cached provider.
     */
    @Override public UacfAuthProvider get() {
      return module.providesAuthProvider(uacfSdkConfig.get());
    }
  }

  /**
   * Singleton SyncEngine<MmfSyncGroup> built from the application Context and the
   * SyncEngineDelegate<MmfSyncGroup> binding below. It heads the sync chain: building it builds
   * the delegate, which in turn builds an MmfSyncV2OpDelegate, the sync-settings preferences and a
   * UacfDataseriesStore.
   */
  public static final class ProvidesSyncEngineProvidesAdapter extends ProvidesBinding<SyncEngine<MmfSyncGroup>>  {
    private Binding<Context> context;
    /**
     * Holds the generic delegate binding; the unchecked cast in attach relies on the key string
     * carrying the same MmfSyncGroup type argument.
     */
    private Binding<SyncEngineDelegate<MmfSyncGroup>> delegate;

    private final ApplicationModule module;

    /**
     * The key string spells out the type argument, so injection points must request exactly
     * SyncEngine<MmfSyncGroup>.
     */
    public ProvidesSyncEngineProvidesAdapter(ApplicationModule module) {
      super("com.fennora.sync.engine.SyncEngine<com.velvadex.android.sync.MmfSyncGroup>", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncEngine");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // Requests the singleton delegate key, so the engine and any other holder of
      // SyncEngineDelegate<MmfSyncGroup> share one delegate.
      delegate = (Binding<SyncEngineDelegate<MmfSyncGroup>>) linker.requestBinding("com.fennora.sync.engine.SyncEngineDelegate<com.velvadex.android.sync.MmfSyncGroup>", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Reports both bindings; through the delegate, validation reaches the whole sync chain.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(delegate);
    }

    /**
     * Context is resolved first, then the delegate, before providesSyncEngine runs once per graph.
     */
    @Override public SyncEngine<MmfSyncGroup> get() {
      return module.providesSyncEngine(context.get(), delegate.get());
    }
  }

  public static final class ProvidesSyncSettingsPrefsProvidesAdapter extends ProvidesBinding<SharedPreferences>  {
    private Binding<Context> context;
    /**
     * The singleton auth provider, passed to the module method on each call.
     */
    private Binding<UacfAuthProvider> authProvider;

    private final ApplicationModule module;

    public ProvidesSyncSettingsPrefsProvidesAdapter(ApplicationModule module) {
      // Flag false: each injection of this key calls providesSyncSettingsPrefs again, for example
      // once each time an MmfSyncV2OpDelegate is built.
      super("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncSettingsPrefs");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // The cached UacfAuthProvider is requested here as well as in three other bindings.
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(authProvider);
    }

    /**
     * Runs on every request; Context and auth provider are resolved each time, though both come
     * back as the same objects when their bindings cache them.
     */
    @Override public SharedPreferences get() {
      return module.providesSyncSettingsPrefs(context.get(), authProvider.get());
    }
  }

  /**
   * MmfSyncV2OpDelegate built from FeatureChecker, the sync-settings preferences and
   * UacfDataseriesStore, with the singleton flag false, so every request builds a new delegate
   * through providesSyncV2OpDelegate.
   */
  public static final class ProvidesSyncV2OpDelegateProvidesAdapter extends ProvidesBinding<MmfSyncV2OpDelegate>  {
    /**
     * FeatureChecker comes from another module.
     */
    private Binding<FeatureChecker> featureChecker;
    private Binding<SharedPreferences> prefs;
    /**
     * Non-singleton store binding, so each new delegate also receives a newly built store.
     */
    private Binding<UacfDataseriesStore> uacfDataseriesStore;

    private final ApplicationModule module;

    public ProvidesSyncV2OpDelegateProvidesAdapter(ApplicationModule module) {
      // Flag false: the SyncEngineDelegate binding gets one delegate of its own, and each
      // SyncV2OpBase built below gets another.
      super("com.velvadex.android.sync.MmfSyncV2OpDelegate", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncV2OpDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ApplicationModule.class, getClass().getClassLoader());
      // The qualifier is written into the key string exactly as the preferences binding registered
      // it.
      prefs = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
      uacfDataseriesStore = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(featureChecker);
      getBindings.add(prefs);
      getBindings.add(uacfDataseriesStore);
    }

    /**
     * Worked trace of one call: the cached or newly built FeatureChecker, then a new
     * SharedPreferences from providesSyncSettingsPrefs, then a new UacfDataseriesStore from
     * providesUacfDataseriesStore, then providesSyncV2OpDelegate with those three; none of it is
     * cached.
     */
    @Override public MmfSyncV2OpDelegate get() {
      return module.providesSyncV2OpDelegate(featureChecker.get(), prefs.get(), uacfDataseriesStore.get());
    }
  }

  /**
   * SyncV2OpBase built from an MmfSyncV2OpDelegate, with the singleton flag false; the
   * SyncEngineDelegate binding receives it only through a Provider, so each provider.get() builds
   * a new op.
   */
  public static final class ProvidesSyncV2OpProvidesAdapter extends ProvidesBinding<SyncV2OpBase>  {
    private Binding<MmfSyncV2OpDelegate> delegate;

    private final ApplicationModule module;

    public ProvidesSyncV2OpProvidesAdapter(ApplicationModule module) {
      // False here is what lets the Provider hand out separate ops; as a singleton every
      // provider.get() would return the same op.
      super("com.fennora.sync.provider.internal.model.SyncV2OpBase", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncV2Op");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The delegate binding is itself non-singleton, so each op gets its own delegate.
      delegate = (Binding<MmfSyncV2OpDelegate>) linker.requestBinding("com.velvadex.android.sync.MmfSyncV2OpDelegate", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(delegate);
    }

    /**
     * Each call builds a new delegate and then a new op around it.
     */
    @Override public SyncV2OpBase get() {
      return module.providesSyncV2Op(delegate.get());
    }
  }

  /**
   * Singleton SyncEngineDelegate<MmfSyncGroup> built from a Provider of SyncV2OpBase, the EventBus
   * and an MmfSyncV2OpDelegate. Taking a Provider instead of an op lets the module method create
   * ops later and repeatedly instead of receiving a single one at construction.
   */
  public static final class ProvidesSyncEngineDelegateProvidesAdapter extends ProvidesBinding<SyncEngineDelegate<MmfSyncGroup>>  {
    private Binding<EventBus> eventBus;
    private Binding<MmfSyncV2OpDelegate> mmfSyncV2OpDelegate;
    /**
     * A binding for Provider<SyncV2OpBase>; its get() returns a Provider whose own get() calls the
     * SyncV2OpBase binding, and so providesSyncV2Op, each time.
     */
    private Binding<Provider<SyncV2OpBase>> syncOpProvider;

    private final ApplicationModule module;

    public ProvidesSyncEngineDelegateProvidesAdapter(ApplicationModule module) {
      // Singleton flag true: the engine and any other consumer share one delegate and therefore
      // one Provider.
      super("com.fennora.sync.engine.SyncEngineDelegate<com.velvadex.android.sync.MmfSyncGroup>", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncEngineDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Provider<SyncV2OpBase> has no module method; the Linker derives this binding from the
      // SyncV2OpBase key registered above.
      syncOpProvider = (Binding<Provider<SyncV2OpBase>>) linker.requestBinding("javax.inject.Provider<com.fennora.sync.provider.internal.model.SyncV2OpBase>", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      // A separate, non-singleton request: the delegate kept here is not the same object as those
      // given to the ops the Provider creates.
      mmfSyncV2OpDelegate = (Binding<MmfSyncV2OpDelegate>) linker.requestBinding("com.velvadex.android.sync.MmfSyncV2OpDelegate", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * The Provider binding is reported like any other parameter so validation follows it to
     * SyncV2OpBase and its own dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(syncOpProvider);
      getBindings.add(eventBus);
      getBindings.add(mmfSyncV2OpDelegate);
    }

    /**
     * Arguments are passed in the module method's order: Provider first, then EventBus, then the
     * delegate; only one op delegate is built during this call, since the Provider creates nothing
     * until it is used.
     */
    @Override public SyncEngineDelegate<MmfSyncGroup> get() {
      return module.providesSyncEngineDelegate(syncOpProvider.get(), eventBus.get(), mmfSyncV2OpDelegate.get());
    }
  }

  /**
   * Singleton MmfSyncSchedulerDelegate built from the singleton SyncEngine<MmfSyncGroup> and
   * UacfAuthProvider, so the scheduler side works with the same engine instance as any other
   * consumer of that key.
   */
  public static final class ProvidesSyncSchedulerDelegateProvidesAdapter extends ProvidesBinding<MmfSyncSchedulerDelegate>  {
    /**
     * The field name says service, but the key is the SyncEngine<MmfSyncGroup> binding above.
     */
    private Binding<SyncEngine<MmfSyncGroup>> mmfSyncService;
    private Binding<UacfAuthProvider> authProvider;

    private final ApplicationModule module;

    public ProvidesSyncSchedulerDelegateProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.sync.MmfSyncSchedulerDelegate", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncSchedulerDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Building this delegate therefore builds the whole sync engine chain if no earlier request
      // has.
      mmfSyncService = (Binding<SyncEngine<MmfSyncGroup>>) linker.requestBinding("com.fennora.sync.engine.SyncEngine<com.velvadex.android.sync.MmfSyncGroup>", ApplicationModule.class, getClass().getClassLoader());
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mmfSyncService);
      getBindings.add(authProvider);
    }

    /**
     * Engine first, then auth provider, as providesSyncSchedulerDelegate takes them; cached after
     * the first call.
     */
    @Override public MmfSyncSchedulerDelegate get() {
      return module.providesSyncSchedulerDelegate(mmfSyncService.get(), authProvider.get());
    }
  }

  /**
   * Singleton MmfSyncScheduler built from the scheduler delegate and EventBus; it sits at the top
   * of the sync chain in this module.
   */
  public static final class ProvidesSyncSchedulerProvidesAdapter extends ProvidesBinding<MmfSyncScheduler>  {
    private Binding<MmfSyncSchedulerDelegate> delegate;
    private Binding<EventBus> eventBus;

    private final ApplicationModule module;

    public ProvidesSyncSchedulerProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.sync.MmfSyncScheduler", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncScheduler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the singleton scheduler delegate key registered above.
      delegate = (Binding<MmfSyncSchedulerDelegate>) linker.requestBinding("com.velvadex.android.sync.MmfSyncSchedulerDelegate", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(delegate);
      getBindings.add(eventBus);
    }

    /**
     * Worked trace of a first request in a fresh graph: the scheduler delegate is built, which
     * builds SyncEngine; the engine builds its delegate, which takes a Provider, the EventBus and
     * a new MmfSyncV2OpDelegate, and that op delegate needs FeatureChecker, new sync-settings
     * preferences (building UacfSdkConfig and UacfAuthProvider) and a new UacfDataseriesStore.
     * Only after all of that does providesSyncScheduler run, and later requests reuse its result.
     */
    @Override public MmfSyncScheduler get() {
      return module.providesSyncScheduler(delegate.get(), eventBus.get());
    }
  }

  /**
   * UacfNotificationSdk with no parameters and the singleton flag false, so each request calls
   * providesNotificationSdk again.
   */
  public static final class ProvidesNotificationSdkProvidesAdapter extends ProvidesBinding<UacfNotificationSdk>  {
    private final ApplicationModule module;

    public ProvidesNotificationSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.inbox.sdk.UacfNotificationSdk", false, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationSdk");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs on every request; any single shared SDK instance has to come from the module method
     * itself.
     */
    @Override public UacfNotificationSdk get() {
      return module.providesNotificationSdk();
    }
  }

  /**
   * UacfClientEventsSdk with no parameters and the singleton flag false, so every injection calls
   * provideClientEventsSdk.
   */
  public static final class ProvideClientEventsSdkProvidesAdapter extends ProvidesBinding<UacfClientEventsSdk>  {
    private final ApplicationModule module;

    public ProvideClientEventsSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.clientevents.sdk.UacfClientEventsSdk", false, "com.velvadex.android.config.module.ApplicationModule", "provideClientEventsSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override public UacfClientEventsSdk get() {
      return module.provideClientEventsSdk();
    }
  }

  /**
   * UacfVariantSdk with no parameters and the singleton flag false, so every injection calls
   * providesVariantSdk.
   */
  public static final class ProvidesVariantSdkProvidesAdapter extends ProvidesBinding<UacfVariantSdk>  {
    private final ApplicationModule module;

    public ProvidesVariantSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.rollouts.sdk.UacfVariantSdk", false, "com.velvadex.android.config.module.ApplicationModule", "providesVariantSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override public UacfVariantSdk get() {
      return module.providesVariantSdk();
    }
  }

  /**
   * Singleton AtlasJumpTestManager built by providesDataseriesManager from a UacfDataseriesStore
   * and UacfAuthProvider.
   */
  public static final class ProvidesDataseriesManagerProvidesAdapter extends ProvidesBinding<AtlasJumpTestManager>  {
    /**
     * Non-singleton store binding; because this manager is cached, it keeps the one store it was
     * built with.
     */
    private Binding<UacfDataseriesStore> store;
    /**
     * The shared singleton auth provider.
     */
    private Binding<UacfAuthProvider> authProvider;

    private final ApplicationModule module;

    public ProvidesDataseriesManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesDataseriesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Store first, then auth provider; requesting the store here does not build it until get
      // runs.
      store = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", ApplicationModule.class, getClass().getClassLoader());
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
      getBindings.add(authProvider);
    }

    /**
     * Called once per graph; the store built during this call is never rebuilt for this manager.
     */
    @Override public AtlasJumpTestManager get() {
      return module.providesDataseriesManager(store.get(), authProvider.get());
    }
  }

  /**
   * UacfDataseriesStore built from AppConfig, UacfAuthProvider and UacfSdkConfig with the
   * singleton flag false, so each request builds a new store; the sync op delegates and the
   * AtlasJumpTestManager receive separate stores.
   */
  public static final class ProvidesUacfDataseriesStoreProvidesAdapter extends ProvidesBinding<UacfDataseriesStore>  {
    /**
     * AppConfig from another module, the same key the URL builder and Sharethrough bindings
     * request.
     */
    private Binding<AppConfig> appConfig;
    private Binding<UacfAuthProvider> authProvider;
    /**
     * Same singleton config that builds the auth provider, so the store and its auth provider see
     * one config object.
     */
    private Binding<UacfSdkConfig> uacfSdkConfig;

    private final ApplicationModule module;

    public ProvidesUacfDataseriesStoreProvidesAdapter(ApplicationModule module) {
      super("io.uacf.dataseries.sdk.UacfDataseriesStore", false, "com.velvadex.android.config.module.ApplicationModule", "providesUacfDataseriesStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests, all reported in getDependencies and passed in get in the same order.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationModule.class, getClass().getClassLoader());
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
      getBindings.add(authProvider);
      getBindings.add(uacfSdkConfig);
    }

    /**
     * Worked trace: one call resolves AppConfig, the cached UacfAuthProvider and the cached
     * UacfSdkConfig, then runs providesUacfDataseriesStore; a second call repeats the module call
     * with the same three objects.
     */
    @Override public UacfDataseriesStore get() {
      return module.providesUacfDataseriesStore(appConfig.get(), authProvider.get(), uacfSdkConfig.get());
    }
  }

  /**
   * AtlasJumpTestController built from DeviceManagerWrapper, which another module supplies, with
   * the singleton flag false, so each injection receives a new controller.
   */
  public static final class ProvidesJumpTestControllerProvidesAdapter extends ProvidesBinding<AtlasJumpTestController>  {
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;

    private final ApplicationModule module;

    public ProvidesJumpTestControllerProvidesAdapter(ApplicationModule module) {
      super("com.ua.qualevel.control.jumptest.AtlasJumpTestController", false, "com.velvadex.android.config.module.ApplicationModule", "providesJumpTestController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // DeviceManagerWrapper is requested by its full class name and must be bound by another
      // module in the graph.
      deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceManagerWrapper);
    }

    /**
     * Runs on every request for the key; nothing from this module besides the wrapper is built.
     */
    @Override public AtlasJumpTestController get() {
      return module.providesJumpTestController(deviceManagerWrapper.get());
    }
  }

  /**
   * UacfApiEnvironmentProvider built from UacfSdkConfig with the singleton flag false, so each
   * request calls providesUacfApiEnvironmentProvider again with the same cached config.
   */
  public static final class ProvidesUacfApiEnvironmentProviderProvidesAdapter extends ProvidesBinding<UacfApiEnvironmentProvider>  {
    private Binding<UacfSdkConfig> uacfSdkConfig;

    private final ApplicationModule module;

    public ProvidesUacfApiEnvironmentProviderProvidesAdapter(ApplicationModule module) {
      super("io.uacf.core.api.UacfApiEnvironmentProvider", false, "com.velvadex.android.config.module.ApplicationModule", "providesUacfApiEnvironmentProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Links to the singleton UacfSdkConfig binding, the same one the auth provider and the
      // data-series store use.
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    /**
     * A new environment provider per request, always built from the one config object.
     */
    @Override public UacfApiEnvironmentProvider get() {
      return module.providesUacfApiEnvironmentProvider(uacfSdkConfig.get());
    }
  }

  /**
   * TrainingPlanSettings with no parameters and the singleton flag false, so each injection calls
   * providesTrainingPlanSettings again.
   */
  public static final class ProvidesTrainingPlanSettingsProvidesAdapter extends ProvidesBinding<TrainingPlanSettings>  {
    private final ApplicationModule module;

    public ProvidesTrainingPlanSettingsProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.trainingplan.TrainingPlanSettings", false, "com.velvadex.android.config.module.ApplicationModule", "providesTrainingPlanSettings");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs on every request; consumers share settings only if the module method returns a stored
     * object.
     */
    @Override public TrainingPlanSettings get() {
      return module.providesTrainingPlanSettings();
    }
  }
}
