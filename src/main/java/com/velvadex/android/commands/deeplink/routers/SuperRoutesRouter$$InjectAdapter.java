/*
 * Fills the injected fields of an existing SuperRoutesRouter instance for the Dagger object graph.
 * attach looks up one binding per dependency by its key, and getDependencies reports all of them
 * as members-injection dependencies. injectMembers then copies each binding's value into the
 * router and hands the same object to the DeepLinkRouter members binding. attach has to run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection site.
 * This class has been automatically generated using Dagger.
 */
public final class SuperRoutesRouter$$InjectAdapter extends Binding<SuperRoutesRouter> {
  private Binding<RouteManager> routeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserRoutePreferenceManager> userRouteManager;
  private Binding<DeepLinkRouter> supertype;

  public SuperRoutesRouter$$InjectAdapter() {
    // The provide key is null, so this adapter only injects the members of an instance that
    // already exists and never constructs one. SuperRoutesRouter is abstract, and there is no
    // get() here.
    super(null, "members/com.velvadex.android.commands.deeplink.routers.SuperRoutesRouter", false, SuperRoutesRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", SuperRoutesRouter.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", SuperRoutesRouter.class, getClass().getClassLoader());
    userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", SuperRoutesRouter.class, getClass().getClassLoader());
    // The false flag lets the DeepLinkRouter members binding be requested even if that class
    // declares no injected members of its own.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", SuperRoutesRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SuperRoutesRouter object) {
    object.routeManager = routeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userRouteManager = userRouteManager.get();
    // The router's own three fields are set first, and the supertype binding then fills whatever
    // DeepLinkRouter itself injects.
    supertype.injectMembers(object);
  }

}
