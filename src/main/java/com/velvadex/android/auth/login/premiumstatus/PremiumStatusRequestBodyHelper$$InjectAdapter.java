/*
 * Lets Dagger's runtime graph create PremiumStatusRequestBodyHelper and fill its four injected
 * fields. attach resolves one binding per field by key, and getDependencies lists them for graph
 * validation. get builds the object with its no-argument constructor, then injectMembers copies
 * each binding's value into the matching field. attach has to run first, since injectMembers calls
 * get on the binding fields that attach sets.
 */
package com.velvadex.android.auth.login.premiumstatus;

import android.content.Context;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.UacfSdkConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger adapter for com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper.
 */
public final class PremiumStatusRequestBodyHelper$$InjectAdapter extends Binding<PremiumStatusRequestBodyHelper> {
  private Binding<Context> context;
  private Binding<PermissionsManager> permissionManager;
  private Binding<AppStoreHelper> appStoreHelper;
  private Binding<UacfSdkConfig> uacfSdkConfig;

  public PremiumStatusRequestBodyHelper$$InjectAdapter() {
    // false means the binding is not a singleton, so each get returns a fresh helper.
    super("com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper", "members/com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper", false, PremiumStatusRequestBodyHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key puts the ForApplication qualifier before the type name, so this requests the
    // application Context binding rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
    permissionManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
    appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
    uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, so all four go into the members-injection set and nothing is
    // added to getBindings.
    injectMembersBindings.add(context);
    injectMembersBindings.add(permissionManager);
    injectMembersBindings.add(appStoreHelper);
    injectMembersBindings.add(uacfSdkConfig);
  }

  @Override
  public PremiumStatusRequestBodyHelper get() {
    PremiumStatusRequestBodyHelper result = new PremiumStatusRequestBodyHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PremiumStatusRequestBodyHelper object) {
    // Each field is set from its binding's value in declaration order; direct assignment works
    // because the helper's fields are package-private and this adapter is in the same package.
    object.context = context.get();
    object.permissionManager = permissionManager.get();
    object.appStoreHelper = appStoreHelper.get();
    object.uacfSdkConfig = uacfSdkConfig.get();
  }
}
