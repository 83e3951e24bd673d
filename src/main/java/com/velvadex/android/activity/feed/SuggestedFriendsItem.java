/*
 * Shows the feed card whose only button opens the friend search. The view holder inflates the
 * card's layout and wires its button to findFriendsClicked on the item bound to the holder. That
 * method logs an analytics event and then opens FriendSearchFragment through HostActivity.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.friend.FriendSearchFragment;
import com.velvadex.android.analytics.AnalyticsManager;

import javax.inject.Inject;

/**
 * The feed's "find friends" card (a tout story of subtype FIND_FRIENDS, at most one per page).
 * Its button opens the friend search.
 */
public class SuggestedFriendsItem extends FeedItem {

    @Inject
    public SuggestedFriendsItem() {
    }

    @Override
    @ViewType
    public int getViewType() {
        return VIEW_TYPE_SUGGESTED_FRIENDS;
    }

    /**
     * Opens the friend search on the host activity.
     */
    void findFriendsClicked(View view) {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Find Friends", null, ActivityFeedFragment.class.getName());
        HostActivity.show(view.getContext(), FriendSearchFragment.class, FriendSearchFragment.createArgs(), true);
    }

    public static class ViewHolder extends FeedItemViewHolder {

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_suggested_friends, parent, false));
            // feedItem is read when the button is tapped, so the click goes to the item bound at
            // that moment; the cast expects only SuggestedFriendsItem to bind to this holder.
            itemView.findViewById(R.id.findFriendsButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SuggestedFriendsItem) feedItem).findFriendsClicked(v);
                }
            });
        }

        /**
         * All three overrides return false, so the card shows no profile photo and no like or
         * comment controls.
         */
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
