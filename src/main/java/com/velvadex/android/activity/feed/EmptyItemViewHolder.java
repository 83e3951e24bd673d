/*
 * Placeholder feed row backed by an empty View. Because it reports no profile photo, liking or
 * commenting, FeedItem.initViewHolder skips all three setup steps for it.
 */
package com.velvadex.android.activity.feed;

import android.view.View;
import android.view.ViewGroup;

public class EmptyItemViewHolder extends FeedItemViewHolder {

    public EmptyItemViewHolder(ViewGroup viewGroup) {
        super(new View(viewGroup.getContext()));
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
