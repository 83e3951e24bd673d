/*
 * Creates PersonalGoalsRouter instances for Dagger 1. With no injected fields in the router,
 * attach resolves only the DeepLinkRouter members binding, and injectMembers just forwards the
 * object to it. get creates the router and injects it in one step, so attach must precede get and
 * injectMembers.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PersonalGoalsRouter$$InjectAdapter extends Binding<PersonalGoalsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public PersonalGoalsRouter$$InjectAdapter() {
    // Passing false means not a singleton, so a new router is built on each get.
    super("com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter", "members/com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter", false, PersonalGoalsRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PersonalGoalsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is the only dependency, and getBindings stays empty.
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersonalGoalsRouter get() {
    PersonalGoalsRouter result = new PersonalGoalsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersonalGoalsRouter object) {
    supertype.injectMembers(object);
  }

}
