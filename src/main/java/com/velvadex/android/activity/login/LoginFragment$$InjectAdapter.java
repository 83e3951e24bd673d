/*
 * Dagger binding that builds a LoginFragment and fills its injected fields. attach() must run
 * first: it asks the Linker for one binding per injected dependency and one for the BaseFragment
 * members. getDependencies() reports those bindings to the graph. injectMembers() reads each
 * binding into the matching fragment field, then hands the object to the BaseFragment binding so
 * the inherited fields are filled too. get() makes a fresh fragment and runs the same injection on
 * it.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each Binding field stays null until attach() assigns it, so get() and injectMembers() depend on
 * attach() having run.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> {
  private Binding<SocialManager> socialManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<GoogleConfig> googleConfig;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<Provider<UserLoginProcess>> userLoginProcessProvider;
  private Binding<Provider<GcmRegisterTask>> gcmRegisterTaskProvider;
  private Binding<UserCreationAndLoginHelper> userCreationAndLoginHelper;
  private Binding<BaseFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; false marks
    // the binding as not a singleton, so every get() builds a new fragment.
    super("com.velvadex.android.activity.login.LoginFragment", "members/com.velvadex.android.activity.login.LoginFragment", false, LoginFragment.class);
  }

  /**
   * This method will be invoked with an instance of this binding's { @link dagger.internal.Linker}
   * as its parameter. This will be invoked prior to a call to one of this binding's methods: <ul>
   *   <li>{@link #injectMembers(LoginFragment)}</li>
   *   <li>{@link #get()}</li>
   *   <li>{@link #getDependencies(Set, Set)}</li>
   * </ul>
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", LoginFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", LoginFragment.class, getClass().getClassLoader());
    googleConfig = (Binding<GoogleConfig>) linker.requestBinding("com.velvadex.android.premium.google.GoogleConfig", LoginFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", LoginFragment.class, getClass().getClassLoader());
    // The Provider-typed keys hand the fragment a Provider rather than an instance, so the
    // fragment decides when to call get() on it.
    userLoginProcessProvider = (Binding<Provider<UserLoginProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UserLoginProcess>", LoginFragment.class, getClass().getClassLoader());
    gcmRegisterTaskProvider = (Binding<Provider<GcmRegisterTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.gcm.GcmRegisterTask>", LoginFragment.class, getClass().getClassLoader());
    userCreationAndLoginHelper = (Binding<UserCreationAndLoginHelper>) linker.requestBinding("com.velvadex.android.activity.login.UserCreationAndLoginHelper", LoginFragment.class, getClass().getClassLoader());
    // Uses the "members/" key with two extra flags, so only BaseFragment's field injection is
    // bound, not a way to construct a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Invoked to retrieve the direct dependencies of this binding by passing a set
   * that can later be iterated over.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because the
    // fragment is built with a no-argument constructor.
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(googleConfig);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(userLoginProcessProvider);
    injectMembersBindings.add(gcmRegisterTaskProvider);
    injectMembersBindings.add(userCreationAndLoginHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Constructs a new instance of the injectee, injecting its constructor if applicable.
   */
  @Override
  public LoginFragment get() {
    // Construction takes no injected arguments, so all injection happens in injectMembers.
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the supplied
   * instance.
   */
  @Override
  public void injectMembers(LoginFragment object) {
    object.socialManager = socialManager.get();
    object.premiumManager = premiumManager.get();
    object.googleConfig = googleConfig.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.userLoginProcessProvider = userLoginProcessProvider.get();
    object.gcmRegisterTaskProvider = gcmRegisterTaskProvider.get();
    object.userCreationAndLoginHelper = userCreationAndLoginHelper.get();
    // Runs after the subclass fields are set, so the BaseFragment fields are filled on the same
    // object.
    supertype.injectMembers(object);
  }

}
