/*
 * Opens the screen for one activity story named by a deep link. The story id is read from the
 * incoming data URI, built into a story reference and fetched by an ExecutorTask. When the task
 * finishes, the story's object type picks the destination: workout stories open the workout detail
 * screen, and any other story opens the story screen. A failed fetch is logged and reported
 * through the inherited callback. The task field lets one fetch run at a time and is cleared when
 * the task finishes or the router is cancelled.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.net.Uri;

import com.velvadex.android.activity.feed.ActivityStoryFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryRef;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;

import javax.inject.Inject;

public class FeedStoryItemRouter extends DeepLinkRouter {
    @Override
    public void handleRoute(DeepLink deepLink) {
        // The id comes from the inherited intent's data string; the deepLink argument is not read
        // here.
        Uri uri = Uri.parse(intent.getDataString());
        // The story id is the path's last segment: mmapps://feed_story_item/7 has the path "/7".
        loadStory(uri.getLastPathSegment());
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    @Inject ActivityStoryManager activityStoryManager;
    private FetchActivityStoryTask fetchActivityStoryTask;

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Only links whose location code is 20 are claimed by this router.
        return deepLink.getLocation() == 20;
    }

    @Override
    public void cancel() {
        // With no fetch pending this does nothing; clearing the field lets a later route start a
        // new task.
        if (fetchActivityStoryTask != null) {
            fetchActivityStoryTask.cancel();
            fetchActivityStoryTask = null;
        }
    }

    private void loadStory(String id) {
        ActivityStoryRef ref = ActivityStoryRef.getBuilder().setId(id).build();
        // While a fetch is pending, a new route is dropped: its ref is built but unused, so the
        // first story requested is the one shown.
        if (fetchActivityStoryTask == null) {
            fetchActivityStoryTask = new FetchActivityStoryTask(ref);
            fetchActivityStoryTask.execute();
        }
    }

    private class FetchActivityStoryTask extends ExecutorTask<Void,Void,ActivityStory> {
        private final ActivityStoryRef ref;

        public FetchActivityStoryTask(ActivityStoryRef ref) {
            this.ref = ref;
        }

        @Override
        protected ActivityStory onExecute(Void... params) {
            ActivityStory activityStory = null;
            // A UaException is logged and swallowed, so null comes back and onPostExecute takes
            // the failure branch.
            try {
                activityStory = activityStoryManager.fetchActivityStory(ref);
            } catch (UaException e) {
                MmfLogger.error("Failed to get story", e);
            }

            return activityStory;
        }

        @Override
        protected void onPostExecute(ActivityStory activityStory) {
            if (activityStory != null) {
                if (activityStory.getObject().getType() == ActivityStoryObject.Type.WORKOUT) {
                    // The cast relies on WORKOUT-typed objects being ActivityStoryWorkoutObject
                    // instances; the detail screen receives only the workout ref.
                    ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) activityStory.getObject();
                    singleIntent(WorkoutDetailFragment.class,
                            WorkoutDetailFragment.createAgs(workoutObject.getWorkoutRef()));
                } else {
                    singleIntent(ActivityStoryFragment.class,
                            ActivityStoryFragment.createArgs(activityStory, false, 0));
                }
            } else {
                MmfLogger.error("FeedStoryItemRouter failed to fetch ActivityStory");
                // No exception reaches this point, so failure is reported with null.
                callback.onFailure(null);
            }
        }

        @Override
        protected void onFinally() {
            // Clearing the field here lets the next route start a fetch.
            fetchActivityStoryTask = null;
        }
    }
}
