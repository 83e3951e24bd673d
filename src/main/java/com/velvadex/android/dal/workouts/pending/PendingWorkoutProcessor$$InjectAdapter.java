/*
 * Dagger binding that builds a PendingWorkoutProcessor and fills its thirteen injected fields. The
 * linker first calls attach, which looks up one binding per field by key string. getDependencies
 * then reports those bindings so the graph can link them. Finally get or injectMembers takes a
 * value from each binding and assigns it straight to the processor's package-private fields, which
 * is why this class sits in the same package as the processor.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;
import com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type parameter fixes what get returns. Each field below holds the binding for the processor
 * field of the same name and stays null until attach runs.
 */
public final class PendingWorkoutProcessor$$InjectAdapter extends Binding<PendingWorkoutProcessor> {
  private Binding<Context> appContext;
  private Binding<SocialManager> socialManager;
  private Binding<AnalyticsManager> analytics;
  private Binding<EventBus> eventBus;
  private Binding<WorkoutManager> workoutManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<GoogleFitManager> fitManager;
  private Binding<WorkoutRatingManger> workoutRatingManager;
  private Binding<UserManager> userManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<TrainingPlanManager> trainingPlanManager;
  private Binding<SHealthExerciseService> sHealthExerciseService;

  public PendingWorkoutProcessor$$InjectAdapter() {
    // The first key lets the class be provided through get, and the members key lets an existing
    // instance be injected. The false flag marks the binding as not a singleton, so every get
    // builds a new processor; the class argument is recorded as the type that requires it.
    super("com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor", "members/com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor", false, PendingWorkoutProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    // A key is the fully qualified type name, with the qualifier annotation and a slash in front
    // when there is one. Only the Context is qualified, so it resolves to the ForApplication
    // binding and not to an unqualified Context.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PendingWorkoutProcessor.class, getClass().getClassLoader());
    // Each request names the processor class as the requirer and passes this adapter's class
    // loader for the linker to use.
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", PendingWorkoutProcessor.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", PendingWorkoutProcessor.class, getClass().getClassLoader());
    fitManager = (Binding<GoogleFitManager>) linker.requestBinding("com.velvadex.android.externalsync.googlefit.GoogleFitManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    workoutRatingManager = (Binding<WorkoutRatingManger>) linker.requestBinding("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", PendingWorkoutProcessor.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", PendingWorkoutProcessor.class, getClass().getClassLoader());
    trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    sHealthExerciseService = (Binding<SHealthExerciseService>) linker.requestBinding("com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService", PendingWorkoutProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All thirteen bindings go into the members set and none into the get set. The processor is
    // built with its no-argument constructor and receives every dependency through field
    // injection.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(fitManager);
    injectMembersBindings.add(workoutRatingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(trainingPlanManager);
	  injectMembersBindings.add(sHealthExerciseService);
  }

  @Override
  public PendingWorkoutProcessor get() {
    // Construction and injection are separate steps, so a caller that already has an instance can
    // call injectMembers alone. Both paths need attach to have run first, or the binding fields
    // are still null.
    PendingWorkoutProcessor result = new PendingWorkoutProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingWorkoutProcessor object) {
    // Each binding's get is called in turn, so if one dependency fails to provide, the fields
    // assigned before it are already set on the object.
    object.appContext = appContext.get();
    object.socialManager = socialManager.get();
    object.analytics = analytics.get();
    object.eventBus = eventBus.get();
    object.workoutManager = workoutManager.get();
    object.workoutConverter = workoutConverter.get();
    object.fitManager = fitManager.get();
    object.workoutRatingManager = workoutRatingManager.get();
    object.userManager = userManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.workoutDatabase = workoutDatabase.get();
    object.trainingPlanManager = trainingPlanManager.get();
    object.sHealthExerciseService = sHealthExerciseService.get();
  }
}
