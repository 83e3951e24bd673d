/*
 * Lets Dagger's runtime graph build CheckPremiumStatusProcess and fill its five injected fields.
 * The linker first calls attach, which looks up one binding per field by its key string.
 * getDependencies then reports those bindings for graph checks, and get or injectMembers reads
 * each binding into the matching field. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.RetrofitClient;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger adapter for com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess.
 */
public final class CheckPremiumStatusProcess$$InjectAdapter extends Binding<CheckPremiumStatusProcess> {
  private Binding<PremiumManager> premiumManager;
  private Binding<GoogleConfig> googleConfig;
  private Binding<RetrofitClient> retrofitClient;
  private Binding<CustomUrlBuilder> customUrlBuilder;
  private Binding<PremiumStatusRequestBodyHelper> requestBodyHelper;

  public CheckPremiumStatusProcess$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; false marks
    // the binding as not a singleton, so each get call builds a new instance.
    super("com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess", "members/com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess", false, CheckPremiumStatusProcess.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name with no qualifier, and CheckPremiumStatusProcess
    // is passed as the class that requires the binding.
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", CheckPremiumStatusProcess.class, getClass().getClassLoader());
    googleConfig = (Binding<GoogleConfig>) linker.requestBinding("com.velvadex.android.premium.google.GoogleConfig", CheckPremiumStatusProcess.class, getClass().getClassLoader());
    retrofitClient = (Binding<RetrofitClient>) linker.requestBinding("com.velvadex.android.api.RetrofitClient", CheckPremiumStatusProcess.class, getClass().getClassLoader());
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", CheckPremiumStatusProcess.class, getClass().getClassLoader());
    requestBodyHelper = (Binding<PremiumStatusRequestBodyHelper>) linker.requestBinding("com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper", CheckPremiumStatusProcess.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members-injection set and none into getBindings, because the
    // class receives its dependencies through fields rather than constructor arguments.
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(googleConfig);
    injectMembersBindings.add(retrofitClient);
    injectMembersBindings.add(customUrlBuilder);
    injectMembersBindings.add(requestBodyHelper);
  }

  @Override
  public CheckPremiumStatusProcess get() {
    // The object is built with the no-argument constructor and its fields are filled before get
    // returns, so callers of get only see an injected instance.
    CheckPremiumStatusProcess result = new CheckPremiumStatusProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckPremiumStatusProcess object) {
    object.premiumManager = premiumManager.get();
    object.googleConfig = googleConfig.get();
    object.retrofitClient = retrofitClient.get();
    object.customUrlBuilder = customUrlBuilder.get();
    object.requestBodyHelper = requestBodyHelper.get();
  }
}
