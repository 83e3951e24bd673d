/*
 * Sends a user from a challenge deep link to the matching challenge screen. With no challenge id,
 * it opens the challenges list at once. Otherwise it fetches the group, adding the invitation code
 * when given, then pages through the group's users looking for the current user. A member goes to
 * the leaderboard, a non-member of a supported group goes to challenge details, and an unsupported
 * group goes to the joined list. The group callback starts the user-list fetch, and the user-list
 * callback refetches itself for each further page; any fetch error is logged and reported as
 * failure.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupRef;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Handles all the modes of adding a user to a challenge.
 */
public class FriendChallengeJoinRouter extends DeepLinkRouter {
    /**
     * Prefix for log messages from this router and its callbacks.
     */
    private static final String TAG = "FriendChallengeJoinRouter";

    @ForApplication
    @Inject Context context;

    @Inject UserManager userManager;
    @Inject GroupManager groupManager;
    @Inject GroupUserManager groupUserManager;

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadChallengeJoin(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Only links whose location code is 31 are claimed by this router.
        return deepLink.getLocation() == 31;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    private void loadChallengeJoin(DeepLink deepLink) {
        String challengeId = deepLink.getQueryParam(DeepLinkParam.ID);
        String invitationCode = deepLink.getQueryParam(DeepLinkParam.INVITATION_CODE);

        // Without an id there is no fetch; the challenges list opens with its default arguments.
        if (challengeId == null) {
            singleIntent(ChallengesFragment.class, ChallengesFragment.createArgs());
        } else {
            GroupRef.Builder refBuilder = GroupRef.getBuilder()
                    .setGroupId(challengeId);
            // The invitation code is set on the ref only when the link carries one.
            if(invitationCode != null) {
                refBuilder.setInvitationCode(invitationCode);
            }
            groupManager.fetchGroup(refBuilder.build(), new MyFetchGroupCallback());
        }
    }

    /**
     * First step of the chain: a fetched group starts a fetch of its first user-list page, and the
     * group is handed to the list callback.
     */
    private class MyFetchGroupCallback implements FetchCallback<Group> {
        @Override
        public void onFetched(Group group, UaException exception) {
            if (exception != null) {
                MmfLogger.error(TAG + " Error fetching group", exception);
                callback.onFailure(exception);
            } else {
                groupUserManager.fetchGroupUserList(group.getGroupUserListRef(), new MyFetchGroupUserListCallback(group));
            }
        }
    }

    private class MyFetchGroupUserListCallback implements FetchCallback<EntityList<GroupUser>> {
        /**
         * Kept across every page so the destination screen can be built for this group once
         * membership is settled.
         */
        final Group group;

        private MyFetchGroupUserListCallback(Group group) {
            this.group = group;
        }

        @Override
        public void onFetched(EntityList<GroupUser> entity, UaException exception) {
            if (exception != null) {
                MmfLogger.error(TAG + " Error fetching group", exception);
                // An error on any page ends the search and reports failure; no screen opens.
                callback.onFailure(exception);
            } else {
                // Unsupported groups skip the membership scan and go to the joined-challenges
                // list.
                boolean supportedGroup = ChallengeModel.isSupportedGroup(group);
                if (supportedGroup) {
                    // check if current user is part of leaderboard group already
                    boolean userInChallenge = false;
                    // Scans only the current page, comparing user ids with equals and stopping at
                    // the first match.
                    for (GroupUser groupUser : entity.getAll()) {
                        if (groupUser.getUserRef().getId().equals(userManager.getCurrentUserRef().getId())) {
                            userInChallenge = true;
                            break;
                        }
                    }

                    // Example: page one lacks the user and has a next page, so page two is
                    // fetched. If page two holds the user, the leaderboard opens; if page two is
                    // the last page and lacks the user, the details screen opens.
                    if (userInChallenge) {
                        // send to leaderboard
                        Intent intent = HostActivity.createHostActivityIntent(context,
                                LeaderBoardFragment.class,
                                LeaderBoardFragment.createArgs(group),
                                false);
                        callback.onHostActivityIntents(intent);
                    } else if (entity.hasNext()) {
                        // Passing this reuses the same callback, and so the same group, for the
                        // next page.
                        groupUserManager.fetchGroupUserList(entity.getNextPage(), this);
                    } else {
                        // send to challenge details view
                        Intent intent = HostActivity.createHostActivityIntent(context,
                                ChallengeDetailsFragment.class,
                                ChallengeDetailsFragment.createArgs(group, true),
                                false);
                        callback.onHostActivityIntents(intent);
                    }
                } else {
                    Intent intent = getIntent();
                    callback.onHostActivityIntents(intent);
                }
            }
        }


        /**
         * Intent for the joined challenges list.
         */
        private Intent getIntent() {
            return HostActivity.createHostActivityIntent(context,
                    ChallengesFragment.class,
                    ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), false);
        }


    }


}
