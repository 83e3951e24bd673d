package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The product carousel card (a tout story of subtype PRODUCT_STATIC, for non-premium users of the
 * non-plus Run app). Its "shop now" cell opens the shop app when one handles its link, otherwise
 * the web store.
 */
public class ProductCarouselItem extends FeedItem {

    @Inject
    Provider<ProductCarouselUaShopItemView> shopItemViewProvider;
    @Inject
    Provider<ProductCarouselUaWebsiteItemView> websiteItemViewProvider;

    @Inject
    public ProductCarouselItem() {
    }

    @Override
    @ViewType
    public int getViewType() {
        return VIEW_TYPE_PRODUCT_CAROUSEL;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        ((ViewHolder) viewHolder).setShopNowView(createShopNowView());
    }

    /**
     * The shop app's cell if an installed app handles its link, otherwise the website's.
     */
    private ProductCarouselShopNowItemView createShopNowView() {
        ProductCarouselUaShopItemView shopItemView = shopItemViewProvider.get();
        if (shopItemView.getIntent().resolveActivity(shopItemView.getContext().getPackageManager()) != null) {
            return shopItemView;
        }
        return websiteItemViewProvider.get();
    }

    public static class ViewHolder extends FeedItemViewHolder {
        private ViewGroup productContainer;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_product_carousel, parent, false));
            productContainer = (ViewGroup) itemView.findViewById(R.id.productContainer);
        }

        /**
         * Replaces the card's shop cell, since a recycled holder may still show an earlier one.
         */
        public void setShopNowView(ProductCarouselShopNowItemView shopNowView) {
            productContainer.removeAllViews();
            productContainer.addView(shopNowView);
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
