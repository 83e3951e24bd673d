/*
 * Dagger 1 binding that builds RecordGearSettingController instances and fills their injected
 * fields. attach must run first: it asks the Linker for one binding per injected field, plus a
 * members binding for BaseController, and keeps them in fields. getDependencies reports those
 * bindings to the graph. get creates a controller with the no-arg constructor and passes it to
 * injectMembers, which copies each resolved value into the controller's fields and then lets the
 * supertype binding inject BaseController's members.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<RecordGearSettingController>} used to inject members on instances of {@link RecordGearSettingController}.
 */
public final class RecordGearSettingController$$InjectAdapter extends Binding<RecordGearSettingController> {

  /**
   * Each of these is set in attach and read in injectMembers, so each stays null until the Linker
   * has attached this binding.
   */
  private Binding<Context> context;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<ImageCache> imageCache;
  private Binding<UserManager> userManager;
  private Binding<GearManager> gearManager;
  private Binding<EventBus> eventBus;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseController> supertype;

  /**
   * Creates a new {@code dagger.internal.Binding<RecordGearSettingController>} to inject
   * members on {@link RecordGearSettingController} and its subtypes.
   */
  public RecordGearSettingController$$InjectAdapter() {
    // The first key provides new instances and the "members/" key injects into existing ones;
    // false marks the binding as not singleton, so each get builds a new controller.
    super("com.velvadex.android.record.RecordGearSettingController", "members/com.velvadex.android.record.RecordGearSettingController", false, RecordGearSettingController.class);
  }

  /**
   * Initializes this binding, by resolving the {@code dagger.internal.Binding} to be used to inject
   * each field of {@link RecordGearSettingController}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The ForActivity qualifier in the key selects the activity-bound Context rather than an
    // unqualified Context binding; the controller later casts this Context to HostActivity.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordGearSettingController.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", RecordGearSettingController.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordGearSettingController.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", RecordGearSettingController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordGearSettingController.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", RecordGearSettingController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordGearSettingController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordGearSettingController.class, getClass().getClassLoader());
    // Requests BaseController's members-injection binding so its fields can be filled after this
    // class's own; false means BaseController need not declare injectable members, and true marks
    // the request as a library one.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordGearSettingController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the {@code dagger.internal.Binding}s representing this object's
   * member-injection dependencies to the set {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The controller is built with a no-arg constructor, so every dependency is a member
    // dependency and nothing is added to getBindings.
    injectMembersBindings.add(context);
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@link RecordGearSettingController} with its
   * injectable members injected.
   */
  @Override
  public RecordGearSettingController get() {
    // The instance is constructed here and gets its fields only through injectMembers, never
    // through constructor arguments.
    RecordGearSettingController result = new RecordGearSettingController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on {@code object} using this {@code Binding}'s injectable
   * field {@code Binding}s, then the members of the supertype.
   */
  @Override
  public void injectMembers(RecordGearSettingController object) {
    // The controller's injected fields are package-private, which is what lets this adapter in the
    // same package assign them directly.
    object.context = context.get();
    object.gearSettingsDao = gearSettingsDao.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.imageCache = imageCache.get();
    object.userManager = userManager.get();
    object.gearManager = gearManager.get();
    object.eventBus = eventBus.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    // Runs last, after every field declared on this class has been assigned.
    supertype.injectMembers(object);
  }
}
