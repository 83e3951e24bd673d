/*
 * Fills a leaderboard story row with the story's template as its text, the time since publishing
 * as its detail, and the actor's name as the challenge name when the actor is a group. The
 * ViewHolder inflates either the list layout or the full-detail layout and wires the
 * view-leaderboard link to a DetailOnClickListener. initViewHolder casts its holder to this
 * ViewHolder, so it must only be given one built here.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryGroupActor;

import javax.inject.Inject;

/**
 * A challenge's leaderboard story: the group that posted it, the story's text and when. Its
 * "view leaderboard" link goes through the feed listener's detail click (LeaderBoardFragment of
 * the group actor).
 */
public class GroupLeaderboardItem extends FeedItem {

    @Inject
    public GroupLeaderboardItem() {
    }

    @Override
    @ViewType
    public int getViewType() {
        return VIEW_TYPE_GROUP_LEADERBOARD;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        viewHolder.populateFeedText(story.getTemplate());
        // The published time is turned into a relative "how long ago" text, using the row's
        // context.
        viewHolder.populateFeedDetail(new DateTime(story.getPublished()).howLongAgo(viewHolder.getItemView().getContext()));
        ActivityStoryActor actor = story.getActor();
        // Only a GROUP actor supplies a name; a null actor or any other type gives null, which
        // hides the name view.
        String groupName = actor != null && actor.getType() == ActivityStoryActor.Type.GROUP
                ? ((ActivityStoryGroupActor) actor).getName() : null;
        ((ViewHolder) viewHolder).populateChallengeName(groupName);
    }

    public static class ViewHolder extends BaseChallengeViewHolder {
        private TextView challengeName;

        public ViewHolder(ViewGroup parent, ActivityTypeManagerHelper activityTypeManagerHelper) {
            this(parent, false, activityTypeManagerHelper);
        }

        public ViewHolder(ViewGroup parent, boolean isFullDetail, ActivityTypeManagerHelper activityTypeManagerHelper) {
            // isFullDetail picks the full story layout over the list one; both must contain
            // challengeName and viewLeaderboard, since both are looked up unconditionally.
            super(LayoutInflater.from(parent.getContext()).inflate(
                    isFullDetail ? R.layout.full_leaderboard_story : R.layout.list_leaderboard_story, parent, false),
                    activityTypeManagerHelper);
            challengeName = (TextView) itemView.findViewById(R.id.challengeName);
            itemView.findViewById(R.id.viewLeaderboard).setOnClickListener(new DetailOnClickListener());
        }

        public void populateChallengeName(String name) {
            // Visibility is set on every call, so a recycled row never keeps the previous story's
            // shown or hidden state.
            challengeName.setVisibility(name == null ? View.GONE : View.VISIBLE);
            challengeName.setText(name);
        }
    }
}
