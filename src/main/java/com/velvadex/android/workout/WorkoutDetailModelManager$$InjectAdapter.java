/*
 * Dagger 1 binding that builds the shared WorkoutDetailModelManager and fills its injected fields.
 * attach() must run first: it resolves one binding per dependency through the Linker.
 * getDependencies() then reports those bindings to the graph. get() creates a bare instance and
 * hands it to injectMembers(), which copies each binding's value into the matching field on the
 * manager.
 */
package com.velvadex.android.workout;

import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} initialized for the {@code WorkoutDetailModelManager} type.
 */
public final class WorkoutDetailModelManager$$InjectAdapter extends Binding<WorkoutDetailModelManager> {
  /**
   * Filled by attach(). Each field stays null until then, so get() and injectMembers() fail with a
   * NullPointerException if called earlier.
   */
  private Binding<com.ua.zenvenix.workout.WorkoutManager> workoutManager;
  /**
   * A separate binding from the one above, keyed by a different WorkoutManager type, so the
   * manager receives two distinct objects.
   */
  private Binding<WorkoutManager> legacyWorkoutManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<UserManager> userManager;
  private Binding<RouteManager> routeManager;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<GearManager> gearManager;
  private Binding<EventBus> eventBus;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<WeatherAssociationManager> weatherAssociationManager;
  private Binding<WeatherManager> weatherManager;
  /**
   * Binds a Provider, not a request. The manager can therefore call get() once per courses fetch
   * instead of keeping one request object.
   */
  private Binding<Provider<MMFAPICourses.RouteCoursesRequest>> coursesProvider;
  private Binding<FeatureChecker> featureChecker;

  public WorkoutDetailModelManager$$InjectAdapter() {
    // The arguments are the provide key, the members key, true to mark the binding as a singleton
    // (matching @Singleton on the class), and the class itself.
    super("com.velvadex.android.workout.WorkoutDetailModelManager", "members/com.velvadex.android.workout.WorkoutDetailModelManager", true, WorkoutDetailModelManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the dependency. The manager class is passed as
    // the type that requires the binding, and this adapter's class loader is used to look it up.
    workoutManager = (Binding<com.ua.zenvenix.workout.WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    legacyWorkoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutDetailModelManager.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutDetailModelManager.class, getClass().getClassLoader());
    weatherAssociationManager = (Binding<WeatherAssociationManager>) linker.requestBinding("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    weatherManager = (Binding<WeatherManager>) linker.requestBinding("com.ua.zenvenix.internal.weather.WeatherManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    // A generic key spells out the full parameterized type, and the nested request class is
    // written with '$'. A different string would not match the binding that supplies the Provider.
    coursesProvider = (Binding<Provider<MMFAPICourses.RouteCoursesRequest>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.MMFAPICourses$RouteCoursesRequest>", WorkoutDetailModelManager.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailModelManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies for injectMembers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none goes into getBindings. The
    // manager's constructor takes no arguments, so all of its dependencies arrive through field
    // injection.
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(legacyWorkoutManager);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(weatherAssociationManager);
    injectMembersBindings.add(weatherManager);
    injectMembersBindings.add(coursesProvider);
    injectMembersBindings.add(featureChecker);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<WorkoutDetailModelManager>}.
   */
  @Override
  public WorkoutDetailModelManager get() {
    // Uses the no-argument constructor, so the instance is empty until injectMembers() runs. A
    // caller that needs a usable manager must go through get() rather than calling new.
    WorkoutDetailModelManager result = new WorkoutDetailModelManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance with
   * appropriate dependencies.
   */
  @Override
  public void injectMembers(WorkoutDetailModelManager object) {
    // Assigns the manager's package-private @Inject fields directly, which requires this adapter
    // to sit in the same package. Each get() on a singleton binding returns that binding's shared
    // instance.
    object.workoutManager = workoutManager.get();
    object.legacyWorkoutManager = legacyWorkoutManager.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.userManager = userManager.get();
    object.routeManager = routeManager.get();
    object.activityStoryManager = activityStoryManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.gearManager = gearManager.get();
    object.eventBus = eventBus.get();
    object.workoutConverter = workoutConverter.get();
    object.weatherAssociationManager = weatherAssociationManager.get();
    object.weatherManager = weatherManager.get();
    // This stores the Provider itself, not a request it produces.
    object.coursesProvider = coursesProvider.get();
    object.featureChecker = featureChecker.get();
  }
}
