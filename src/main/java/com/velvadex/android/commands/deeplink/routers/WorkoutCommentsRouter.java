/*
 * Opens the workout detail screen for the workout named by the link's ID parameter when the link
 * location is 6 or 7. handleRoute passes the ID straight to loadWorkoutComments. That method wraps
 * the ID in a WorkoutRef and launches the screen without fetching the workout first.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class WorkoutCommentsRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public WorkoutCommentsRouter() {
    }

    @Override
    public void handleRoute(DeepLink data) {
        loadWorkoutComments(data.getQueryParam(DeepLinkParam.ID));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink data) {
        // Locations 6 and 7 lead to the same screen; no other location is accepted.
        return data.getLocation() == 7
                || data.getLocation() == 6;
    }

    private void loadWorkoutComments(String workoutId) {
        WorkoutRef detailRef = WorkoutRef.getBuilder()
                .setId(workoutId)
                .build();

        // This uses the one-argument createAgs overload, so no keyboard flag is passed to the
        // detail screen.
        singleIntent(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(detailRef));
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
