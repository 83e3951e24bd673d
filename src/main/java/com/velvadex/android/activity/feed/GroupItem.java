/*
 * Shows a challenge-invite story in the feed and lets the viewer join the challenge.
 * initViewHolder casts the story's object to a group object, fills the shared feed text and age,
 * and hands the object to the holder. The holder's populateChallenge then sets the dates, member
 * count and join-button state. A join tap disables the button; joinClicked then asks for a group
 * membership for the current user and logs an analytics event, and MyJoinChallengeCallback hides
 * or restores the button. The challengeJoined flag lives on the item, so a successful join still
 * shows as accepted after the holder is rebound.
 */
package com.velvadex.android.activity.feed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserManager;

import javax.inject.Inject;

/**
 * Activity in the feed that invites the user to join a challenge
 *
 */
public class GroupItem extends FeedItem {

    @Inject
    GroupUserManager groupUserManager;

    private ActivityStoryGroupObject groupObject;

    private boolean challengeJoined;

    @Inject
    public GroupItem(){

    }

    @Override
    @ViewType
    public int getViewType() {
        return 7;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        // Stored for joinClicked, which reads its ref and data field.
        groupObject = (ActivityStoryGroupObject) story.getObject();
        viewHolder.populateFeedText(story.getTemplate().toString());
        DateTime dt = new DateTime(story.getPublished());
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));
        ViewHolder groupViewHolder = (ViewHolder) viewHolder;
        groupViewHolder.populateChallenge(groupObject);
        // This runs after populateChallenge, which sets the button from the object's
        // invite-accepted flag; a join that succeeded earlier in this item overrides a false value
        // there.
        if (challengeJoined) {
            groupViewHolder.showJoinButton(false);
        }
    }

    /**
     * Builds a GroupUser that links the challenge ref to the current user's ref and submits it.
     * The analytics event is sent right away, before the callback reports success or failure. Its
     * label is the data field's type, or null when there is no data field.
     */
    private void joinClicked() {
        GroupUserImpl.Builder groupUserBuilder = new GroupUserImpl.Builder();
        groupUserBuilder.setGroupRef(groupObject.getRef());
        groupUserBuilder.setUserRef(userManager.getCurrentUserRef());
        groupUserManager.createGroupUser(groupUserBuilder.build(),
                new MyJoinChallengeCallback());

        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Challenge Invite Join",
                groupObject.getDataField() != null ? groupObject.getDataField().getType() : null,
                ActivityFeedListFragment.class.getName());
    }

    private class MyJoinChallengeCallback implements CreateCallback<GroupUser> {
        @Override
        public void onCreated(GroupUser groupUser, UaException error) {
            // Success records challengeJoined so later rebinds keep the accepted view; failure
            // shows the join button again.
            if (error == null) {
                MmfLogger.debug("challenge Joined");
                challengeJoined = true;
                ((ViewHolder)viewHolder).showJoinButton(false);
            } else {
                ((ViewHolder)viewHolder).showJoinButton(true);
                MmfLogger.error("Error joining challenge", error);
            }
        }
    }

    public static class ViewHolder extends BaseChallengeViewHolder {
        private TextView challengeType;
        private TextView challengeName;
        private View challengeAccepted;
        private TextView challengeStartDate;
        private TextView challengeEndDate;
        private TextView challengeStartDay;
        private TextView challengeEndDay;
        private TextView numMembers;
        private View challengeInvite;
        private View dateRange;
        private Button joinChallengeButton;

        public ViewHolder(ViewGroup parent, ActivityTypeManagerHelper activityTypeManagerHelper) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_challenge_story, parent, false), activityTypeManagerHelper);
            challengeType = (TextView) itemView.findViewById(R.id.challengeType);
            challengeName = (TextView) itemView.findViewById(R.id.challengeName);
            challengeAccepted = itemView.findViewById(R.id.challengeAccepted);
            challengeStartDate = (TextView) itemView.findViewById(R.id.challengeStartDate);
            challengeEndDate = (TextView) itemView.findViewById(R.id.challengeEndDate);
            challengeStartDay = (TextView) itemView.findViewById(R.id.challengeStartDay);
            challengeEndDay = (TextView) itemView.findViewById(R.id.challengeEndDay);
            numMembers = (TextView) itemView.findViewById(R.id.numMembers);
            challengeInvite = itemView.findViewById(R.id.challengeInvite);
            dateRange = itemView.findViewById(R.id.dateRange);
            joinChallengeButton = (Button) itemView.findViewById(R.id.joinChallengeBtn);
            joinChallengeButton.setOnClickListener(new MyJoinButtonListener());
        }

        @Override
        protected void setStoryHeaderClickListener(){
            // Disable so whole story isn't clickable
        }

        @Override
        public boolean isLikingEnabled() {
            return false;
        }

        @Override
        public boolean isCommentingEnabled() {
            return false;
        }

        public void populateChallenge(ActivityStoryGroupObject groupObject){
            challengeType.setText(buildChallengeDescription(groupObject));
            challengeName.setText(groupObject.getName());
            challengeStartDate.setText(DateFormat.format(dateFormat, groupObject.getStartTime()));
            challengeEndDate.setText(DateFormat.format(dateFormat, groupObject.getEndTime()));
            // dateFormat and dayFormatter come from the base holder; day names are upper-cased for
            // display.
            challengeStartDay.setText(DateFormat.format(dayFormatter, groupObject.getStartTime()).toString().toUpperCase());
            challengeEndDay.setText(DateFormat.format(dayFormatter, groupObject.getEndTime()).toString().toUpperCase());
            // Members and pending invites are counted together; for example, 3 users and 2 invites
            // give 5, which also picks the plural form.
            int challengeMembers = groupObject.getGroupUserCount() + groupObject.getGroupInviteCount();
            numMembers.setText(context.getResources().getQuantityString(R.plurals.challenge_members, challengeMembers, challengeMembers));
            // An accepted invite shows the accepted message instead of the button.
            showJoinButton(!groupObject.getInviteAccepted());
        }

        private class MyJoinButtonListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps cannot send several
                // joins.
                joinChallengeButton.setEnabled(false);
                ((GroupItem)feedItem).joinClicked();
            }
        }

        public void showJoinButton(boolean showJoinButton){
            if (showJoinButton) {
                // show join button
                joinChallengeButton.setEnabled(true);
                // Enabling is needed here because a join tap disables the button, and a failed
                // join comes back through this branch.
                challengeAccepted.setVisibility(View.GONE);
                joinChallengeButton.setVisibility(View.VISIBLE);
                dateRange.setVisibility(View.VISIBLE);
                challengeInvite.setBackgroundResource(R.drawable.challenge_border);
            } else {
                // show accepted Message
                challengeAccepted.setVisibility(View.VISIBLE);
                // Hiding the button and the date range leaves the accepted message on the gradient
                // background.
                joinChallengeButton.setVisibility(View.GONE);
                dateRange.setVisibility(View.GONE);
                challengeInvite.setBackgroundResource(R.drawable.challenge_grad);
            }
        }

        /**
         * A missing data field or data field id is logged and yields an empty description.
         * Otherwise the description is built from the data field id, period, start time and end
         * time.
         */
        private String buildChallengeDescription(ActivityStoryGroupObject group) {
            String message = "";

            if (group != null && (group.getDataField() == null || group.getDataField().getId() == null)) {
                MmfLogger.warn("Challenege DataField is null, and that should probably not happen: " +
                        group.getId() + " name: " + group.getName());
            } else {
                message = buildChallengeDescription(group.getDataField().getId(), group.getPeriod(), group.getStartTime(), group.getEndTime());
            }

            return message;
        }
    }
}
