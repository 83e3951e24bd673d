/*
 * Dagger binding that builds HeartRateFormat objects with the no-argument constructor and then
 * runs BaseFormat's member injection on them. attach must run before get or injectMembers, because
 * it sets the supertype binding that both of them use.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HeartRateFormat$$InjectAdapter extends Binding<HeartRateFormat> {
  private Binding<BaseFormat> supertype;

  public HeartRateFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.HeartRateFormat", "members/com.velvadex.android.activity.format.HeartRateFormat", false, HeartRateFormat.class);
  }
  @Override public void attach(Linker linker) {
    // Requests the members-only binding for BaseFormat, so the members the parent declares are
    // filled in by the parent's own adapter.
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", HeartRateFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeartRateFormat get() {
    HeartRateFormat result = new HeartRateFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeartRateFormat object) {
    supertype.injectMembers(object);
  }
}
