/*
 * Dagger binding that builds and fills a RemoteManager. attach resolves one Binding for each of
 * the twelve injected fields through the Linker, getDependencies reports them, and get or
 * injectMembers copies each binding's value into the matching RemoteManager field. The Linker must
 * call attach before get or injectMembers, because until then every Binding field is null.
 * RemoteManager is built with its no-argument constructor and receives all of its collaborators
 * afterwards through field assignment.
 */
package com.velvadex.android.remote;

import android.content.Context;

import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.sensor.HwSensorController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<RemoteManager> implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields marked with @Inject.
 * <li>Integrating this class into the object graph.
 * </ul>
 */
public final class RemoteManager$$InjectAdapter extends Binding<RemoteManager> {
  /**
   * One resolved binding per injected field of RemoteManager, each assigned in attach and read in
   * injectMembers.
   */
  private Binding<Context> mContext;
  private Binding<RecordTimer> mRecordTimer;
  private Binding<RecordManager> mRecordManager;
  private Binding<PendingWorkoutManager> mPendingWorkoutManager;
  private Binding<EventBus> mEventBus;
  private Binding<HwSensorController> mHwSensorController;
  private Binding<RouteNameFormat> mRouteNameFormat;
  private Binding<WorkoutNameFormat> mWorkoutNameFormat;
  private Binding<WorkoutManager> mWorkoutManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> mUserManager;
  private Binding<ActionToVerbFormat> actionToVerbFormat;

  public RemoteManager$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag (true,
    // matching the @Singleton on RemoteManager) and the class that requires these bindings.
    super("com.velvadex.android.remote.RemoteManager", "members/com.velvadex.android.remote.RemoteManager", true, RemoteManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier as a prefix, so this resolves the
    // application-scoped Context rather than a plain Context binding; every key here must match
    // the type and qualifier of the field it fills.
    mContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RemoteManager.class, getClass().getClassLoader());
    mRecordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RemoteManager.class, getClass().getClassLoader());
    mRecordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", RemoteManager.class, getClass().getClassLoader());
    mPendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RemoteManager.class, getClass().getClassLoader());
    mEventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RemoteManager.class, getClass().getClassLoader());
    mHwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", RemoteManager.class, getClass().getClassLoader());
    mRouteNameFormat = (Binding<RouteNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.RouteNameFormat", RemoteManager.class, getClass().getClassLoader());
    mWorkoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", RemoteManager.class, getClass().getClassLoader());
    mWorkoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", RemoteManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RemoteManager.class, getClass().getClassLoader());
    mUserManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RemoteManager.class, getClass().getClassLoader());
    actionToVerbFormat = (Binding<ActionToVerbFormat>) linker.requestBinding("com.velvadex.android.activity.format.ActionToVerbFormat", RemoteManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve go into injectMembersBindings and none into getBindings, because the constructor
    // takes no arguments and everything arrives through fields.
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mRecordTimer);
    injectMembersBindings.add(mRecordManager);
    injectMembersBindings.add(mPendingWorkoutManager);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mHwSensorController);
    injectMembersBindings.add(mRouteNameFormat);
    injectMembersBindings.add(mWorkoutNameFormat);
    injectMembersBindings.add(mWorkoutManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(mUserManager);
    injectMembersBindings.add(actionToVerbFormat);
  }

  @Override
  public RemoteManager get() {
    // Construction and injection are split so a caller that already holds an instance can call
    // injectMembers alone.
    RemoteManager result = new RemoteManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RemoteManager object) {
    // Each get() hands back whatever the linked binding supplies, which may build that dependency
    // and its own dependencies on first use.
    object.mContext = mContext.get();
    object.mRecordTimer = mRecordTimer.get();
    object.mRecordManager = mRecordManager.get();
    object.mPendingWorkoutManager = mPendingWorkoutManager.get();
    object.mEventBus = mEventBus.get();
    object.mHwSensorController = mHwSensorController.get();
    object.mRouteNameFormat = mRouteNameFormat.get();
    object.mWorkoutNameFormat = mWorkoutNameFormat.get();
    object.mWorkoutManager = mWorkoutManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.mUserManager = mUserManager.get();
    object.actionToVerbFormat = actionToVerbFormat.get();
  }
}
