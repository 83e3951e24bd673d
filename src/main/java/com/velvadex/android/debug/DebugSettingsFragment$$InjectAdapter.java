/*
 * Builds a DebugSettingsFragment and fills its @Inject fields using Dagger's older runtime binding
 * API. The linker first calls attach, which looks up one binding per dependency by its key string.
 * It then calls getDependencies, which reports all of them, for graph checks, as members-injection
 * dependencies. After that, get creates the fragment and hands it to injectMembers, which copies
 * each binding's current value into the matching field and finally lets the BaseFragment binding
 * fill the inherited fields. Every binding field is null until attach has run, so get and
 * injectMembers depend on that order.
 */
package com.velvadex.android.debug;

import android.content.Context;

import com.velvadex.android.ads.AdDebugSettingManager;
import com.velvadex.android.analytics.GoogleTagManagerSettings;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.shealth.SHealthSyncManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.remote.SamsungGearMessageService;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.sync.MmfSyncScheduler;
import com.velvadex.android.sync.MmfSyncV2OpDelegate;
import com.velvadex.android.version.VersionChecker;
import com.ua.zenvenix.premium.user.UserManager;
import com.fennora.identity.sdk.UacfIdentitySdk;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each private field holds the resolved binding for one injected field of the fragment, and
 * injectMembers reads them by the same name.
 */
public final class DebugSettingsFragment$$InjectAdapter extends Binding<DebugSettingsFragment> {
  /**
   * This binding is resolved under a key carrying the ForApplication qualifier, so it gets the
   * application Context and not any unqualified Context binding.
   */
  private Binding<Context> appContext;
  private Binding<VersionChecker> versionChecker;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<GpsStatusManager> gpsStatusManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<EventBus> eventBus;
  private Binding<AdDebugSettingManager> adDebugSettingManager;
  private Binding<UserManager> userManager;
  private Binding<CustomUrlBuilder> customUrlBuilder;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<SponsorshipManager> sponsorshipManager;
  private Binding<CustomUaProviderImpl> customUaProvider;
  private Binding<UacfSdkConfig> uacfSdkConfig;
  private Binding<SamsungGearMessageService> samsungGearMessageService;
  private Binding<SHealthSyncManager> sHealthSyncManager;
  private Binding<MmfSyncV2OpDelegate> syncV2OpDelegate;
  private Binding<GoogleTagManagerSettings> googleTagManagerSettings;
  private Binding<MmfSyncScheduler> syncScheduler;
  private Binding<UacfIdentitySdk> identitySdk;
  /**
   * Members-injection binding for the superclass, used so BaseFragment's own injected fields are
   * filled on the same object.
   */
  private Binding<BaseFragment> supertype;

  /**
   * Provide key is the plain class name and the members key is the same name with a "members/"
   * prefix. The false marks the binding as not a singleton, so every get call yields a new
   * fragment.
   */
  public DebugSettingsFragment$$InjectAdapter() {
    super("com.velvadex.android.debug.DebugSettingsFragment", "members/com.velvadex.android.debug.DebugSettingsFragment", false, DebugSettingsFragment.class);
  }

