/*
 * Dagger binding that builds an AdView by passing an activity-qualified Context to its
 * constructor, then sets its five injected fields. attach resolves every dependency through the
 * Linker. getDependencies reports which bindings are needed for construction and which for member
 * injection. get and injectMembers must run only after attach has linked these bindings.
 */
package com.velvadex.android.ads;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for {@code AdView}.
 */
public final class AdView$$InjectAdapter extends Binding<AdView> {
    /**
     * The only constructor dependency. The remaining bindings feed fields after construction.
     */
    private Binding<Context> parameter_context;
    private Binding<PremiumManager> field_premiumManager;
    private Binding<PublisherAdController> field_publisherAdController;
    private Binding<AnalyticsManager> field_analyticsManager;
    private Binding<EventBus> field_eventBus;
    private Binding<EcommManager> field_ecommManager;

    public AdView$$InjectAdapter() {
        // False marks the binding as not a singleton, so each get() creates a new AdView.
        super("com.velvadex.android.ads.AdView", "members/com.velvadex.android.ads.AdView", false, AdView.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key includes the ForActivity qualifier, so an application Context binding would not
        // satisfy it.
        parameter_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", AdView.class, getClass().getClassLoader());
        field_premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", AdView.class, getClass().getClassLoader());
        field_publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", AdView.class, getClass().getClassLoader());
        field_analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AdView.class, getClass().getClassLoader());
        field_eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AdView.class, getClass().getClassLoader());
        field_ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", AdView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings holds what get() needs to construct the view, and injectMembersBindings
        // holds what injectMembers() needs.
        getBindings.add(parameter_context);
        injectMembersBindings.add(field_premiumManager);
        injectMembersBindings.add(field_publisherAdController);
        injectMembersBindings.add(field_analyticsManager);
        injectMembersBindings.add(field_eventBus);
        injectMembersBindings.add(field_ecommManager);
    }

    @Override
    public AdView get() {
        // The constructor runs first and the fields are set afterwards, so the constructor must
        // not use any injected field.
        AdView result = new AdView(parameter_context.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AdView object) {
        object.premiumManager = field_premiumManager.get();
        object.publisherAdController = field_publisherAdController.get();
        object.analyticsManager = field_analyticsManager.get();
        object.eventBus = field_eventBus.get();
        object.ecommManager = field_ecommManager.get();
    }
}
