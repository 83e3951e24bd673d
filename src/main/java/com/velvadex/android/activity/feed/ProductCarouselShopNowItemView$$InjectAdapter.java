/*
 * Gives Dagger members injection for the abstract shop-now item view. attach looks up the
 * AnalyticsManager binding, getDependencies reports it as a members-injection dependency, and
 * injectMembers writes the resolved instance into the view's field. The null first constructor
 * argument means this binding registers no key for constructing the view.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.analytics.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProductCarouselShopNowItemView$$InjectAdapter extends Binding<ProductCarouselShopNowItemView> {
  private Binding<AnalyticsManager> analyticsManager;

  public ProductCarouselShopNowItemView$$InjectAdapter() {
    super(null, "members/com.velvadex.android.activity.feed.ProductCarouselShopNowItemView", false, ProductCarouselShopNowItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ProductCarouselShopNowItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsManager);
  }

  @Override
  public void injectMembers(ProductCarouselShopNowItemView object) {
    // attach must have run first, otherwise the analyticsManager binding is still null here.
    object.analyticsManager = analyticsManager.get();
  }
}
