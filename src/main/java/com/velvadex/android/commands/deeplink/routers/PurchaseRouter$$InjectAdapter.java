/*
 * Creates PurchaseRouter instances for Dagger 1 and injects their fields. attach resolves a
 * PremiumProductHelper binding and the DeepLinkRouter members binding, and both are read later, so
 * attach must run before get or injectMembers. get constructs the router and then injects it,
 * setting productHelper before the superclass members.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurchaseRouter$$InjectAdapter extends Binding<PurchaseRouter> {
  private Binding<PremiumProductHelper> productHelper;
  private Binding<DeepLinkRouter> supertype;

  public PurchaseRouter$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton (a new router
    // on each get), and the class served.
    super("com.velvadex.android.commands.deeplink.routers.PurchaseRouter", "members/com.velvadex.android.commands.deeplink.routers.PurchaseRouter", false, PurchaseRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    productHelper = (Binding<PremiumProductHelper>) linker.requestBinding("com.velvadex.android.premium.PremiumProductHelper", PurchaseRouter.class, getClass().getClassLoader());
    // Unlike the helper request, this asks for superclass members injection, and passing false
    // allows DeepLinkRouter to have no injected fields.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PurchaseRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members dependencies because they feed field and superclass injection.
    // getBindings is left empty.
    injectMembersBindings.add(productHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PurchaseRouter get() {
    PurchaseRouter result = new PurchaseRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PurchaseRouter object) {
    object.productHelper = productHelper.get();
    supertype.injectMembers(object);
  }

}
