/*
 * Handles deep links with location code 27 by opening SettingsFragment with its no-argument
 * createArgs(); no query parameter is read.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class SettingsRouter extends DeepLinkRouter {
    /**
     * Both fixed at true, so the router is always enabled for both isEnabled checks.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Injectable no-argument constructor; after creation only the DeepLinkRouter members are
     * injected.
     */
    @Inject
    public SettingsRouter() {
    }

    @Override
    public void handleRoute(final DeepLink deepLink) {
        singleIntent(SettingsFragment.class, SettingsFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 27;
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
