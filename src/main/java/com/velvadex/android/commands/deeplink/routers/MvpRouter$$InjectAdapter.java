/*
 * Creates MvpRouter instances for Dagger 1 and fills in their injected fields. attach resolves two
 * bindings, one for PremiumProductHelper and one for DeepLinkRouter's members, so attach must run
 * before get or injectMembers, which both read those bindings. get builds the router with its
 * no-argument constructor and then injects it right away.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MvpRouter$$InjectAdapter extends Binding<MvpRouter> {
  private Binding<PremiumProductHelper> productHelper;
  private Binding<DeepLinkRouter> supertype;

  public MvpRouter$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton (so each get
    // returns a new router), and the class the binding serves.
    super("com.velvadex.android.commands.deeplink.routers.MvpRouter", "members/com.velvadex.android.commands.deeplink.routers.MvpRouter", false, MvpRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    productHelper = (Binding<PremiumProductHelper>) linker.requestBinding("com.velvadex.android.premium.PremiumProductHelper", MvpRouter.class, getClass().getClassLoader());
    // Unlike the helper request, this one asks for members injection of the superclass, and
    // passing false means DeepLinkRouter need not declare any injected fields.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", MvpRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set because they feed field and superclass injection, not
    // constructor arguments, so getBindings stays empty.
    injectMembersBindings.add(productHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MvpRouter get() {
    MvpRouter result = new MvpRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MvpRouter object) {
    // The subclass field is set first, and then the superclass members are filled in.
    object.productHelper = productHelper.get();
    supertype.injectMembers(object);
  }

}
