/*
 * Connects HostActivity to a Dagger object graph by hand-written bindings. attach asks the linker
 * for one binding per injected field, plus the members binding of BaseActivity. getDependencies
 * reports all of them as member-injection dependencies. injectMembers copies each binding's value
 * into the matching activity field and then hands the same object to the BaseActivity injector.
 * attach must run before get or injectMembers, because every binding field stays null until then.
 */
package com.velvadex.android.activity.core;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsToolController;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HostActivity$$InjectAdapter extends Binding<HostActivity> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<EventBus> eventBus;
  private Binding<AppConfig> appConfig;
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<UserManager> userManager;
  private Binding<ExternalDeepLinkHandler> externalDeepLinkHandler;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<NavigationDrawerHelper> navigationDrawerHelper;
  /**
   * The activity receives the Provider itself rather than an AdView. This lets setAds ask it for a
   * fresh banner view only when one is first needed.
   */
  private Binding<Provider<AdView>> adViewProvider;
  private Binding<MfpApiManager> mfpApiManager;
  private Binding<NotificationInboxManager> notificationInboxManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<PremiumManager> premiumManager;
  private Binding<EcommManager> ecommManager;
  private Binding<AnalyticsToolController> analyticsToolController;
  /**
   * Holds BaseActivity's member injector, not a source of BaseActivity instances. It is used only
   * to fill the superclass's own injected fields.
   */
  private Binding<BaseActivity> supertype;

  public HostActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton, and the class
    // that requires the binding. Because it is not a singleton, each get call builds a separate
    // activity.
    super("com.velvadex.android.activity.core.HostActivity", "members/com.velvadex.android.activity.core.HostActivity", false, HostActivity.class);
  }

  /**
   * Keys are plain strings and must match the keys the modules bind exactly. A generic dependency
   * is written as its full type text, as the Provider<AdView> key shows. A key that nothing binds
   * makes linking fail.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("com.velvadex.android.config.ApplicationLifecycle", HostActivity.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", HostActivity.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", HostActivity.class, getClass().getClassLoader());
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", HostActivity.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", HostActivity.class, getClass().getClassLoader());
    externalDeepLinkHandler = (Binding<ExternalDeepLinkHandler>) linker.requestBinding("com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler", HostActivity.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", HostActivity.class, getClass().getClassLoader());
    navigationDrawerHelper = (Binding<NavigationDrawerHelper>) linker.requestBinding("com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", HostActivity.class, getClass().getClassLoader());
    adViewProvider = (Binding<Provider<AdView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.ads.AdView>", HostActivity.class, getClass().getClassLoader());
    mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", HostActivity.class, getClass().getClassLoader());
    notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", HostActivity.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", HostActivity.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", HostActivity.class, getClass().getClassLoader());
    ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", HostActivity.class, getClass().getClassLoader());
    analyticsToolController = (Binding<AnalyticsToolController>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsToolController", HostActivity.class, getClass().getClassLoader());
    // The "members/" prefix selects BaseActivity's field injector. The two extra flags are passed
    // only for this request, unlike the other bindings.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velvadex.android.config.BaseActivity", HostActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings is left empty because get uses the no-argument constructor and needs no
   * constructor arguments. Every dependency, including the supertype, is a member-injection
   * dependency.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(externalDeepLinkHandler);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(navigationDrawerHelper);
    injectMembersBindings.add(adViewProvider);
    injectMembersBindings.add(mfpApiManager);
    injectMembersBindings.add(notificationInboxManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(ecommManager);
    injectMembersBindings.add(analyticsToolController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Outside code can build the activity through the graph this way. Injection runs immediately
   * after construction, so the returned object already has every field set.
   */
  @Override
  public HostActivity get() {
    HostActivity result = new HostActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Each field receives whatever its binding's get returns. An unscoped binding may hand out a new
   * instance on each injection, while a scoped one shares a single instance.
   */
  @Override
  public void injectMembers(HostActivity object) {
    object.applicationLifecycle = applicationLifecycle.get();
    object.eventBus = eventBus.get();
    object.appConfig = appConfig.get();
    object.inputMethodManager = inputMethodManager.get();
    object.userManager = userManager.get();
    object.externalDeepLinkHandler = externalDeepLinkHandler.get();
    object.analyticsManager = analyticsManager.get();
    object.navigationDrawerHelper = navigationDrawerHelper.get();
    object.adViewProvider = adViewProvider.get();
    object.mfpApiManager = mfpApiManager.get();
    object.notificationInboxManager = notificationInboxManager.get();
    object.featureChecker = featureChecker.get();
    object.premiumManager = premiumManager.get();
    object.ecommManager = ecommManager.get();
    object.analyticsToolController = analyticsToolController.get();
    // Runs after the subclass fields are set and fills BaseActivity's own injected fields. Without
    // this call, those superclass fields would stay null even though HostActivity's fields are
    // filled.
    supertype.injectMembers(object);
  }
}
