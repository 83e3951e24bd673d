/*
 * Handles location code 36. When the link carries an id query parameter, it builds a UserGoalRef
 * from that id and opens GoalDetailFragment. Otherwise it falls back to GoalsFragment with default
 * arguments, which is the same screen that PersonalGoalsRouter opens for location 35. Both enable
 * flags are fixed at true.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.goals.GoalDetailFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;

import javax.inject.Inject;

public class PersonalGoalsDetailsRouter extends DeepLinkRouter {
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public PersonalGoalsDetailsRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadPersonalGoalsDetails(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 36;
    }

    private void loadPersonalGoalsDetails(DeepLink deepLink) {
        String id = deepLink.getQueryParam(DeepLinkParam.ID);
        // Only a missing id, returned as null, takes the fallback. An empty id string still goes
        // to the detail branch and is used as the goal's id.
        if (id == null) {
            singleIntent(GoalsFragment.class, GoalsFragment.createArgs());
        } else {
            UserGoalRef goalRef = UserGoalRef.getBuilder()
                    .setId(id)
                    .build();
            singleIntent(GoalDetailFragment.class, GoalDetailFragment.createArgs(goalRef));
        }
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
