/*
 * Handles deep links with location code 13 by opening RoutesFragment built with createArgs(2),
 * without reading any query parameter.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesNearbyRouter extends DeepLinkRouter {
    /**
     * Fixed at true, so the router reports itself enabled for both isEnabled checks.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Injectable no-argument constructor; the adapter builds it with new and then injects the
     * DeepLinkRouter members.
     */
    @Inject
    public RoutesNearbyRouter() {
    }

    @Override
    public void handleRoute(final DeepLink deepLink) {
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs(2));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 13;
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
