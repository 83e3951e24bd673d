/*
 * Dagger binding that builds DashboardController and injects its fields. attach must run first: it
 * looks up one binding per injected field by key, with the Context keyed under the ForActivity
 * qualifier, plus a members-only binding for BaseController. getDependencies reports all seven as
 * members-injection dependencies. get builds the controller with its no-arg constructor and fills
 * it through injectMembers.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<DashboardController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the fields and methods of {@code DashboardController}.
 * <li>Providing instances of {@code DashboardController} for injection into other
 * objects.
 * </ul>
 */
public final class DashboardController$$InjectAdapter extends Binding<DashboardController> {
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<DashboardTabController> dashboardTabController;
  private Binding<TrainingTabController> trainingTabController;
  private Binding<WorkoutsTabController> workoutsTabController;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseController> supertype;

  public DashboardController$$InjectAdapter() {
    // Registers the provider key and the members/ key for DashboardController; the false argument
    // declares this binding as not a singleton.
    super("com.velvadex.android.activity.dashboard.DashboardController", "members/com.velvadex.android.activity.dashboard.DashboardController", false, DashboardController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only the activity Context binding matches, not
    // a plain Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", DashboardController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", DashboardController.class, getClass().getClassLoader());
    dashboardTabController = (Binding<DashboardTabController>) linker.requestBinding("com.velvadex.android.activity.dashboard.DashboardTabController", DashboardController.class, getClass().getClassLoader());
    trainingTabController = (Binding<TrainingTabController>) linker.requestBinding("com.velvadex.android.activity.dashboard.TrainingTabController", DashboardController.class, getClass().getClassLoader());
    workoutsTabController = (Binding<WorkoutsTabController>) linker.requestBinding("com.velvadex.android.activity.dashboard.WorkoutsTabController", DashboardController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", DashboardController.class, getClass().getClassLoader());
    // The members/ prefix asks only for injection of BaseController's own members, and the false
    // flag lets the lookup succeed even if BaseController has no injectable members.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", DashboardController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members set because DashboardController is built with a plain
    // constructor and receives every dependency by field injection.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dashboardTabController);
    injectMembersBindings.add(trainingTabController);
    injectMembersBindings.add(workoutsTabController);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DashboardController get() {
    // After the no-arg constructor, every injected field is null until injectMembers runs on the
    // next line.
    DashboardController result = new DashboardController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DashboardController object) {
    // Each binding's get supplies the value for the matching package-private field; the supertype
    // call last fills any inherited BaseController fields.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.dashboardTabController = dashboardTabController.get();
    object.trainingTabController = trainingTabController.get();
    object.workoutsTabController = workoutsTabController.get();
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }

}
