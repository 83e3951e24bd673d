package com.velvadex.android.activity.feed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

/**
 * The suggested-challenge card at the top of the feed (made by SuggestedChallengeTask, no story
 * behind it). Tapping it goes through the listener's detail click (ChallengeDetailsFragment of
 * the model); its options button dismisses it.
 */
public class SuggestedChallengeItem extends FeedItem {

    private ChallengeModel challengeModel;

    @Inject
    public SuggestedChallengeItem() {
    }

    @Override
    @ViewType
    public int getViewType() {
        return VIEW_TYPE_SUGGESTED_CHALLENGE;
    }

    public ChallengeModel getChallengeModel() {
        return challengeModel;
    }

    public void setChallengeModel(ChallengeModel challengeModel) {
        this.challengeModel = challengeModel;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        ((ViewHolder) viewHolder).populateChallenge(challengeModel);
    }

    public static class ViewHolder extends BaseChallengeViewHolder {
        private TextView challengeDates;
        private TextView challengeFriends;

        public ViewHolder(ViewGroup parent, ActivityTypeManagerHelper activityTypeManagerHelper) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_suggested_challenge, parent, false),
                    activityTypeManagerHelper);
            challengeDates = (TextView) itemView.findViewById(R.id.challengeDates);
            challengeFriends = (TextView) itemView.findViewById(R.id.challengeFriends);
            itemView.setOnClickListener(new DetailOnClickListener());
        }

        /**
         * Shows the challenge's dates and how many friends it invites.
         */
        public void populateChallenge(ChallengeModel model) {
            challengeDates.setText(DateFormat.format(dateFormat, model.getStartDate()) + " - "
                    + DateFormat.format(dateFormat, model.getEndDate()));
            int friends = model.getInvitedUserIds() == null ? 0 : model.getInvitedUserIds().size();
            challengeFriends.setText(context.getResources().getQuantityString(R.plurals.suggested_challenge_friends, friends, friends));
        }

        /**
         * No story stands behind the card, so it has no photo, likes or comments.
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
