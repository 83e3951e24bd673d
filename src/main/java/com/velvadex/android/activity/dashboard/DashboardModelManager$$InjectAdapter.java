/*
 * Wires a DashboardModelManager through field injection for an injector that uses dagger.internal
 * bindings. attach must run first. It looks up one Binding per injected field by its string key,
 * and injectMembers later calls get() on each of those bindings, so calling injectMembers or get
 * before attach reads binding fields that are still null. getDependencies reports the same
 * bindings so the injector can check the dependency graph. get builds a new instance with the
 * no-argument constructor and then fills it through injectMembers.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.goals.GoalHelper;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DashboardModelManager$$InjectAdapter
    extends Binding<DashboardModelManager>
{
  private Binding<Context> appContext;
  private Binding<EventBus> eventBus;
  private Binding<PremiumManager> premiumManager;
  private Binding<UserManager> userManager;
  private Binding<UserGoalManager> userGoalManager;
  private Binding<UserGoalProgressManager> goalProgressManager;
  private Binding<UserStatsManager> userStatsManager;
  private Binding<GoalHelper> goalHelper;
  private Binding<WeeklySummaryHelper> weeklySummaryHelper;
  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<GearManager> gearManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<AtlasFirmwareUpdateManager> atlasFirmwareUpdateManager;
  private Binding<AtlasJumpTestManager> atlasJumpTestManager;

  /**
   * The first key answers requests for a DashboardModelManager itself. The second, with the
   * members/ prefix, answers requests to inject fields into an existing instance. The false
   * argument marks the binding as not a singleton, so every get call builds a fresh object.
   */
  public DashboardModelManager$$InjectAdapter() {
    super("com.velvadex.android.activity.dashboard.DashboardModelManager", "members/com.velvadex.android.activity.dashboard.DashboardModelManager", false, DashboardModelManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.  This method is only called
   * by the injector.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Only this key carries a qualifier, the ForApplication annotation, so it resolves to the
    // Context bound under that qualifier rather than to an unqualified Context. The key string
    // must match the providing module's key exactly, or the linker cannot resolve it.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", DashboardModelManager.class, getClass().getClassLoader());
    // The remaining keys are plain fully qualified class names. DashboardModelManager.class is
    // passed as the type that requires the binding, and this adapter's class loader is used to
    // load the key's type.
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", DashboardModelManager.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", DashboardModelManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", DashboardModelManager.class, getClass().getClassLoader());
    userGoalManager = (Binding<UserGoalManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", DashboardModelManager.class, getClass().getClassLoader());
    goalProgressManager = (Binding<UserGoalProgressManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", DashboardModelManager.class, getClass().getClassLoader());
    userStatsManager = (Binding<UserStatsManager>) linker.requestBinding("com.ua.zenvenix.user.stats.UserStatsManager", DashboardModelManager.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", DashboardModelManager.class, getClass().getClassLoader());
    weeklySummaryHelper = (Binding<WeeklySummaryHelper>) linker.requestBinding("com.velvadex.android.activity.dashboard.WeeklySummaryHelper", DashboardModelManager.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", DashboardModelManager.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", DashboardModelManager.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", DashboardModelManager.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", DashboardModelManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", DashboardModelManager.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", DashboardModelManager.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", DashboardModelManager.class, getClass().getClassLoader());
    atlasFirmwareUpdateManager = (Binding<AtlasFirmwareUpdateManager>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager", DashboardModelManager.class, getClass().getClassLoader());
    atlasJumpTestManager = (Binding<AtlasJumpTestManager>) linker.requestBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", DashboardModelManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.  This method is only called by the injector.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings. The object is
    // built with a no-argument constructor, so all of its dependencies arrive through fields.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userGoalManager);
    injectMembersBindings.add(goalProgressManager);
    injectMembersBindings.add(userStatsManager);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(weeklySummaryHelper);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(atlasFirmwareUpdateManager);
    injectMembersBindings.add(atlasJumpTestManager);
  }

  /**
   * Building happens in two steps: the no-argument constructor, then injectMembers. Because the
   * singleton flag is false, two calls yield two separate instances, each filled with the values
   * the bindings give at that moment.
   */
  @Override public DashboardModelManager get() {
    DashboardModelManager result = new DashboardModelManager();
    injectMembers(result);
    return result;
  }

  /**
   * Overwrites the listed fields of the given instance with the current value of each binding. It
   * relies on attach having run, since each binding field is null before that.
   */
  @Override public void injectMembers(DashboardModelManager object) {
    object.appContext = appContext.get();
    object.eventBus = eventBus.get();
    object.premiumManager = premiumManager.get();
    object.userManager = userManager.get();
    object.userGoalManager = userGoalManager.get();
    object.goalProgressManager = goalProgressManager.get();
    object.userStatsManager = userStatsManager.get();
    object.goalHelper = goalHelper.get();
    object.weeklySummaryHelper = weeklySummaryHelper.get();
    object.hwSensorController = hwSensorController.get();
    object.hwSensorManager = hwSensorManager.get();
    object.workoutManager = workoutManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.gearManager = gearManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.atlasFirmwareUpdateManager = atlasFirmwareUpdateManager.get();
    object.atlasJumpTestManager = atlasJumpTestManager.get();
  }
}
