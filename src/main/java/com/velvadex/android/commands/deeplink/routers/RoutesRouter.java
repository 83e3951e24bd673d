/*
 * Handles deep links with location code 12 by opening RoutesFragment with the no-argument
 * createArgs(); the link's query parameters are ignored.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesRouter extends DeepLinkRouter {
    /**
     * Constant true values, so both isEnabled methods always return true.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * The adapter calls this empty constructor, then injects only the DeepLinkRouter members.
     */
    @Inject
    public RoutesRouter() {
    }

    @Override
    public void handleRoute(final DeepLink deepLink) {
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 12;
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
