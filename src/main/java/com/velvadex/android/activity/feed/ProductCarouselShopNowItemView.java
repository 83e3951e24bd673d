/*
 * Base layout for a carousel item that opens an outside destination and logs an analytics event
 * when tapped. The constructor inflates the subclass's layout into this view. It attaches one
 * listener type to both the container and its shop-now button. On a click the listener starts the
 * subclass's Intent, then calls the subclass's tracking hook.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;

import javax.inject.Inject;

/**
 * This is just a linear layout wrapped around the shop item views (shop and web)
 */
public abstract class ProductCarouselShopNowItemView extends LinearLayout {

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * getLayoutResId is called here, before subclass field initializers run and before
     * analyticsManager is injected, so overrides must not depend on instance state.
     */
    public ProductCarouselShopNowItemView(Context context){
        super(context);
        
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(getLayoutResId(), this, true);

        // Set click listener on the container.
        setOnClickListener(new OnShopNowClickListener());
        // The button gets its own listener so taps on it act like taps on the container, and the
        // layout must contain shop_now_button or this lookup returns null.
        view.findViewById(R.id.shop_now_button).setOnClickListener(new OnShopNowClickListener());
    }

    protected abstract int getLayoutResId();
    protected abstract Intent getIntent();
    protected abstract void trackEvent();

    private class OnShopNowClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The activity starts before the event is tracked, so if startActivity throws, for
            // example when no app handles the Intent, trackEvent is never reached.
            getContext().startActivity(getIntent());
            trackEvent();
        }

    }
}
