/*
 * Carousel item that, when tapped, opens the store site through a VIEW intent and logs a
 * product-carousel event labelled "Website". It is built by Dagger with an activity-qualified
 * Context, and its parent class handles inflation and routes clicks to getIntent followed by
 * trackEvent.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class ProductCarouselUaWebsiteItemView extends ProductCarouselShopNowItemView {

    private static final String UA_SITE = "http://www.store.example";

    @Inject
    public ProductCarouselUaWebsiteItemView(@ForActivity Context context){
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.product_carousel_website_item;
    }

    @Override
    protected Intent getIntent() {
        // Uri.parse of the constant runs on every tap, and the system picks which app handles the
        // web address.
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(UA_SITE));
    }

    @Override
    protected void trackEvent() {
        // Same category and action as the shop-app item, so only the label "Website" tells the two
        // destinations apart.
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.PRODUCT_CAROUSEL, "See More Button Selected", "Website", getClass().getName());
    }
}
