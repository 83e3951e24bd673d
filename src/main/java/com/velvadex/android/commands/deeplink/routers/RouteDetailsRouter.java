/*
 * Handles deep links with location code 11 by opening a RouteDetailsFragment for the route named
 * by the link's ID parameter.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RouteDetailsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.route.RouteRef;

import javax.inject.Inject;

public class RouteDetailsRouter extends DeepLinkRouter {
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Marked for injection so the adapter can create it with new and then inject the
     * DeepLinkRouter members.
     */
    @Inject
    public RouteDetailsRouter() {
    }

    @Override
    public void handleRoute(final DeepLink deepLink) {
        // No hasParam check is made here, so the ID is forwarded exactly as getQueryParam returns
        // it.
        loadRouteDetails(deepLink.getQueryParam(DeepLinkParam.ID));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 11;
    }

    private void loadRouteDetails(String id) {
        WorkoutInfo wi = new WorkoutInfo();
        wi.setRouteId(Utils.strToLong(id));
        // The string ID is wrapped unchanged in a RouteRef, and false is passed as the second
        // createArgs argument.
        singleIntent(RouteDetailsFragment.class, RouteDetailsFragment.createArgs(RouteRef.getBuilder().setId(id).build(), false));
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
