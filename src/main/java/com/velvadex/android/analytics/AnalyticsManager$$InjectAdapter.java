/*
 * Supplies AnalyticsManager instances to the Dagger 1 object graph through field injection. The
 * linker calls attach first, which looks up one binding per injected field by its string key.
 * getDependencies then reports those bindings so the graph can check and link them. get builds a
 * manager with the no-argument constructor and fills its fields through injectMembers. attach must
 * run before get or injectMembers, because until then every dependency binding field is null.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;

import java.util.Set;

public final class AnalyticsManager$$InjectAdapter extends Binding<AnalyticsManager>{
    private Binding<Context> context;
    private Binding<AppConfig> appConfig;
    private Binding<UserManager> userManager;
    private Binding<GoogleTagManagerWrapper> googleTagManagerWrapper;
    private Binding<ToastFunctionCallTagCallback> toastFunctionCallTagCallback;
    private Binding<UacfClientEventsSdk> uacfClientEventsSdk;
    private Binding<GoogleTagManagerSettings> googleTagManagerSettings;
    private Binding<EcommManager> ecommManager;
    private Binding<RolloutManager> rolloutManager;

    public AnalyticsManager$$InjectAdapter() {
        // The first key is the provider key and the second the members-injection key. true marks
        // the binding as a singleton, matching the @Singleton on AnalyticsManager, and the last
        // argument names the class that needs it.
        super("com.velvadex.android.analytics.AnalyticsManager", "members/com.velvadex.android.analytics.AnalyticsManager", true, AnalyticsManager.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so only a Context bound with that
        // qualifier satisfies it; an unqualified Context binding would not match.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AnalyticsManager.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", AnalyticsManager.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AnalyticsManager.class, getClass().getClassLoader());
        googleTagManagerWrapper = (Binding<GoogleTagManagerWrapper>) linker.requestBinding("com.velvadex.android.analytics.GoogleTagManagerWrapper", AnalyticsManager.class, getClass().getClassLoader());
        toastFunctionCallTagCallback = (Binding<ToastFunctionCallTagCallback>) linker.requestBinding("com.velvadex.android.analytics.ToastFunctionCallTagCallback", AnalyticsManager.class, getClass().getClassLoader());
        uacfClientEventsSdk = (Binding<UacfClientEventsSdk>) linker.requestBinding("io.uacf.clientevents.sdk.UacfClientEventsSdk", AnalyticsManager.class, getClass().getClassLoader());
        googleTagManagerSettings = (Binding<GoogleTagManagerSettings>) linker.requestBinding("com.velvadex.android.analytics.GoogleTagManagerSettings", AnalyticsManager.class, getClass().getClassLoader());
        ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", AnalyticsManager.class, getClass().getClassLoader());
        rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", AnalyticsManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All nine bindings go into the members-injection set and none into getBindings, because
        // AnalyticsManager receives every dependency through fields rather than constructor
        // parameters.
        injectMembersBindings.add(context);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(googleTagManagerWrapper);
        injectMembersBindings.add(toastFunctionCallTagCallback);
        injectMembersBindings.add(uacfClientEventsSdk);
        injectMembersBindings.add(googleTagManagerSettings);
        injectMembersBindings.add(ecommManager);
        injectMembersBindings.add(rolloutManager);
    }

    @Override
    public AnalyticsManager get() {
        // Construction and injection are separate steps, so injectMembers can also fill an
        // instance created elsewhere. Here the new object is returned only after all nine fields
        // are set.
        AnalyticsManager result = new AnalyticsManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AnalyticsManager object) {
        // Each get() asks the dependency binding for its instance; whether that instance is shared
        // or new depends on how that type is bound.
        object.context = context.get();
        object.appConfig = appConfig.get();
        object.userManager = userManager.get();
        object.googleTagManagerWrapper = googleTagManagerWrapper.get();
        object.toastFunctionCallTagCallback = toastFunctionCallTagCallback.get();
        object.uacfClientEventsSdk = uacfClientEventsSdk.get();
        object.googleTagManagerSettings = googleTagManagerSettings.get();
        object.ecommManager = ecommManager.get();
        object.rolloutManager = rolloutManager.get();
    }

}
