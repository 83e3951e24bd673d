/*
 * Claims four location codes, 23, 24, 40 and 41, and handles each of them the same way. It opens
 * the connect fragment imported here, with null for its first two arguments and true for the
 * third. The link's query parameters are never read, and both enable flags are fixed at true.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class NutritionRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public NutritionRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadNutrition();
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        int deeplinkLocation = deepLink.getLocation();
        // The order of the checks does not change the result. For example, location 40 returns
        // true and location 25 returns false.
        return deeplinkLocation == 23 || deeplinkLocation == 24 || deeplinkLocation == 41 || deeplinkLocation == 40;
    }

    private void loadNutrition() {
        singleIntent(MyFitnessPalConnectFragment.class, MyFitnessPalConnectFragment.createArgs(null, null, true));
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
