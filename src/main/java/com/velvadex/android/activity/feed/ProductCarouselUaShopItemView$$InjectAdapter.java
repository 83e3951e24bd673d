/*
 * Dagger binding that builds and injects the shop-app carousel view. attach resolves a Context
 * qualified with ForActivity and the members binding of the parent view class. getDependencies
 * lists the context as needed for construction and the parent as needed for field injection. get
 * constructs the view with that context, then hands field injection to the parent binding, which
 * fills analyticsManager.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProductCarouselUaShopItemView$$InjectAdapter extends Binding<ProductCarouselUaShopItemView> {
  private Binding<Context> context;
  private Binding<ProductCarouselShopNowItemView> supertype;

  public ProductCarouselUaShopItemView$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.ProductCarouselUaShopItemView", "members/com.velvadex.android.activity.feed.ProductCarouselUaShopItemView", false, ProductCarouselUaShopItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ProductCarouselUaShopItemView.class, getClass().getClassLoader());
    // The members/ key requests only field injection of the parent class, which is abstract and
    // cannot be constructed itself.
    supertype = (Binding<ProductCarouselShopNowItemView>) linker.requestBinding("members/com.velvadex.android.activity.feed.ProductCarouselShopNowItemView", ProductCarouselUaShopItemView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProductCarouselUaShopItemView get() {
    // Construction inflates the layout before injectMembers runs, so analyticsManager is null
    // throughout the constructor and set only by the next line.
    ProductCarouselUaShopItemView result = new ProductCarouselUaShopItemView(context.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProductCarouselUaShopItemView object) {
    supertype.injectMembers(object);
  }
}
