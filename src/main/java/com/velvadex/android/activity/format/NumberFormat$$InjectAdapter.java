/*
 * Dagger binding for NumberFormat that creates an instance and passes all member injection to
 * BaseFormat's members binding, which attach gets from the linker.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NumberFormat$$InjectAdapter extends Binding<NumberFormat> {
  private Binding<BaseFormat> supertype;

  public NumberFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.NumberFormat", "members/com.velvadex.android.activity.format.NumberFormat", false, NumberFormat.class);
  }
  @Override public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", NumberFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public NumberFormat get() {
    NumberFormat result = new NumberFormat();
    // Without this call, the members that BaseFormat declares for injection would stay unset in
    // the returned object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NumberFormat object) {
    supertype.injectMembers(object);
  }
}
