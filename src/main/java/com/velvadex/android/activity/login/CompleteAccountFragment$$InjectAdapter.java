/*
 * Connects CompleteAccountFragment to the Dagger 1 object graph. attach looks up one binding per
 * injected field by its key string, and getDependencies reports those bindings so the graph can
 * link them. injectMembers copies each binding's value into the matching fragment field, then
 * hands the object to BaseFragment's members binding for the inherited fields. get builds a new
 * fragment and injects it. attach must run before get or injectMembers, otherwise every binding
 * field is still null.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} to inject {@link CompleteAccountFragment}
 */
public final class CompleteAccountFragment$$InjectAdapter extends Binding<CompleteAccountFragment> {
  private Binding<PromotionalManager> promotionalManager;
  private Binding<UserManager> userManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<Provider<UserCreateProcess>> userCreateProcessProvider;
  private Binding<EventBus> eventBus;
  private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
  private Binding<PrivacyStandardHelper> privacyStandardHelper;
  private Binding<BaseFragment> supertype;

  public CompleteAccountFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // marks the binding as not a singleton, so each get call makes a new fragment.
    super("com.velvadex.android.activity.login.CompleteAccountFragment", "members/com.velvadex.android.activity.login.CompleteAccountFragment", false, CompleteAccountFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    promotionalManager = (Binding<PromotionalManager>) linker.requestBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", CompleteAccountFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CompleteAccountFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", CompleteAccountFragment.class, getClass().getClassLoader());
    // The key names the Provider type itself, so the fragment receives a Provider and can obtain a
    // UserCreateProcess when it needs one rather than at injection time.
    userCreateProcessProvider = (Binding<Provider<UserCreateProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.registration.UserCreateProcess>", CompleteAccountFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", CompleteAccountFragment.class, getClass().getClassLoader());
    userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker.requestBinding("com.velvadex.android.user.UserPreferredLanguageHelper", CompleteAccountFragment.class, getClass().getClassLoader());
    privacyStandardHelper = (Binding<PrivacyStandardHelper>) linker.requestBinding("com.velvadex.android.activity.login.PrivacyStandardHelper", CompleteAccountFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key. The two extra flags let the lookup succeed
    // even if BaseFragment declares no injectable fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CompleteAccountFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency and none as a get dependency,
    // because the fragment is filled in by field assignment after a no-argument construction.
    injectMembersBindings.add(promotionalManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(userCreateProcessProvider);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(userPreferredLanguageHelper);
    injectMembersBindings.add(privacyStandardHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CompleteAccountFragment get() {
    CompleteAccountFragment result = new CompleteAccountFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CompleteAccountFragment object) {
    object.promotionalManager = promotionalManager.get();
    object.userManager = userManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.userCreateProcessProvider = userCreateProcessProvider.get();
    object.eventBus = eventBus.get();
    object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
    object.privacyStandardHelper = privacyStandardHelper.get();
    // Runs after the fragment's own fields are set so that BaseFragment's injected fields are
    // filled as well; without it they would stay null.
    supertype.injectMembers(object);
  }

}
