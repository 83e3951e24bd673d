/*
 * Drives the feed screens in Robolectric against the API that StandInServersApplication serves,
 * with a user signed in before each test. Each test first writes activity stories through
 * StandInAccounts.create, then opens a screen and reads what it shows, either as the visible texts
 * of the view tree or as the story ids in the feed's adapter. Asynchronous loads are awaited with
 * waitFor on a condition rather than fixed delays. The refresh tests fire SwipeRefreshLayout's
 * listener by reflection, because the widget has no public call that runs it.
 */
package com.velvadex.android.activity.feed;

import static com.velvadex.android.testsupport.StandInAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.activitystory.ActivityStoryRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Feed stories on the stand-in servers, signed in: a feed_story_item link opens the story its id
 * names, the feed shows a challenge's leaderboard story and a workout's cadence highlight, and a
 * pull to refresh drops a next page still loading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class FeedStoriesTest {

    /**
     * Id of the signed-in user; status() and the workout story use it as the actor, so the stories
     * belong to this user.
     */
    private String userId;

    @Before
    public void signIn() throws Exception {
        userId = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
    }

    @Test
    public void aFeedStoryLinkOpensTheStoryItsIdNames() throws Exception {
        // A second story follows the first so the check below shows that the link picked the story
        // by its id and not whichever story came first.
        StandInAccounts.create("/v7.1/activity_story/", status("First"));
        String id = StandInAccounts.create("/v7.1/activity_story/", status("Second"));
        HostActivity host = HostScreens.start(new Intent(Intent.ACTION_VIEW, Uri.parse("mmapps://feed_story_item/" + id)));

        // The link only routes: the story screen comes from the intent HostScreens.nextIntent
        // returns, whose fragment-class extra must name ActivityStoryFragment.
        Intent next = HostScreens.nextIntent(host);
        assertEquals(ActivityStoryFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        List<String> shown = texts(HostScreens.showing(next, ActivityStoryFragment.class).getActivity().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Second"));
    }

    @Test
    public void theFeedShowsALeaderboardStoryAndAWorkoutsCadence() throws Exception {
        StandInAccounts.create("/v7.1/activity_story/", "{\"actor\": {\"type\": \"group\", \"id\": \"5\", \"name\": \"Week of miles\"},"
                + " \"object\": {\"type\": \"group_leaderboard\", \"id\": \"5\"}, \"template\": \"Standings\","
                + " \"published\": \"2026-12-01T10:00:00.000Z\"}");
        // Duration and steps are present but only cadence is a highlight key, so the feed must
        // show 172 and leave out the step count 5400.
        StandInAccounts.create("/v7.1/activity_story/", "{\"actor\": {\"type\": \"user\", \"id\": \"" + userId + "\", \"title\": \"Rae Runner\"},"
                + " \"object\": {\"type\": \"workout\", \"workout_id\": \"9\", \"duration\": 1800, \"steps\": 5400,"
                + " \"cadence\": 172, \"highlights\": [{\"key\": \"cadence\"}]}, \"published\": \"2026-12-01T09:00:00.000Z\"}");
        HostActivity host = StandInAccounts.open(ActivityFeedFragment.class, ActivityFeedFragment.createArgs());
        // Waiting for the cadence text lets the feed load; the texts are then read once more for
        // all three checks.
        waitFor(() -> texts(host.getWindow().getDecorView()).contains("172"));
        List<String> shown = texts(host.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Week of miles"));
        assertTrue(shown.toString(), shown.contains("172"));
        assertTrue(shown.toString(), !shown.contains("5400"));
    }

    @Test
    public void aPullToRefreshThatFindsNoStoriesShowsTheEmptyView() throws Exception {
        String id = StandInAccounts.create("/v7.1/activity_story/", status("Soon gone"));
        ActivityFeedFragment feed = (ActivityFeedFragment) HostScreens.showing(HostActivity.createHostActivityIntent(
                RuntimeEnvironment.getApplication(), ActivityFeedFragment.class, ActivityFeedFragment.createArgs(), true),
                ActivityFeedFragment.class);
        // The feed hosts its list in a child fragment; that first child's view holds the recycler,
        // the swipe container and the empty view.
        View list = feed.getChildFragmentManager().getFragments().get(0).getView();
        waitFor(() -> texts(list).contains("Soon gone"));
        // A one-element array is the flag the callback sets, since a lambda may only capture
        // effectively final locals.
        boolean[] deleted = new boolean[1];
        feed.activityStoryManager.deleteStory(ActivityStoryRef.getBuilder().setId(id).build(), (ref, e) -> deleted[0] = true);
        waitFor(() -> deleted[0]);

        // The user pulls the list down.
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_container);
        // The listener sits in the private field mListener with no public method that calls it, so
        // the test reads it to trigger the refresh as a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) only shows the spinner and does not call the listener; doing both
        // reproduces a user's pull.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // With its only story deleted the refresh comes back empty; the empty view must show and
        // the spinner must have stopped.
        waitFor(() -> list.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertFalse(swipe.isRefreshing());
    }

    // A next page still loading when a pull to refresh clears the feed is dropped: the cleared
    // feed does not take it in, and the refresh shows its first page alone.
    @Test
    public void aPullToRefreshWhileTheNextPageLoadsShowsOnlyTheRefreshedFirstPage() throws Exception {
        // Twenty-five stories fill a first page of 20 and leave 5 for a next page, so canLoadNext
        // is true after the first load.
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            ids.add(StandInAccounts.create("/v7.1/activity_story/", status("Story " + i)));
        }
        ActivityFeedFragment feed = (ActivityFeedFragment) HostScreens.showing(HostActivity.createHostActivityIntent(
                RuntimeEnvironment.getApplication(), ActivityFeedFragment.class, ActivityFeedFragment.createArgs(), true),
                ActivityFeedFragment.class);
        View list = feed.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        FeedRecyclerAdapter adapter = (FeedRecyclerAdapter) recycler.getAdapter();
        waitFor(() -> storyIds(adapter).size() == 20 && adapter.canLoadNext());

        // The user scrolls to the end of the first page and the next page is asked for; its
        // answer then waits in the main thread's queue, not yet shown.
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        // While this block holds the API server object's lock, the next-page request is sent but
        // not answered: canLoadNext turns false once scrolling to the twentieth row (index 19) has
        // started the load.
        synchronized (app.getApiServer()) {
            recycler.scrollToPosition(19);
            ShadowLooper.idleMainLooper();
            assertFalse(adapter.canLoadNext());
        }
        // Polls every 10 ms, at most 200 times (about 2 seconds), until the main looper has a task
        // queued, the late page's answer; if none comes the loop just ends.
        for (int i = 0; i < 200 && ShadowLooper.shadowMainLooper().isIdle(); i++) {
            Thread.sleep(10);
        }

        // The user pulls the list down before that page is shown; the refresh's fetch is held
        // at the server until the late page has been delivered.
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_container);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The lock is taken again so the refresh's own request stays unanswered; idling the looper
        // then runs the queued page after the refresh has cleared the feed, and the adapter must
        // list no stories.
        synchronized (app.getApiServer()) {
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            ShadowLooper.idleMainLooper();
            assertEquals("the cleared feed took in the late next page", List.of(), storyIds(adapter));
        }
        // Once the lock is released the refresh's answer can arrive; the spinner stopping marks it
        // handled, and idling runs anything it posted.
        waitFor(() -> !swipe.isRefreshing());
        ShadowLooper.idleMainLooper();
        // Exactly the first 20 stories created, in that order, with nothing from the late page,
        // and a next page offered again.
        assertEquals(ids.subList(0, 20), storyIds(adapter));
        assertTrue(adapter.canLoadNext());
    }

    /** The ids of the stories the feed lists, in order. */
    private static List<String> storyIds(FeedRecyclerAdapter adapter) {
        // Rows whose item or story is null are skipped, so only story rows add an id.
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FeedItem item = adapter.getItem(i);
            if (item != null && item.getStory() != null) {
                ids.add(item.getStory().getId());
            }
        }
        return ids;
    }

    /** The user's status post as the API keeps it. */
    private String status(String text) {
        // The text goes into the JSON unescaped, so it must hold no double quote or backslash.
        return "{\"actor\": {\"type\": \"user\", \"id\": \"" + userId + "\", \"title\": \"Rae Runner\"},"
                + " \"verb\": \"post\", \"published\": \"2026-12-01T08:00:00.000Z\","
                + " \"object\": {\"type\": \"status\", \"text\": \"" + text + "\"}}";
    }

    /**
     * Collects depth first, in child order, the text of each TextView that is shown, meaning it
     * and all its ancestors are visible; hidden views are still walked but add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
