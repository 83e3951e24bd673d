/*
 * Dagger binding that builds and injects the website carousel view. attach requests a Context
 * qualified with ForActivity for the constructor and the parent view's members binding.
 * getDependencies separates the two: the context is needed to construct the view, and the parent
 * is needed to inject its fields. get creates the instance, then injectMembers delegates to the
 * parent binding so analyticsManager gets set.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProductCarouselUaWebsiteItemView$$InjectAdapter extends Binding<ProductCarouselUaWebsiteItemView> {
  private Binding<Context> context;
  private Binding<ProductCarouselShopNowItemView> supertype;

  public ProductCarouselUaWebsiteItemView$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView", "members/com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView", false, ProductCarouselUaWebsiteItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ProductCarouselUaWebsiteItemView.class, getClass().getClassLoader());
    // Only the members/ key of the abstract parent is used, since that class is never constructed
    // on its own.
    supertype = (Binding<ProductCarouselShopNowItemView>) linker.requestBinding("members/com.velvadex.android.activity.feed.ProductCarouselShopNowItemView", ProductCarouselUaWebsiteItemView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProductCarouselUaWebsiteItemView get() {
    // The view is fully inflated by its constructor before field injection, so analyticsManager is
    // only set once the next line runs.
    ProductCarouselUaWebsiteItemView result = new ProductCarouselUaWebsiteItemView(context.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProductCarouselUaWebsiteItemView object) {
    supertype.injectMembers(object);
  }
}
