package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.stats.record.RecordStatsController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<RecordHeaderController>} used to inject members on instances of {@link RecordHeaderController}.
 */
public final class RecordHeaderController$$InjectAdapter extends Binding<RecordHeaderController> {

  /**
   * One binding per injected field. supertype injects the fields of BaseController.
   */
  private Binding<Context> context;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordStatsController> recordStatsController;
  private Binding<EventBus> eventBus;
  private Binding<RecordTimer> recordTimer;
  private Binding<BaseController> supertype;

  /**
   * Creates a new {@code dagger.internal.Binding<RecordHeaderController>} to inject
   * members on {@link RecordHeaderController} and its subtypes.
   */
  public RecordHeaderController$$InjectAdapter() {
    // Arguments are the provide key, the members key, not a singleton, and the class that needs
    // it. Both keys name this class and must follow a rename.
    super("com.velvadex.android.record.RecordHeaderController", "members/com.velvadex.android.record.RecordHeaderController", false, RecordHeaderController.class);
  }

  /**
   * Initializes this binding, by resolving the {@code dagger.internal.Binding} to be used to inject
   * each field of {@link RecordHeaderController}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key includes the ForActivity qualifier, matching the qualified field, so the activity
    // Context is injected.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordHeaderController.class, getClass().getClassLoader());
    // Keys are fully qualified type names and must match the field types exactly.
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordHeaderController.class, getClass().getClassLoader());
    recordStatsController = (Binding<RecordStatsController>) linker.requestBinding("com.velvadex.android.stats.record.RecordStatsController", RecordHeaderController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordHeaderController.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordHeaderController.class, getClass().getClassLoader());
    // The superclass is requested by members key, with flags allowing it to have no injections of
    // its own.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordHeaderController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the {@code dagger.internal.Binding}s representing this object's
   * member-injection dependencies to the set {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each field binding is added so the graph can check it. An entry missing here goes unchecked.
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordStatsController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@link RecordHeaderController} with its
   * injectable members injected.
   */
  @Override
  public RecordHeaderController get() {
    // The no-argument constructor leaves every injected field null until injectMembers fills them.
    RecordHeaderController result = new RecordHeaderController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on {@code object} using this {@code Binding}'s injectable
   * field {@code Binding}s, then the members of the supertype.
   */
  @Override
  public void injectMembers(RecordHeaderController object) {
    // Own fields are set first, then supertype injects the inherited ones.
    object.context = context.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordStatsController = recordStatsController.get();
    object.eventBus = eventBus.get();
    object.recordTimer = recordTimer.get();
    supertype.injectMembers(object);
  }
}
