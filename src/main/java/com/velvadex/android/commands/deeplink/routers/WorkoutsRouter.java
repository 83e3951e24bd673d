/*
 * Routes workout deeplinks with location 4, 5 or 10. A link with an ID parameter starts a
 * background fetch of that workout; once the fetch succeeds, the workout detail screen opens,
 * optionally with the comment keyboard shown. A link without an ID opens the dashboard on the
 * workouts tab. The single in-flight fetch task is kept in a field that loadStory sets, onFinally
 * clears and cancel aborts. Because the router is a singleton, that field is shared by every link
 * it handles.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WorkoutsRouter extends DeepLinkRouter{

    @Inject
    WorkoutManager workoutManager;

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public WorkoutsRouter() {
    }

    @Override
    public void handleRoute(DeepLink data) {
        if (data.hasParam(DeepLinkParam.ID)) {
            // Bundle.getBoolean returns false when "focus_comment" is absent, so the keyboard is
            // shown only when the launching intent sets it to true.
            boolean commentFocus = intent.getExtras().getBoolean("focus_comment");
            if (commentFocus) {
                loadStory(data.getQueryParam(DeepLinkParam.ID), true);
            } else {
                loadStory(data.getQueryParam(DeepLinkParam.ID), false);
            }
        } else {
            // Without an ID, no fetch is made and the dashboard opens on the workouts tab straight
            // away.
            singleIntent(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS));
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink data) {
        return data.getLocation() == 10
                || data.getLocation() == 5
                || data.getLocation() == 4;
    }

    @Override
    public void cancel() {
        // Clearing the field after cancelling lets the next loadStory start a new task.
        if (fetchWorkoutStoryTask != null) {
            fetchWorkoutStoryTask.cancel();
            fetchWorkoutStoryTask = null;
        }
    }

    private FetchWorkoutStoryTask fetchWorkoutStoryTask;

    private void loadStory(String workoutId, boolean showKeyboard) {
        // TODO should this be a workout or activity story ref builder?
        WorkoutRef detailRef = WorkoutRef.getBuilder()
                .setId(workoutId)
                .build();

        // While a fetch is still running, a second link is dropped: its id and keyboard flag are
        // ignored, and the screen that opens is the first workout's.
        if (fetchWorkoutStoryTask == null) {
            fetchWorkoutStoryTask = new FetchWorkoutStoryTask(detailRef, showKeyboard);
            fetchWorkoutStoryTask.execute();
        }
    }

    private class FetchWorkoutStoryTask extends ExecutorTask<Void, Void, Workout> {

        private final WorkoutRef ref;
        private final boolean showKeyboard;

        FetchWorkoutStoryTask(WorkoutRef ref, boolean showKeyboard) {
            this.ref = ref;
            this.showKeyboard = showKeyboard;
        }

        @Override
        protected Workout onExecute(Void... voids) {
            Workout workout = null;

            try {
                // A UaException is logged and becomes a null result, which onPostExecute treats as
                // a failure.
                workout = workoutManager.fetchWorkout(ref, false);
            } catch (UaException e) {
                MmfLogger.error("Failed to get story", e);
            }

            return workout;
        }

        @Override
        protected void onPostExecute(Workout workout) {
            // Only the ref and the flag are passed on; the fetched Workout serves only to confirm
            // that the fetch succeeded.
            if (workout != null) {
                loadWorkout(ref, showKeyboard);
            } else {
                MmfLogger.error("WorkoutsRouter failed to fetch ActivityStory");
                // The workout could not be fetched, report the failure
                callback.onFailure(null);
            }
        }

        @Override
        protected void onFinally() {
            // Resetting the field here is what lets loadStory accept a later link.
            fetchWorkoutStoryTask = null;
        }
    }

    private void loadWorkout(WorkoutRef ref, boolean showKeyboard) {
        singleIntent(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(ref, null, showKeyboard));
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
