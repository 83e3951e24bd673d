/*
 * Handles deep links with location code 15 by opening RoutesFragment built with createArgs(0); no
 * query parameter is read.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesMineRouter extends DeepLinkRouter {
    /**
     * Constant true flags, so isEnabledInsideApp and isEnabledOutsideApp both always return true.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * No-argument injectable constructor; only the DeepLinkRouter members are injected after
     * creation.
     */
    @Inject
    public RoutesMineRouter() {
    }

    @Override
    public void handleRoute(final DeepLink deepLink) {
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs(0));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 15;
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
