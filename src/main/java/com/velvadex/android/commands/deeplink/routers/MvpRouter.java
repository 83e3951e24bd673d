/*
 * Handles deep links with location code 25. It stores the link's product query parameter on the
 * injected PremiumProductHelper and then opens PremiumUpgradeFragment in a single intent. Both
 * enable flags are fixed at true, so the router is active for links opened inside or outside the
 * app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

public class MvpRouter extends DeepLinkRouter {
    /**
     * The adapter's injectMembers sets this field, and it is null before that, so handleRoute
     * needs an injected instance.
     */
    @Inject protected PremiumProductHelper productHelper;

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Override
    public void handleRoute(DeepLink deepLink) {
        // This is null when the link has no product parameter, and it is passed on to the helper
        // unchecked.
        String product = deepLink.getQueryParam(DeepLinkParam.PRODUCT);
        productHelper.setCustomProductId(product);
        singleIntent(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 25;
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
