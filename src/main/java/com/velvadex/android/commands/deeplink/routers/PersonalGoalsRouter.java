/*
 * Handles location code 35 by always opening GoalsFragment with default arguments, and it ignores
 * the link's parameters. Unlike the other routers, it returns true from both enable checks
 * directly instead of through fields.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class PersonalGoalsRouter extends DeepLinkRouter {

    @Inject
    public PersonalGoalsRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        singleIntent(GoalsFragment.class, GoalsFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 35;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

}
