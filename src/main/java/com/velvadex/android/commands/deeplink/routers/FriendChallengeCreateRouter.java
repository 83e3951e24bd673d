/*
 * Opens the create-challenge screen from a deep link, prefilled from two optional query
 * parameters. The data-type value is turned into a challenge type. An activity-type id, when
 * present, is fetched through the activity-type manager with a callback that carries the challenge
 * type. Without an id, the screen opens at once through singleIntent with a null activity type.
 * After a fetch, the callback either logs and reports the error, or hands the inherited callback
 * two host-activity intents: the joined-challenges list, then the create screen with the fetched
 * type.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import javax.inject.Inject;

public class FriendChallengeCreateRouter extends DeepLinkRouter {
    /**
     * Prefix for log messages from this router and its callback.
     */
    private static final String TAG = "FriendChallengeCreateRouter";

    @ForApplication
    @Inject Context context;

    @Inject ActivityTypeManager activityTypeManager;

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadChallengeCreate(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Only links whose location code is 30 are claimed by this router.
        return deepLink.getLocation() == 30;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    private void loadChallengeCreate(DeepLink deepLink) {
        // Stays null when the data-type parameter is absent, and is passed on as null to the
        // create screen on either path.
        ChallengeType challengeType = null;
        String dataType = deepLink.getQueryParam(DeepLinkParam.DATA_TYPE_FIELD);
        if (dataType != null) {
            challengeType = ChallengeType.getType(dataType);
        }

        String activityId = deepLink.getQueryParam(DeepLinkParam.ACTIVITY_TYPE);
        // Only an activity id triggers a fetch; without one, the create screen opens immediately.
        if(activityId != null) {
            ActivityTypeRef activityTypeRef = ActivityTypeRef.getBuilder()
                    .setActivityTypeId(activityId)
                    .build();
            // The fetch result arrives in the callback, so the challenge type parsed above travels
            // with it.
            activityTypeManager.fetchActivityType(activityTypeRef, new MyActivityTypeFetchCallback(challengeType));
        } else {
            singleIntent(CreateChallengeFragment.class,
                    CreateChallengeFragment.createArgs(challengeType, null));
        }
    }

    private class MyActivityTypeFetchCallback implements FetchCallback<ActivityType> {
        final ChallengeType challengeType;

        private MyActivityTypeFetchCallback(ChallengeType challengeType) {
            this.challengeType = challengeType;
        }

        @Override
        public void onFetched(ActivityType entity, UaException exception) {
            // On error no screen is opened; the exception goes to the failure callback.
            if (exception != null) {
                MmfLogger.error(TAG + " Error fetching activity type", exception);
                callback.onFailure(exception);
            } else {
                Intent intent = HostActivity.createHostActivityIntent(context,
                        CreateChallengeFragment.class,
                        CreateChallengeFragment.createArgs(challengeType, entity),
                        false);
                // The list intent is passed first, ahead of the create screen's intent.
                callback.onHostActivityIntents(getIntent(), intent);
            }
        }

        /**
         * Intent for the joined challenges list, placed before the target intent.
         */
        private Intent getIntent() {
            return HostActivity.createHostActivityIntent(context,
                    ChallengesFragment.class,
                    ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), false);
        }
    }

}