  /**
   * Each key string must match exactly a key some module provides, or linking fails and names
   * DebugSettingsFragment as the requester. The class loader passed in is the one that loaded this
   * adapter.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", DebugSettingsFragment.class, getClass().getClassLoader());
    versionChecker = (Binding<VersionChecker>) linker.requestBinding("com.velvadex.android.version.VersionChecker", DebugSettingsFragment.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", DebugSettingsFragment.class, getClass().getClassLoader());
    gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", DebugSettingsFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", DebugSettingsFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", DebugSettingsFragment.class, getClass().getClassLoader());
    adDebugSettingManager = (Binding<AdDebugSettingManager>) linker.requestBinding("com.velvadex.android.ads.AdDebugSettingManager", DebugSettingsFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", DebugSettingsFragment.class, getClass().getClassLoader());
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", DebugSettingsFragment.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", DebugSettingsFragment.class, getClass().getClassLoader());
    sponsorshipManager = (Binding<SponsorshipManager>) linker.requestBinding("com.velvadex.android.sponsorship.SponsorshipManager", DebugSettingsFragment.class, getClass().getClassLoader());
    customUaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", DebugSettingsFragment.class, getClass().getClassLoader());
    uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", DebugSettingsFragment.class, getClass().getClassLoader());
    samsungGearMessageService = (Binding<SamsungGearMessageService>) linker.requestBinding("com.velvadex.android.remote.SamsungGearMessageService", DebugSettingsFragment.class, getClass().getClassLoader());
    sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.externalsync.shealth.SHealthSyncManager", DebugSettingsFragment.class, getClass().getClassLoader());
    syncV2OpDelegate = (Binding<MmfSyncV2OpDelegate>) linker.requestBinding("com.velvadex.android.sync.MmfSyncV2OpDelegate", DebugSettingsFragment.class, getClass().getClassLoader());
    googleTagManagerSettings = (Binding<GoogleTagManagerSettings>) linker.requestBinding("com.velvadex.android.analytics.GoogleTagManagerSettings", DebugSettingsFragment.class, getClass().getClassLoader());
    syncScheduler = (Binding<MmfSyncScheduler>) linker.requestBinding("com.velvadex.android.sync.MmfSyncScheduler", DebugSettingsFragment.class, getClass().getClassLoader());
    identitySdk = (Binding<UacfIdentitySdk>) linker.requestBinding("com.fennora.identity.sdk.UacfIdentitySdk", DebugSettingsFragment.class, getClass().getClassLoader());
    // Unlike the other lookups, this one uses the "members/" key and two extra flags, so it asks
    // for BaseFragment's members injector rather than a provider of BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DebugSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty because the fragment is built with its no-argument constructor. Every
   * dependency, including the supertype, only matters when fields are injected, so all of them go
   * into injectMembersBindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(versionChecker);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(gpsStatusManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(adDebugSettingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(customUrlBuilder);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(sponsorshipManager);
    injectMembersBindings.add(customUaProvider);
    injectMembersBindings.add(uacfSdkConfig);
    injectMembersBindings.add(samsungGearMessageService);
    injectMembersBindings.add(sHealthSyncManager);
    injectMembersBindings.add(syncV2OpDelegate);
    injectMembersBindings.add(googleTagManagerSettings);
    injectMembersBindings.add(syncScheduler);
    injectMembersBindings.add(identitySdk);
    injectMembersBindings.add(supertype);
  }

  /**
   * Constructs the fragment directly and then injects it, so a caller of get receives a fully
   * populated instance.
   */
  @Override
  public DebugSettingsFragment get() {
    DebugSettingsFragment result = new DebugSettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Each get() call asks its binding for a value at the moment of injection. Whether that is a
   * shared or fresh instance depends on how the providing module scopes it.
   */
  @Override
  public void injectMembers(DebugSettingsFragment object) {
    object.appContext = appContext.get();
    object.versionChecker = versionChecker.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.gpsStatusManager = gpsStatusManager.get();
    object.premiumManager = premiumManager.get();
    object.eventBus = eventBus.get();
    object.adDebugSettingManager = adDebugSettingManager.get();
    object.userManager = userManager.get();
    object.customUrlBuilder = customUrlBuilder.get();
    object.permissionsManager = permissionsManager.get();
    object.sponsorshipManager = sponsorshipManager.get();
    object.customUaProvider = customUaProvider.get();
    object.uacfSdkConfig = uacfSdkConfig.get();
    object.samsungGearMessageService = samsungGearMessageService.get();
    object.sHealthSyncManager = sHealthSyncManager.get();
    object.syncV2OpDelegate = syncV2OpDelegate.get();
    object.googleTagManagerSettings = googleTagManagerSettings.get();
    object.syncScheduler = syncScheduler.get();
    object.identitySdk = identitySdk.get();
    // Runs last, after the subclass fields are assigned, and fills whatever injected fields
    // BaseFragment declares on this same object.
    supertype.injectMembers(object);
  }
}
