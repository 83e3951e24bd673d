/*
 * Carousel item that, when tapped, fires a VIEW intent for a fixed app deep link and logs a
 * product-carousel event labelled "Shop App". Dagger builds it with the activity-qualified
 * Context, and the parent class inflates the layout and wires the click that calls getIntent and
 * then trackEvent.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class ProductCarouselUaShopItemView extends ProductCarouselShopNowItemView {

    private static final String UA_DEEPLINK = "uashop://app/tab_bar/explore";

    @Inject
    public ProductCarouselUaShopItemView(@ForActivity Context context){
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.product_carousel_shop_item;
    }

    @Override
    protected Intent getIntent() {
        // A fresh Intent is built on each tap from the constant, so nothing carries over between
        // clicks.
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(UA_DEEPLINK));
    }

    @Override
    protected void trackEvent() {
        // Relies on analyticsManager having been injected after construction; getClass().getName()
        // reports the concrete class as the event's screen value.
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.PRODUCT_CAROUSEL, "See More Button Selected", "Shop App", getClass().getName());
    }

}
