/*
 * Handles location code 47. When the link has an id parameter, it maps that id to an upgrade plan
 * and opens PremiumUpgradeFragment. Otherwise it opens DashboardFragment on the workouts tab. Both
 * enable flags are fixed at true.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

public class PurchaseRouter extends DeepLinkRouter {
    /**
     * These are the two id values matched in loadPurchaseWithId. "1month" selects ONE_MONTH and
     * "12month" selects ONE_YEAR.
     */
    private static final String PREMIUM_ONE_MONTH = "1month";
    private static final String PREMIUM_ONE_YEAR = "12month";

    @Inject protected PremiumProductHelper productHelper;

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public PurchaseRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // hasParam alone chooses the branch, so a link without an id never reaches the upgrade
        // screen.
        if (deepLink.hasParam(DeepLinkParam.ID)) {
            loadPurchaseWithId(deepLink.getQueryParam(DeepLinkParam.ID), true);
        } else {
            singleIntent(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS));
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 47;
    }

    private void loadPurchaseWithId(String id, boolean createToUpgrade) {
        // This stays null for any id other than the two constants, such as "6month", and that null
        // is passed to createArgs unchanged.
        PremiumUpgradeFragment.UpgradeTypes upgradeType = null;

        switch (id) {
            case PREMIUM_ONE_MONTH:
                upgradeType = PremiumUpgradeFragment.UpgradeTypes.ONE_MONTH;
                break;
            case PREMIUM_ONE_YEAR:
                upgradeType = PremiumUpgradeFragment.UpgradeTypes.ONE_YEAR;
                break;
            default:
                break;
        }
        // The first two arguments are fixed at true and false, the same as in MvpRouter, with the
        // selected plan or null passed as the third.
        singleIntent(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false, upgradeType));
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
