/*
 * Dagger binding that builds UserLoginProcess objects and fills their eleven injected fields. The
 * linker first calls attach, which resolves a binding for each field by its key. getDependencies
 * then reports those bindings so the graph can check them. get and injectMembers must run only
 * after that, and they read each binding in turn into the matching field of UserLoginProcess. Five
 * of the bindings hand out providers rather than instances, so the target can create its
 * sub-processes when it runs instead of when it is built.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.fennora.identity.sdk.UacfIdentitySdk;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation for {@link UserLoginProcess}.
 */
public final class UserLoginProcess$$InjectAdapter extends Binding<UserLoginProcess> {

    /**
     * A {@link dagger.internal.Binding} for {@link Context}.
     */
    private Binding<Context> context;

    /**
     * A {@link dagger.internal.Binding} for {@link CustomAuthenticationManager}.
     */
    private Binding<CustomAuthenticationManager> authManager;

    /**
     * A {@link dagger.internal.Binding} for {@link AppConfig}.
     */
    private Binding<AppConfig> appConfig;

    /**
     * A {@link dagger.internal.Binding} for {@link UacfIdentitySdk}.
     */
    private Binding<UacfIdentitySdk> uacfIdentitySdk;

    /**
     * A {@link dagger.internal.Binding} for {@link AnalyticsManager}.
     */
    private Binding<AnalyticsManager> analyticsManager;

    /**
     * A {@link dagger.internal.Binding} for {@link EventBus}.
     */
    private Binding<EventBus> eventBus;

    /**
     * A {@link dagger.internal.Binding} for {@link UpdateUserCacheProcess}.
     */
    private Binding<Provider<UpdateUserCacheProcess>> updateUserCacheProcessProvider;

    /**
     * A {@link dagger.internal.Binding} for {@link CheckRecoveryProcess}.
     */
    private Binding<Provider<CheckRecoveryProcess>> checkRecoveryProcessProvider;

    /**
     * A {@link dagger.internal.Binding} for {@link ClearUserSettingsProcess}.
     */
    private Binding<Provider<ClearUserSettingsProcess>> clearUserSettingsProcessProvider;

    /**
     * A {@link dagger.internal.Binding} for {@link UpdateUserAnalyticsProcess}.
     */
    private Binding<Provider<UpdateUserAnalyticsProcess>> updateUserAnalyticsProcessProvider;

    /**
     * A {@link dagger.internal.Binding} for {@link CheckPremiumStatusProcess}.
     */
    private Binding<Provider<CheckPremiumStatusProcess>> checkPremiumStatusProcessProvider;

    /**
     * Constructs a new {@link UserLoginProcess} binding.
     */
    public UserLoginProcess$$InjectAdapter() {
        // The first key is used when UserLoginProcess itself is requested and the second for
        // members-only injection. False marks the binding as not a singleton, so each call to get
        // builds a new object. The class is passed as the type this binding belongs to.
        super("com.velvadex.android.auth.login.UserLoginProcess",
                "members/com.velvadex.android.auth.login.UserLoginProcess", false,
                UserLoginProcess.class);
    }

    /**
     * Links the bindings of all injected members.
     *
     * @param linker a {@link dagger.internal.Linker} to link with.
     */
    @Override
    public void attach(Linker linker) {
        // The key puts the ForApplication qualifier before the type, so only a Context bound under
        // that qualifier matches and a plain Context binding would not fill this field.
        // UserLoginProcess is named as the requiring type, and this adapter's class loader is used
        // for the lookup.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                UserLoginProcess.class, getClass().getClassLoader());
        // Unqualified keys are just the fully qualified type name, and the text must match how the
        // type is bound in the graph or the binding cannot be resolved.
        authManager = (Binding<CustomAuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.CustomAuthenticationManager",
                UserLoginProcess.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig",
                UserLoginProcess.class, getClass().getClassLoader());
        // The identity SDK lives outside the app's own packages, so its key uses that package's
        // full name.
        uacfIdentitySdk = (Binding<UacfIdentitySdk>) linker.requestBinding("com.fennora.identity.sdk.UacfIdentitySdk",
                UserLoginProcess.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager",
                UserLoginProcess.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus",
                UserLoginProcess.class, getClass().getClassLoader());
        // A Provider key wraps the element type in javax.inject.Provider, so the field receives a
        // Provider rather than a process. Creating the process is deferred until UserLoginProcess
        // calls get on it, instead of happening when this object is injected.
        updateUserCacheProcessProvider = (Binding<Provider<UpdateUserCacheProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UpdateUserCacheProcess>",
                UserLoginProcess.class, getClass().getClassLoader());
        checkRecoveryProcessProvider = (Binding<Provider<CheckRecoveryProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.CheckRecoveryProcess>",
                UserLoginProcess.class, getClass().getClassLoader());
        clearUserSettingsProcessProvider = (Binding<Provider<ClearUserSettingsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.ClearUserSettingsProcess>",
                UserLoginProcess.class, getClass().getClassLoader());
        updateUserAnalyticsProcessProvider = (Binding<Provider<UpdateUserAnalyticsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UpdateUserAnalyticsProcess>",
                UserLoginProcess.class, getClass().getClassLoader());
        // CheckPremiumStatusProcess sits in the premiumstatus subpackage, so its key carries that
        // longer package name; a mismatch here would leave the binding unresolved.
        checkPremiumStatusProcessProvider = (Binding<Provider<CheckPremiumStatusProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess>",
                UserLoginProcess.class, getClass().getClassLoader());
    }

    /**
     * Declares dependencies for the type injector.
     *
     * @param getBindings objects graph queried for {@code Provider} bindings.
     * @param injectMembersBindings {@code Lazy<MembersInjector>} bindings to resolve.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into getBindings. This type
        // is built with a no-argument constructor, and all eleven dependencies arrive through
        // fields. Leaving one out here would hide that dependency from the graph's checks.
        injectMembersBindings.add(context);
        injectMembersBindings.add(authManager);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(uacfIdentitySdk);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(updateUserCacheProcessProvider);
        injectMembersBindings.add(checkRecoveryProcessProvider);
        injectMembersBindings.add(clearUserSettingsProcessProvider);
        injectMembersBindings.add(updateUserAnalyticsProcessProvider);
        injectMembersBindings.add(checkPremiumStatusProcessProvider);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserLoginProcess get() {
        // Plain no-argument construction. The injected fields stay null until injectMembers runs
        // on the next line, so nothing may read them before that call.
        UserLoginProcess result = new UserLoginProcess();
        injectMembers(result);
        return result;
    }

    /**
     * Copies each linked binding's current value into the same-named package-private field.
     * Calling this before attach has set the bindings would dereference a null field and throw
     * NullPointerException.
     */
    @Override
    public void injectMembers(UserLoginProcess object) {
        object.context = context.get();
        object.authManager = authManager.get();
        object.appConfig = appConfig.get();
        object.uacfIdentitySdk = uacfIdentitySdk.get();
        object.analyticsManager  = analyticsManager.get();
        object.eventBus = eventBus.get();
        // For the five provider fields, the stored value is the Provider itself. The process
        // objects are made later, each time UserLoginProcess calls get on one of them.
        object.updateUserCacheProcessProvider = updateUserCacheProcessProvider.get();
        object.checkRecoveryProcessProvider = checkRecoveryProcessProvider.get();
        object.clearUserSettingsProcessProvider = clearUserSettingsProcessProvider.get();
        object.updateUserAnalyticsProcessProvider = updateUserAnalyticsProcessProvider.get();
        object.checkPremiumStatusProcessProvider = checkPremiumStatusProcessProvider.get();
    }
}
