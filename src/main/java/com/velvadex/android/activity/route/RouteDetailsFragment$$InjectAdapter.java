/*
 * Dagger injection binding for RouteDetailsFragment: it creates the fragment and fills its @Inject
 * fields. attach must run first. In attach the Linker resolves each dependency by its key string.
 * getDependencies then reports those bindings so the graph can be checked and linked. get builds a
 * fragment with its no-argument constructor and hands it to injectMembers. injectMembers copies
 * each resolved value into the fragment field of the same name, then lets the BaseFragment members
 * binding fill the inherited fields. If attach has not run, every field here is still null and
 * injectMembers throws.
 */
package com.velvadex.android.activity.route;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationSpeedFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MMFAPIRoutes;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RouteDetailsFragment$$InjectAdapter extends Binding<RouteDetailsFragment> {
  /**
   * Each field holds the linked binding for the fragment field it is named after. supertype is the
   * one exception: it injects BaseFragment's members rather than providing a value.
   */
  private Binding<UserManager> userManager;
  private Binding<Provider<MMFAPIRoutes.RouteLeaderboard>> routeLeaderboardProvider;
  private Binding<DistanceFormat> distanceText;
  private Binding<ElevationFormat> elevationText;
  private Binding<DurationSpeedFormat> durationSpeedFormat;
  private Binding<RouteManager> routeManager;
  private Binding<RoutePlugin> routePlugin;
  private Binding<PoiPlugin> poiPlugin;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<UserProfilePhotoManager> userProfilePhotoManager;
  private Binding<ImageCache> imageCache;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserRoutePreferenceManager> userRouteManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseFragment> supertype;

  public RouteDetailsFragment$$InjectAdapter() {
    // The provide key and the members key both name the fragment class. The false flag marks the
    // binding as unscoped, so each get() builds a new fragment. The class argument records who
    // requires the binding.
    super("com.velvadex.android.activity.route.RouteDetailsFragment", "members/com.velvadex.android.activity.route.RouteDetailsFragment", false, RouteDetailsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request passes RouteDetailsFragment.class as the requester and this class's loader.
    // The returned raw Binding is cast to the field's generic type, which is why the method
    // suppresses unchecked warnings.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RouteDetailsFragment.class, getClass().getClassLoader());
    // The key is the Provider type itself. The fragment therefore receives a Provider and can ask
    // it for a leaderboard request object each time it starts a task, instead of sharing one
    // instance.
    routeLeaderboardProvider = (Binding<Provider<MMFAPIRoutes.RouteLeaderboard>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.MMFAPIRoutes$RouteLeaderboard>", RouteDetailsFragment.class, getClass().getClassLoader());
    distanceText = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RouteDetailsFragment.class, getClass().getClassLoader());
    elevationText = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", RouteDetailsFragment.class, getClass().getClassLoader());
    durationSpeedFormat = (Binding<DurationSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationSpeedFormat", RouteDetailsFragment.class, getClass().getClassLoader());
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", RouteDetailsFragment.class, getClass().getClassLoader());
    routePlugin = (Binding<RoutePlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.RoutePlugin", RouteDetailsFragment.class, getClass().getClassLoader());
    poiPlugin = (Binding<PoiPlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.PoiPlugin", RouteDetailsFragment.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RouteDetailsFragment.class, getClass().getClassLoader());
    userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", RouteDetailsFragment.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", RouteDetailsFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RouteDetailsFragment.class, getClass().getClassLoader());
    userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", RouteDetailsFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RouteDetailsFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for a members-only binding of the superclass. The two extra flags
    // say the superclass need not have injections of its own and that the binding may go unused
    // without being reported.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RouteDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings. The fragment is
    // built with a plain constructor, so all its dependencies are field injections.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(routeLeaderboardProvider);
    injectMembersBindings.add(distanceText);
    injectMembersBindings.add(elevationText);
    injectMembersBindings.add(durationSpeedFormat);
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(routePlugin);
    injectMembersBindings.add(poiPlugin);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(userProfilePhotoManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userRouteManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RouteDetailsFragment get() {
    // Constructs the fragment and injects it in one step, so a fragment obtained through get()
    // arrives with all fields set.
    RouteDetailsFragment result = new RouteDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RouteDetailsFragment object) {
    // Each get() asks the linked binding for a value at injection time. These bindings must
    // already have been attached.
    object.userManager = userManager.get();
    object.routeLeaderboardProvider = routeLeaderboardProvider.get();
    object.distanceText = distanceText.get();
    object.elevationText = elevationText.get();
    object.durationSpeedFormat = durationSpeedFormat.get();
    object.routeManager = routeManager.get();
    object.routePlugin = routePlugin.get();
    object.poiPlugin = poiPlugin.get();
    object.activityTypeManager = activityTypeManager.get();
    object.userProfilePhotoManager = userProfilePhotoManager.get();
    object.imageCache = imageCache.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userRouteManager = userRouteManager.get();
    object.analyticsManager = analyticsManager.get();
    // Delegates last, so after this call both this class's fields and BaseFragment's injected
    // fields are filled.
    supertype.injectMembers(object);
  }

}
