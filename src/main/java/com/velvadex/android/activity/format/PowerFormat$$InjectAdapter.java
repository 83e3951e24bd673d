/*
 * Dagger binding for PowerFormat. get calls the public no-argument constructor, and injectMembers
 * forwards to the BaseFormat members binding, since PowerFormat has no injected fields of its own.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PowerFormat$$InjectAdapter extends Binding<PowerFormat> {
  private Binding<BaseFormat> supertype;

  public PowerFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.PowerFormat", "members/com.velvadex.android.activity.format.PowerFormat", false, PowerFormat.class);
  }
  @Override public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", PowerFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the supertype binding lets the linker resolve BaseFormat's members before this
    // binding is used.
    injectMembersBindings.add(supertype);
  }

  @Override
  public PowerFormat get() {
    PowerFormat result = new PowerFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PowerFormat object) {
    supertype.injectMembers(object);
  }
}
