/*
 * Dagger binding for PaceSpeedFormat. It constructs the object, sets its package-visible
 * activityTypeManagerHelper field and then applies BaseFormat's member injection. attach resolves
 * both bindings and must run before get or injectMembers. getDependencies reports both bindings as
 * member-injection dependencies, so the linker resolves them.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PaceSpeedFormat$$InjectAdapter extends Binding<PaceSpeedFormat> {
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseFormat> supertype;

  public PaceSpeedFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.PaceSpeedFormat", "members/com.velvadex.android.activity.format.PaceSpeedFormat", false, PaceSpeedFormat.class);
  }
  @Override public void attach(Linker linker) {
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", PaceSpeedFormat.class, getClass().getClassLoader());
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", PaceSpeedFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PaceSpeedFormat get() {
    PaceSpeedFormat result = new PaceSpeedFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaceSpeedFormat object) {
    // The field is assigned directly, which works because it has package access and this adapter
    // is in the same package. The value comes from the helper binding's get.
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    supertype.injectMembers(object);
  }
}
