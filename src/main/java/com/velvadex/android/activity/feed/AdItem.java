package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * The feed's ad slot (a story of object type AD, kept only when PremiumManager.showAds allows
 * ads). The slot is the native ad's container; while no ad has filled it, the row stays hidden.
 */
public class AdItem extends FeedItem {

    @Inject
    public AdItem() {
    }

    @Override
    @ViewType
    public int getViewType() {
        return VIEW_TYPE_AD;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        ((ViewHolder) viewHolder).showAd();
    }

    public static class ViewHolder extends FeedItemViewHolder {
        private ViewGroup adContainer;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ad_story, parent, false));
            adContainer = (ViewGroup) itemView.findViewById(R.id.adContainer);
        }

        /**
         * Shows the row only when an ad view has been put in its container.
         */
        public void showAd() {
            itemView.setVisibility(adContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean hasProfilePhoto() {
            return false;
        }

        @Override
        public boolean isLikingEnabled() {
            return false;
        }

        @Override
        public boolean isCommentingEnabled() {
            return false;
        }
    }
}
