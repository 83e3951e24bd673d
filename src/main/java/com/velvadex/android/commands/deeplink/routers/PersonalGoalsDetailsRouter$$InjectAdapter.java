/*
 * Creates PersonalGoalsDetailsRouter instances for Dagger 1. The router has no injected fields of
 * its own, so attach requests only DeepLinkRouter's members binding, and injectMembers delegates
 * wholly to it. get constructs the router and injects it straight away, so attach must already
 * have run before get or injectMembers is called.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PersonalGoalsDetailsRouter$$InjectAdapter extends Binding<PersonalGoalsDetailsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public PersonalGoalsDetailsRouter$$InjectAdapter() {
    // Passing false keeps the binding from being a singleton, so every get returns a new router.
    super("com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter", "members/com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter", false, PersonalGoalsDetailsRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PersonalGoalsDetailsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is the sole dependency. getBindings gets nothing because the constructor takes no
    // arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersonalGoalsDetailsRouter get() {
    PersonalGoalsDetailsRouter result = new PersonalGoalsDetailsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersonalGoalsDetailsRouter object) {
    supertype.injectMembers(object);
  }

}
