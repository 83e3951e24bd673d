/*
 * Creates PersonalGoalsCreateRouter instances for Dagger 1. The router declares no injected
 * fields, so attach only requests DeepLinkRouter's members binding, and injectMembers passes the
 * object straight to it. get builds the router with the no-argument constructor and then injects
 * it, so attach has to be called before get or injectMembers.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PersonalGoalsCreateRouter$$InjectAdapter extends Binding<PersonalGoalsCreateRouter> {
  private Binding<DeepLinkRouter> supertype;

  public PersonalGoalsCreateRouter$$InjectAdapter() {
    // Passing false means not a singleton, so each get produces a fresh router.
    super("com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter", "members/com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter", false, PersonalGoalsCreateRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PersonalGoalsCreateRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is the only dependency, and getBindings stays empty because construction needs no
    // arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersonalGoalsCreateRouter get() {
    PersonalGoalsCreateRouter result = new PersonalGoalsCreateRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersonalGoalsCreateRouter object) {
    supertype.injectMembers(object);
  }

}
