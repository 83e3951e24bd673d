/*
 * Routes the deeplink whose location is 43 to the dashboard with the training plan tab selected.
 * Both enablement flags are constant true, so the router is active inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * A DeepLinkRouter implementation used for deeplinks to the training plan tab
 */
public class TrainingSessionsRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public TrainingSessionsRouter() {
    }

    @Override
    public void handleRoute(DeepLink data) {

        // The link's parameters are ignored: every matching link opens the same MY_PLAN tab.
        singleIntent(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink data) {
        return data.getLocation() == 43;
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
