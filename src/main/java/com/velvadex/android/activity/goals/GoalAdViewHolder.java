/*
 * Holds one banner ad row for the goals list. It adds a smart-banner ad view to the row's layout
 * and requests the ad only the first time the holder is bound.
 */
package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.PublisherAdController;

/**
 * The goals list's embedded banner ad row; the ad is requested once, on the first bind.
 */
public class GoalAdViewHolder extends RecyclerView.ViewHolder {
    private final PublisherAdController publisherAdController;
    private final PublisherAdView adView;
    private boolean requested;

    public GoalAdViewHolder(View itemView, PublisherAdController publisherAdController) {
        super(itemView);
        this.publisherAdController = publisherAdController;
        adView = new PublisherAdView(itemView.getContext());
        adView.setAdSizes(AdSize.SMART_BANNER);
        ((LinearLayout) itemView).addView(adView);
    }

    public void bind() {
        // Rebinding a recycled holder keeps its loaded ad instead of requesting a new one each
        // time it scrolls into view.
        if (!requested) {
            requested = true;
            publisherAdController.requestAd("goal_overview", null, adView, AdPosition.EMBEDDED);
        }
    }
}
