/*
 * Dagger binding for RepetitionsFormat. get constructs the object and then calls injectMembers,
 * which only forwards to BaseFormat's members binding. attach must have run first, or that binding
 * is still unset.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RepetitionsFormat$$InjectAdapter extends Binding<RepetitionsFormat> {
  private Binding<BaseFormat> supertype;

  public RepetitionsFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.RepetitionsFormat", "members/com.velvadex.android.activity.format.RepetitionsFormat", false, RepetitionsFormat.class);
  }
  @Override public void attach(Linker linker) {
    // The members-only key for BaseFormat covers field injection without constructing a second
    // object.
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", RepetitionsFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RepetitionsFormat get() {
    RepetitionsFormat result = new RepetitionsFormat();
    // Injection happens before the object is returned, so callers receive it ready to use.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RepetitionsFormat object) {
    supertype.injectMembers(object);
  }
}
