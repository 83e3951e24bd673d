package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;

/**
 * The last row of the feed while its next page loads: a spinner, with no photo, likes or
 * comments.
 */
public class LoadingItemViewHolder extends FeedItemViewHolder {

    public LoadingItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_loading_item, parent, false));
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
