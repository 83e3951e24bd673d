/*
 * Handles deep links with location code 14 by opening RoutesFragment built with createArgs(1),
 * ignoring the link's query parameters.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesBookmarkedRouter extends DeepLinkRouter {
    /**
     * Both flags are fixed at true, so both isEnabled methods always report the router enabled.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Injectable no-argument constructor; the adapter instantiates it and then injects only
     * DeepLinkRouter members.
     */
    @Inject
    public RoutesBookmarkedRouter() {
    }

    @Override
    public void handleRoute(final DeepLink deepLink) {
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs(1));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 14;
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
