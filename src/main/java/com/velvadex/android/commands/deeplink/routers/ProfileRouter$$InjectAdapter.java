/*
 * Creates ProfileRouter instances for Dagger 1. The router has no fields of its own to inject, so
 * attach only resolves DeepLinkRouter's members binding, and injectMembers delegates to it. get
 * builds the router with the no-argument constructor and injects it, so attach must run before get
 * or injectMembers.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfileRouter$$InjectAdapter extends Binding<ProfileRouter> {
  private Binding<DeepLinkRouter> supertype;

  public ProfileRouter$$InjectAdapter() {
    // Passing false means not a singleton, so every get returns a separate router.
    super("com.velvadex.android.commands.deeplink.routers.ProfileRouter", "members/com.velvadex.android.commands.deeplink.routers.ProfileRouter", false, ProfileRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", ProfileRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is the only dependency. getBindings stays empty because there are no constructor
    // arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileRouter get() {
    ProfileRouter result = new ProfileRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileRouter object) {
    supertype.injectMembers(object);
  }

}
