/*
 * Supplies RecordManager instances to the dependency graph through field injection. The linker
 * first calls attach, which looks up one binding per injected field by its key, and then
 * getDependencies, which reports every one of those bindings as a members-injection dependency.
 * Only after attach has run can get or injectMembers be used, since both read the bindings attach
 * stored. get builds a RecordManager with its no-argument constructor and passes it to
 * injectMembers, which copies each binding's value into the matching package-private field. The
 * bindings live in this adapter and are reused by every injection it performs.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.os.PowerManager;

import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SensorDataManager;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.voice.VoiceFeedbackManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation for {@link com.velvadex.android.record.RecordManager}.
 */
public final class RecordManager$$InjectAdapter extends Binding<RecordManager> {

  /**
   * Each field holds the binding for the RecordManager field of the same name, for example
   * analytics feeds RecordManager.analytics and userRouteManager feeds
   * RecordManager.userRouteManager. All of them stay null until attach runs, so calling
   * injectMembers or getDependencies earlier would pass or dereference nulls.
   */
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<AppConfig> appConfig;
  private Binding<UserManager> userManager;
  private Binding<GearManager> gearManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<PowerManager> powerManager;
  private Binding<AnalyticsManager> analytics;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<LocationManager> locationManager;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<GpsStatusManager> gpsStatusManager;
  private Binding<StatsDataManager> statsDataManager;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<SensorDataManager> sensorDataManager;
  private Binding<RecordSettingsDao> recordSettingsDao;
  private Binding<SocialRecordManager> socialRecordManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<VoiceFeedbackManager> voiceFeedbackManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<UserRoutePreferenceManager> userRouteManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<RecordNotificationManager> notificationManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordLiveTrackingManager> recordLiveTrackingManager;

  public RecordManager$$InjectAdapter() {
    super("com.velvadex.android.record.RecordManager", "members/com.velvadex.android.record.RecordManager", true, RecordManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The Context key puts the ForApplication qualifier in front of the type name, matching the
    // qualifier on RecordManager.context. A bare android.content.Context key would ask the graph
    // for a different binding than the application-scoped one the field is declared to need.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordManager.class, getClass().getClassLoader());
    // The remaining keys are plain fully qualified type names, so each must match its field type
    // exactly, including the com.ua.zenvenix types. All of them name RecordManager as the requester and
    // resolve through this adapter's class loader.
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordManager.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RecordManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordManager.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", RecordManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordManager.class, getClass().getClassLoader());
    powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", RecordManager.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordManager.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", RecordManager.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordManager.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", RecordManager.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", RecordManager.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", RecordManager.class, getClass().getClassLoader());
    gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", RecordManager.class, getClass().getClassLoader());
    statsDataManager = (Binding<StatsDataManager>) linker.requestBinding("com.velvadex.android.common.StatsDataManager", RecordManager.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", RecordManager.class, getClass().getClassLoader());
    sensorDataManager = (Binding<SensorDataManager>) linker.requestBinding("com.velvadex.android.common.SensorDataManager", RecordManager.class, getClass().getClassLoader());
    recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", RecordManager.class, getClass().getClassLoader());
    socialRecordManager = (Binding<SocialRecordManager>) linker.requestBinding("com.velvadex.android.social.SocialRecordManager", RecordManager.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RecordManager.class, getClass().getClassLoader());
    voiceFeedbackManager = (Binding<VoiceFeedbackManager>) linker.requestBinding("com.velvadex.android.voice.VoiceFeedbackManager", RecordManager.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordManager.class, getClass().getClassLoader());
    userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", RecordManager.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RecordManager.class, getClass().getClassLoader());
    notificationManager = (Binding<RecordNotificationManager>) linker.requestBinding("com.velvadex.android.record.RecordNotificationManager", RecordManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordManager.class, getClass().getClassLoader());
    recordLiveTrackingManager = (Binding<RecordLiveTrackingManager>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", RecordManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather the dependencies of a class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none goes into getBindings. RecordManager
    // receives all of its dependencies through fields and none through its constructor. A binding
    // left out of this list would be missing from the dependency set the graph is given for
    // RecordManager, even though injectMembers still calls it.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(powerManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(gpsStatusManager);
    injectMembersBindings.add(statsDataManager);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(sensorDataManager);
    injectMembersBindings.add(recordSettingsDao);
    injectMembersBindings.add(socialRecordManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(voiceFeedbackManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(userRouteManager);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordLiveTrackingManager);
  }

  @Override
  public RecordManager get() {
    // RecordManager needs no constructor arguments, so the instance is created empty. It is then
    // filled by injectMembers before it is returned to the caller.
    RecordManager result = new RecordManager();
    injectMembers(result);
    return result;
  }

  /**
   * injectMembers also serves RecordManager instances created outside this adapter. It overwrites
   * whatever those fields already held.
   */
  @Override
  public void injectMembers(RecordManager object) {
    // Each field is filled from its binding's get, in declaration order. Whether get returns a
    // shared object or a new one is decided by that binding, not here. The context value comes
    // from the qualified binding resolved in attach.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.appConfig = appConfig.get();
    object.userManager = userManager.get();
    object.gearManager = gearManager.get();
    object.recordTimer = recordTimer.get();
    object.powerManager = powerManager.get();
    object.analytics = analytics.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.systemFeatures = systemFeatures.get();
    object.locationManager = locationManager.get();
    object.hwSensorManager = hwSensorManager.get();
    object.gearSettingsDao = gearSettingsDao.get();
    object.gpsStatusManager = gpsStatusManager.get();
    object.statsDataManager = statsDataManager.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.sensorDataManager = sensorDataManager.get();
    object.recordSettingsDao = recordSettingsDao.get();
    object.socialRecordManager = socialRecordManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.voiceFeedbackManager = voiceFeedbackManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.userRouteManager = userRouteManager.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.notificationManager = notificationManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordLiveTrackingManager = recordLiveTrackingManager.get();
  }

}
