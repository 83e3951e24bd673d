/*
 * Supplies NavigationDrawerHelper instances to the Dagger object graph by filling the helper's ten
 * injected fields from other bindings. The Linker calls attach first, which looks up one binding
 * per field by its key string, and only after that can getDependencies, get or injectMembers work,
 * since they read those binding fields. getDependencies reports all ten as members-injection
 * dependencies so the graph can link and check them. get builds a helper with its no-argument
 * constructor and then injectMembers copies each binding's current value into the helper's
 * package-private fields.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation which fulfills injections for
 * {@link com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper}.
 */
public final class NavigationDrawerHelper$$InjectAdapter extends Binding<NavigationDrawerHelper>
{
    /**
     * These binding fields stay null until attach runs; get and injectMembers rely on attach
     * having been called first.
     */
    private Binding<AppConfig> appConfig;
    private Binding<PremiumManager> premiumManager;
    private Binding<UserManager> userManager;
    private Binding<Context> context;
    private Binding<EventBus> eventBus;
    private Binding<SponsorshipManager> sponsorshipManager;
    private Binding<AnalyticsManager> analyticsManager;
    /**
     * The field receives a Provider rather than an adapter itself, so the helper can ask for an
     * adapter later by calling get() on it.
     */
    private Binding<Provider<NavigationDrawerMenuAdapter>> navAdapterProvider;
    private Binding<FeatureChecker> featureChecker;
    private Binding<EcommManager> ecommManager;

    /**
     * Creates a new {@link dagger.internal.Binding} to fulfill
     * injections for {@link com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper}, injecting fields as requested.
     */
    public NavigationDrawerHelper$$InjectAdapter() {
        // The first key serves provision and the "members/" key serves members injection; false
        // marks the binding as not a singleton, so each get() call builds a new helper.
        super("com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", "members/com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", false, NavigationDrawerHelper.class);
    }

    /**
     * Requests a binding from the linker for each injected field.
     * 
     * @param linker the linker that provides the bindings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified type name; NavigationDrawerHelper.class is passed as the
        // requester so link errors can name it, and this class's loader is used to resolve the
        // type.
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", NavigationDrawerHelper.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", NavigationDrawerHelper.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", NavigationDrawerHelper.class, getClass().getClassLoader());
        // The key carries the ForActivity qualifier prefix, so only the activity-qualified Context
        // binding matches, not an unqualified Context.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", NavigationDrawerHelper.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", NavigationDrawerHelper.class, getClass().getClassLoader());
        sponsorshipManager = (Binding<SponsorshipManager>) linker.requestBinding("com.velvadex.android.sponsorship.SponsorshipManager", NavigationDrawerHelper.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", NavigationDrawerHelper.class, getClass().getClassLoader());
        // The key is the full generic Provider type, so the linker resolves a Provider of the menu
        // adapter.
        navAdapterProvider = (Binding<Provider<NavigationDrawerMenuAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter>", NavigationDrawerHelper.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", NavigationDrawerHelper.class, getClass().getClassLoader());
        ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", NavigationDrawerHelper.class, getClass().getClassLoader());
    }

    /**
     * Adds the bindings needed for members injection. Each
     * dependency has been retrieved in {@link #attach}.
     * 
     * @param getBindings Set of used bindings.
     * @param injectMembersBindings Set of bindings for members injection, filled in by this method.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings is left empty because construction takes no arguments; every dependency
        // feeds members injection only.
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(context);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(sponsorshipManager);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(navAdapterProvider);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(ecommManager);
    }

    /**
     * Creates an instance, injects its members and returns it. 
     */
    @Override
    public NavigationDrawerHelper get() {
        // The no-argument constructor leaves every injected field null until the next line fills
        // them.
        NavigationDrawerHelper result = new NavigationDrawerHelper();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the member fields on {@code object}.
     */
    @Override
    public void injectMembers(NavigationDrawerHelper object) {
        // Fields are set in declaration order, each from its binding's get(); any binding left
        // null by a skipped attach would throw here.
        object.appConfig = appConfig.get();
        object.premiumManager = premiumManager.get();
        object.userManager = userManager.get();
        object.context = context.get();
        object.eventBus = eventBus.get();
        object.sponsorshipManager = sponsorshipManager.get();
        object.analyticsManager = analyticsManager.get();
        object.navAdapterProvider = navAdapterProvider.get();
        object.featureChecker = featureChecker.get();
        object.ecommManager = ecommManager.get();
    }
}
