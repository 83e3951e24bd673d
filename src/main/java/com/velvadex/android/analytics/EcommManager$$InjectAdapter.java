/*
 * Dagger binding for EcommManager. attach() looks up bindings for the application Context,
 * PremiumProductHelper, EventBus and AnalyticsCache, and getDependencies reports all four as
 * member-injection dependencies. get() runs the @Inject constructor, which creates the executor,
 * before injectMembers sets the four fields. attach() must run before get() or injectMembers(),
 * since both read the bindings it stores.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumProductHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This is a Dagger Adapter for {@link EcommManager}.
 */
public final class EcommManager$$InjectAdapter extends Binding<EcommManager> {
  private Binding<Context> context;
  private Binding<PremiumProductHelper> premiumProductHelper;
  private Binding<EventBus> eventBus;
  private Binding<AnalyticsCache> analyticsCache;

  public EcommManager$$InjectAdapter() {
    // The true flag makes the binding a singleton, as the class's @Singleton annotation asks.
    super("com.velvadex.android.analytics.EcommManager", "members/com.velvadex.android.analytics.EcommManager", true, EcommManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key includes the ForApplication qualifier, so only a Context bound with that qualifier
    // matches; an unqualified Context binding would not.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", EcommManager.class, getClass().getClassLoader());
    premiumProductHelper = (Binding<PremiumProductHelper>)linker.requestBinding("com.velvadex.android.premium.PremiumProductHelper", EcommManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", EcommManager.class, getClass().getClassLoader());
    analyticsCache = (Binding<AnalyticsCache>)linker.requestBinding("com.velvadex.android.common.AnalyticsCache", EcommManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(premiumProductHelper);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(analyticsCache);
  }

  @Override
  public EcommManager get() {
    EcommManager result = new EcommManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EcommManager object) {
    // Writes straight into EcommManager's package-private fields, which is why this adapter sits
    // in the same package.
    object.context = context.get();
    object.premiumProductHelper = premiumProductHelper.get();
    object.eventBus = eventBus.get();
    object.analyticsCache = analyticsCache.get();
  }

}
