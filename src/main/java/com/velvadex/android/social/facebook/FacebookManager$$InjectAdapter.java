/*
 * Dagger binding that creates FacebookManager objects and fills their three injected fields.
 * attach looks up each dependency's binding by key from the linker, and getDependencies reports
 * those bindings as members-injection dependencies. get builds the object with its no-argument
 * constructor and then calls injectMembers, which copies the current value of each binding into
 * the matching field. attach has to run before get or injectMembers, because the binding fields
 * stay null until then.
 */
package com.velvadex.android.social.facebook;

import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.config.AppConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FacebookManager$$InjectAdapter extends Binding<FacebookManager> {
  private Binding<AppConfig> appConfig;
  private Binding<FacebookSdkWrapper> facebookSdkWrapper;
  private Binding<CustomAuthenticationManager> authenticationManager;

  public FacebookManager$$InjectAdapter() {
    // Registers the binding under both the provide key and the members-injection key of
    // FacebookManager.
    super("com.velvadex.android.social.facebook.FacebookManager", "members/com.velvadex.android.social.facebook.FacebookManager", false, FacebookManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", FacebookManager.class, getClass().getClassLoader());
    facebookSdkWrapper = (Binding<FacebookSdkWrapper>) linker.requestBinding("com.velvadex.android.social.facebook.FacebookSdkWrapper", FacebookManager.class, getClass().getClassLoader());
    authenticationManager = (Binding<CustomAuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.CustomAuthenticationManager", FacebookManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(facebookSdkWrapper);
    injectMembersBindings.add(authenticationManager);
  }

  @Override
  public FacebookManager get() {
    FacebookManager result = new FacebookManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FacebookManager object) {
    // Each field reads its value from its binding's get at injection time, so the binding decides
    // whether that is a shared or a fresh instance.
    object.appConfig = appConfig.get();
    object.facebookSdkWrapper = facebookSdkWrapper.get();
    object.authenticationManager = authenticationManager.get();
  }
}
