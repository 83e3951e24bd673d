/*
 * Creates NutritionRouter instances for Dagger 1. The router has no injected fields of its own, so
 * attach only resolves DeepLinkRouter's members binding, and injectMembers just hands the object
 * on to it. get calls the no-argument constructor and injects the result at once, so attach must
 * run before either call.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NutritionRouter$$InjectAdapter extends Binding<NutritionRouter> {
  private Binding<DeepLinkRouter> supertype;

  public NutritionRouter$$InjectAdapter() {
    // Passing false marks the binding as not a singleton, so every get returns a new router.
    super("com.velvadex.android.commands.deeplink.routers.NutritionRouter", "members/com.velvadex.android.commands.deeplink.routers.NutritionRouter", false, NutritionRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", NutritionRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is the only dependency. getBindings is left empty because the constructor takes no
    // arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public NutritionRouter get() {
    NutritionRouter result = new NutritionRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NutritionRouter object) {
    supertype.injectMembers(object);
  }

}
