/*
 * Dagger binding that creates HeightFormat objects and injects the members inherited from
 * BaseFormat. HeightFormat declares no injected fields of its own, so all injection goes to the
 * supertype binding.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HeightFormat$$InjectAdapter extends Binding<HeightFormat> {
  private Binding<BaseFormat> supertype;

  public HeightFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.HeightFormat", "members/com.velvadex.android.activity.format.HeightFormat", false, HeightFormat.class);
  }
  @Override public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", HeightFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeightFormat get() {
    HeightFormat result = new HeightFormat();
    // Members are injected right after construction, so the returned object already holds what
    // BaseFormat needs before any format call.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeightFormat object) {
    supertype.injectMembers(object);
  }
}
