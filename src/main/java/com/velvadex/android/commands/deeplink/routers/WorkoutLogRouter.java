/*
 * Handles deeplinks with location 8 or 9 by opening the workout edit screen, built with
 * createArgs(true), for every matching link regardless of its parameters. Both enablement flags
 * are constant true, so the router is active inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class WorkoutLogRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public WorkoutLogRouter() {
    }

    @Override
    public void handleRoute(DeepLink data) {
        singleIntent(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(true));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink data) {
        return data.getLocation() == 8
                || data.getLocation() == 9;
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
