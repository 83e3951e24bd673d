/*
 * Shows a feed of activity stories in a RecyclerView, with pull-to-refresh, paging on scroll, a
 * loading spinner and an empty state. When the fragment resumes before pending workouts have been
 * loaded, it asks PendingWorkoutManager for ready pending workouts; MyPendingWorkoutCallback
 * converts them and calls loadFeed, and MyFeedFetchCallback then fills the shared adapter with
 * stories, rows for pending workouts, a row for a just-saved workout and possibly a
 * suggested-challenge row. Event-bus events for loaded stories, likes and successful uploads call
 * reload, which clears the adapter, sets refreshing and runs the same pending-then-fetch chain
 * again. showView switches between the three visible states, and item clicks go to detail screens
 * through the parent ActivityFeedFragment or the host activity.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.VideoPlayerActivity;
import com.velvadex.android.activity.challenge.SuggestedChallengeChecker;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PhotoDialog;
import com.velvadex.android.activity.dialog.ShareWorkoutDialog;
import com.velvadex.android.activity.friend.FriendSearchFragment;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.activity.social.CreateLikeEvent;
import com.velvadex.android.activity.social.DeleteLikeEvent;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.workout.ActivityStoryLoadedEvent;
import com.velvadex.android.workout.WorkoutDetailController;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.sharethrough.sdk.Sharethrough;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryGroupActor;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitystory.ActivityStoryView;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.VideoAttachment;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Fragment for viewing a list of activities
 *
 */
public class ActivityFeedListFragment extends BaseFragment {

    // args
    private static final String MY_FEED = "myFeed";
    /**
     * Bundle key for the flag that is read into suggestChallenge in onCreateViewSafe.
     */
    private static final String SHOW_SUGGESTED_CHALLENGE = "showSuggestedChallenge";
    /**
     * Bundle key for a Parcelable Workout that is read into newSavedWorkout and shown as a row at
     * the top until a fetched story matches it.
     */
    public static final String NEW_SAVED_WORKOUT = "newSavedWorkout";

    // request codes
    public static final int STORY_DETAIL = 1;

    // dependencies
    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    UserManager userManager;
    @Inject
    SuggestedChallengeChecker suggestedChallengeChecker;
    @Inject
    SocialManager socialManager;
    @Inject
    FeatureChecker featureChecker;
    /**
     * A provider is injected so that each suggestion run gets a new task, because a cancelled task
     * is dropped and replaced.
     */
    @Inject
    Provider<SuggestedChallengeTask> suggestedChallengeTaskProvider;
    @Inject
    Provider<SuggestedChallengeItem> suggestedChallengeItemProvider;
    @Inject
    Provider<PhotoDialog> photoDialogProvider;
    /**
     * Each pending or newly saved workout needs its own row object, so rows come from this
     * provider instead of one shared instance.
     */
    @Inject
    Provider<WorkoutFeedItem> workoutItemProvider;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    WorkoutConverter workoutConverter;
    /**
     * The adapter is the only store of feed rows; fetch callbacks, listeners and the remove,
     * replace and add methods all change it directly.
     */
    @Inject
    FeedRecyclerAdapter adapter;
    @Inject
    Sharethrough sharethrough;

    // views
    private ProgressBar loadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private FloatingActionButton addBtn;

    // values
    private boolean myFeed = false;
    /**
     * Set by reload and by pull-to-refresh; it selects the refresh branch in MyFeedFetchCallback
     * and is cleared only when a fetch succeeds.
     */
    private boolean refreshing = false;
    private boolean suggestChallenge = false;
    /**
     * Built the first time loadFeed runs and reused on every later reload, so the user id and feed
     * view are fixed from then on.
     */
    private EntityListRef<ActivityStory> collectionRef;
    /**
     * Guards against opening two screens from repeated taps: the first click sets it, and
     * onResumeSafe or handleImage clear it.
     */
    private boolean storyClicked = false;
    private EndlessScrollListener scrollListener;
    private SuggestedChallengeTask suggestedChallengeTask;
    private MyFeedItemListener feedItemListener;
    private ActivityType activityType;
    /**
     * Only the first non-refresh fetch stores its result here; the refresh branch reads it to
     * decide between starting a new challenge task and restoring the old challenge row.
     */
    private EntityList<ActivityStory> storyCollection;
    private boolean scrollable = false;
    /**
     * Reset by reload so that MyLinearLayoutManager measures scrollability again once the reloaded
     * rows are laid out.
     */
    private boolean isScrollBehaviorSet = false;
    private SocialManager.SocialActivityRegistration socialActivityRegistration;
    private Workout newSavedWorkout;
    /**
     * Null means pending workouts have not been read yet, which makes onResumeSafe load them; an
     * empty list means they were read and none remain.
     */
    private List<Workout> pendingWorkouts;
    /**
     * Applied as a raw pixel offset below every row except the last one.
     */
    private static final int VERTICAL_ITEM_SPACE = 48;

    /**
     * The inject adapter's get relies on this no-argument constructor.
     */
    @Inject
    public ActivityFeedListFragment() {
        // empty constructor
    }

    /**
     * Method to init bundle data pass between activities
     *
     * @param myFeed
     */
    public static Bundle createArgs(boolean myFeed, boolean showSuggestedChallenge) {
        // Without a workout, NEW_SAVED_WORKOUT is absent and onCreateViewSafe reads
        // newSavedWorkout as null.
        Bundle args = new Bundle();
        args.putBoolean(MY_FEED, myFeed);
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        return args;
    }

    /**
     * Method to init bundle data pass between activities
     *
     * @param myFeed
     */
    public static Bundle createArgs(boolean myFeed, boolean showSuggestedChallenge, Workout workout) {
        Bundle args = new Bundle();
        args.putBoolean(MY_FEED, myFeed);
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        args.putParcelable(NEW_SAVED_WORKOUT, workout);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment has to be created with one of the
        // createArgs bundles.
        View view = inflater.inflate(R.layout.feed_list, container, false);
        Bundle args = getArguments();
        myFeed = args.getBoolean(MY_FEED);
        suggestChallenge = args.getBoolean(SHOW_SUGGESTED_CHALLENGE);
        newSavedWorkout = (Workout) args.getParcelable(NEW_SAVED_WORKOUT);
        getHostActivity().setContentTitle(R.string.activityFeed);
        // setup listener
        feedItemListener = new MyFeedItemListener();
        // The same listener instance is later passed to every pending-workout, saved-workout and
        // challenge row through init.
        adapter.setFeedItemListener(feedItemListener);
        // A change in ad availability only redraws the list; no rows are added or removed here.
        sharethrough.setOnStatusChangeListener(new MyOnStatusChangedListener());
        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // setup the swipe refresher view
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new MyOnRefreshListener());
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryDark, R.color.brandedTextColor,
                R.color.primary, R.color.white);

        // loading view
        loadingView = (ProgressBar) view.findViewById(R.id.progressBar);

        // init recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The floating button belongs to the host activity; showView hides it in the empty state
        // and shows it with the list.
        addBtn = getHostActivity().getFab();
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Created here but attached in onResumeSafe and detached in onPauseSafe, so paging only
        // runs while the fragment is resumed.
        scrollListener = new EndlessScrollListener(layoutManager);

        addBtn.setOnClickListener(new MyOnFabClickListener());

        // empty view
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        emptyView.configureImage(R.drawable.tour_icon_friends);
        // Text and button differ by feed; MyEmptyButtonListener checks the same myFeed flag to
        // choose the record screen or friend search.
        if (myFeed){
            emptyView.configureText(R.string.feed_empty_workouts, R.string.empty_feed);
            emptyView.configureButton(R.string.recordWorkoutNav, new MyEmptyButtonListener());
        } else {
            emptyView.configureText(R.string.feed_empty_activity, R.string.empty_feed);
            emptyView.configureButton(R.string.add_friends, new MyEmptyButtonListener());
        }

        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
    }

    @Override
    public void onResumeSafe() {
        // Clears the click guard so a story can be opened again after coming back from a detail
        // screen.
        storyClicked = false;
        // check for new workouts
        if (pendingWorkouts == null) {
            // Only on the first resume, or after a pending-workout error, is the spinner shown and
            // the chain started; later resumes keep the rows already shown.
            showView(loadingView);
            pendingWorkoutManager.getReadyPendingWorkout(new MyPendingWorkoutCallback());
        }

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPauseSafe() {
        super.onPauseSafe();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onStartSafe() {
        // Registration here is paired with unregister in onStopSafe, so bus events posted while
        // the fragment is stopped do not reach it.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        if (suggestedChallengeTask != null) {
            // Cancelling and dropping the task keeps a late suggestion from adding a row to the
            // adapter after the fragment has stopped.
            suggestedChallengeTask.cancel();
            suggestedChallengeTask = null;
        }
        adapter.clearImageCache();
        eventBus.unregister(this);
        super.onStopSafe();
    }

    private void showView(View view) {
        // Picks the state by view id, so only the progress bar, empty view and swipe container
        // have an effect; any other view changes nothing.
        switch (view.getId()) {
            case R.id.progressBar:
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case R.id.emptyView:
                swipeRefreshLayout.setVisibility(View.GONE);
                addBtn.hide();
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                scrollable = false;
                // The empty state is posted as not scrollable, together with 1 for the user's own
                // feed and 0 otherwise.
                eventBus.postAsync(new ScrollStateChangedEvent(false, myFeed ? 1 : 0));
                break;
            case R.id.swipe_container:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                addBtn.show();
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Method to load feed
     */
    private void loadFeed() {
        // build feed collection ref
        if(collectionRef == null) {
            // The list is of USER-type stories for the current user's id; the user's own feed also
            // sets the USER_ME view.
            ActivityStoryListRef.Builder builder = ActivityStoryListRef.getBuilder()
                    .setActivityStoryType(ActivityStoryType.USER)
                    .setId(userManager.getCurrentUserRef().getId());
            if (myFeed) {
                builder.setActivityStoryView(ActivityStoryView.USER_ME);
            }
            collectionRef = builder.build();
        }

        // fetch feed
        activityStoryManager.fetchActivityStoryList(collectionRef, new MyFeedFetchCallback());
    }

    /**
     * Method to update feed when story has been deleted
     * @param activityStoryId
     */
    public void remove(String activityStoryId){
        // The null checks make these public calls do nothing when they come before injection.
        if (adapter != null){
            adapter.remove(activityStoryId);
        }
    }

    public void remove(FeedItem item) {
        if (adapter != null) {
            adapter.remove(item);
        }
    }

    /**
     * Method to update feed when story has been edited
     * @param activityStory
     * @param position
     */
    public void replace(ActivityStory activityStory, int position){
        if (adapter != null){
            adapter.replace(activityStory, position);
        }
    }

    /**
     * Force reload
     */
    public void reload() {
        if (adapter != null){
            // clear adapter and reload
            adapter.clear();
            // refreshing makes the next fetch result take the refresh branch, which rebuilds the
            // list around the cleared adapter.
            refreshing = true;

            //Reset isScrollBehaviorSet so that we determine scroll behavior after load
            isScrollBehaviorSet = false;
            // Pending workouts are read again before the feed fetch, because checkForNewWorkouts
            // filters them against the stories that come back; this path does not show the
            // spinner.
            pendingWorkoutManager.getReadyPendingWorkout(new MyPendingWorkoutCallback());
        }
    }

    @Subscribe
    public void handleActivityStoryLoadedEvent(ActivityStoryLoadedEvent event) {
        // Only a load without an error reloads the feed.
        if (event.getError() == null) {
            reload();
        }
    }

    @Subscribe
    public void handleStoryLikedEvent(CreateLikeEvent event) {
        if (event.isSuccess()) {
            reload();
        }
    }

    @Subscribe
    public void handleDeleteLikeEvent(DeleteLikeEvent event) {
        if (event.isSuccess()) {
            reload();
        }
    }

    @Subscribe
    public void handleWorkoutUpdatedEvent(WorkoutUpdatedEvent event){
        // Matching pending workouts and the newly saved workout are replaced by reference key, so
        // later redraws use the edited workout.
        if (pendingWorkouts != null){
            for (int i = 0; i < pendingWorkouts.size(); i++){
                // Every matching entry is replaced, not only the first, and the event's workout
                // must have a non-null reference key.
                if (event.getWorkout().getReferenceKey().equals(pendingWorkouts.get(i).getReferenceKey())){
                    pendingWorkouts.set(i, event.getWorkout());
                }
            }
        }
        if (newSavedWorkout != null && event.getWorkout().getReferenceKey().equals(newSavedWorkout.getReferenceKey())) {
            newSavedWorkout = event.getWorkout();
        }
    }

    /**
     * An uploaded workout is read back with its story, which replaces its pending row.
     */
    @Subscribe
    public void handleProcessPendingWorkoutEndEvent(PendingWorkoutManager.ProcessPendingWorkoutEndEvent event) {
        // Other results leave the feed as it is.
        if (event.getResult() == PendingWorkoutManager.Result.SUCCESS) {
            reload();
        }
    }

    public void addStory(ActivityStory activityStory, int position){
        if (adapter != null){
            adapter.add(activityStory, position);
        }
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        eventBus.register(this);

        if (requestCode == STORY_DETAIL && data != null && adapter != null){
            // result code 1 means the story was deleted
            if (resultCode == 1){
                // The result Intent must carry extras with a story, and a position when the story
                // was edited.
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                eventBus.post(new StoryDeleteEvent(story));
            }
            else {
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                int position = data.getExtras().getInt("position");
                adapter.replace(story, position);
            }
        }
    }

    protected void handleImage(ActivityStory story) {
        // Only the first attachment is used: a photo opens a new PhotoDialog, and a video starts
        // the player only once its status is READY; any other case shows nothing, and the click
        // guard is cleared only when an attachment exists.
        if (story.getAttachmentCount() > 0) {
            // TODO: Allow story to contain more than 1 attachments
            Attachment attachment = story.getAttachment(0);
            if (attachment.getType() == Attachment.Type.PHOTO) {
                PhotoDialog photoDialog = photoDialogProvider.get();
                photoDialog.setArguments(PhotoDialog.createArgs(attachment));
                photoDialog.show(getFragmentManager(), "PhotoDialog");
            } else if (attachment.getType() == Attachment.Type.VIDEO && attachment.getStatus() == Attachment.Status.READY) {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                //noinspection ConstantConditions
                VideoPlayerActivity.start(getActivity(), videoAttachment.getProviderId());
            }
            storyClicked = false;
        }
    }

    /**
     * Reports the value last set by MyLinearLayoutManager or by the empty state in showView.
     */
    public boolean isScrollable() {
        return scrollable;
    }

    ///
    //// Listeners
    ///

    private class MyFeedItemListener implements FeedItem.FeedItemListener {

        @Override
        public boolean onStoryClicked(FeedItem feedItem, View view) {
            // Returns true only when the comment button is tapped on a row that is not a workout
            // row; a second tap before the guard is cleared returns false and opens nothing.
            boolean hasClicked = false;
            if (!storyClicked){
                storyClicked = true;
                // view type 1: workout
                if (feedItem.getViewType() == 1) {
                    ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) feedItem.getStory().getObject();
                    if (workoutObject != null && workoutObject.getWorkoutRef() != null) {
                        // Tapping the comment button opens the workout detail with comments shown.
                        boolean showComments = view.getId() == R.id.comment_button;
                        Bundle b = WorkoutDetailFragment.createAgs(workoutObject.getWorkoutRef(), feedItem.getPosition(), showComments, true);
                        ((ActivityFeedFragment) getParentFragment()).showWorkoutDetail(b);
                    } else {
                        MmfLogger.error("workoutObject is null and that should never happen");
                    }
                } else {
                    boolean startInCommentMode = false;
                    Bundle b;
                    if (view.getId() == R.id.comment_button) {
                        b = ActivityStoryFragment.createArgs(feedItem.getStory(), true, feedItem.getPosition());
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Comment", feedItem.getStory().getId(), ActivityFeedFragment.class.getName());
                        hasClicked = true;
                    } else {
                        b = ActivityStoryFragment.createArgs(feedItem.getStory(), startInCommentMode, feedItem.getPosition());
                    }
                    ((ActivityFeedFragment) getParentFragment()).showDetail(b);
                }
            }
            return hasClicked;
        }

        @Override
        public void onStoryRefresh(int position, ActivityStory story) {
            adapter.replace(story, position);
        }

        /**
         * The click guard is set before the view type is checked, so a row type not handled below
         * keeps further clicks blocked until onResumeSafe or handleImage clears it.
         */
        @Override
        public void onDetailClick(FeedItem feedItem) {
            if (!storyClicked) {
                storyClicked = true;
                // display detail; view types: 1 workout, 2 story, 8 leader board, 9 suggested challenge
                ActivityStory story = feedItem.getStory();
                if(feedItem.getViewType() == 1) {
                    // A workout row with a story opens the detail by workout ref and position;
                    // without a story it is a pending row, opened by reference key only while
                    // isInPendingWorkout is true.
                    if(story != null) {
                        ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) story.getObject();
                        Bundle b = WorkoutDetailFragment.createAgs(workoutObject.getWorkoutRef(), feedItem.getPosition(), false);
                        ((ActivityFeedFragment) getParentFragment()).showWorkoutDetail(b);
                    } else {
                        // Not an activity story, but rather we are waiting to process the workout
                        WorkoutFeedItem workoutFeedItem = (WorkoutFeedItem) feedItem;
                        if(workoutFeedItem.isInPendingWorkout()) {
                            Bundle args = WorkoutDetailFragment.createAgs(workoutFeedItem.getWorkout().getReferenceKey(), WorkoutDetailController.AdType.NORMAL);
                            ((ActivityFeedFragment) getParentFragment()).showWorkoutDetail(args);
                        }
                    }
                } else if(feedItem.getViewType() == 2) {
                    Bundle b = ActivityStoryFragment.createArgs(feedItem.getStory(), false, feedItem.getPosition());
                    // Started with the STORY_DETAIL request code, so an edit or delete comes back
                    // through onActivityResultSafe.
                    getHostActivity().show(ActivityStoryFragment.class, b, ActivityFeedListFragment.this, STORY_DETAIL);
                } else if (feedItem.getViewType() == 8){
                    // A leaderboard row's actor must be a group actor; its ref selects the
                    // leaderboard to show.
                    ActivityStoryGroupActor groupActor = (ActivityStoryGroupActor) story.getActor();
                    Bundle b = LeaderBoardFragment.createArgs(groupActor.getRef());
                    getHostActivity().show(LeaderBoardFragment.class, b, false);
                } else if (feedItem.getViewType() == 9){
                    // A suggested-challenge row has no story, so its challenge model supplies the
                    // details.
                    Bundle b = ChallengeDetailsFragment.createArgs(((SuggestedChallengeItem) feedItem).getChallengeModel());
                    getHostActivity().show(ChallengeDetailsFragment.class, b, false);
                }
            }
        }

        @Override
        public void onCommentsLoaded() {

        }

        @Override
        public void onOptionClicked(FeedItem feedItem) {
            // view type 9: suggested challenge
            if (feedItem.getViewType() == 9){
                feedItem.removeItem();
            }
            else {
                ((ActivityFeedFragment) getParentFragment()).showStoryOptionDialog(feedItem);
            }
        }

        @Override
        public void onRemoveItem(FeedItem feedItem) {
            if (feedItem.getViewType() == 9){
                // Dismissing a suggestion turns suggestions off for this fragment and resets the
                // checker's counter, which onFetched compares with zero before suggesting again.
                suggestChallenge = false;
                suggestedChallengeChecker.resetSuggestionCountDown();
            }
            adapter.remove(feedItem);
            adapter.notifyDataSetChanged();
            // Removing the last row switches to the empty state.
            if (adapter.isEmpty()){
                showView(emptyView);
            }
        }

        @Override
        public void onFeedEmpty() {
            showView(emptyView);
        }

        @Override
        public void onUserClicked(EntityRef userRef) {
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(userRef), false);
        }

        @Override
        public void onImageClick() {
            // do nothing
        }

        @Override
        public void onImageClick(ActivityStory story) {
            handleImage(story);
        }

        @Override
        public void onLikesClicked(ActivityStory story) {
            getHostActivity().show(LikeSummaryFragment.class, LikeSummaryFragment.createArgs(story.getLikesRef()), false);
        }

        @Override
        public void onShareClicked(FeedItem feedItem) {
            // Sharing assumes the story's object is a workout object; any other object type fails
            // at this cast.
            ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) feedItem.getStory().getObject();
            WorkoutRef workoutRef = workoutObject.getWorkoutRef();
            ShareWorkoutDialog shareWorkoutDialog = new ShareWorkoutDialog();
            shareWorkoutDialog.setArguments(ShareWorkoutDialog.createArgs(workoutRef));
            shareWorkoutDialog.show(getFragmentManager(), "ShareWorkoutDialog");
        }
    }

    /**
     * Class called on refresh
     *
     */
    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // refreshing is set here as well as in reload because reload does nothing while the
            // adapter is null.
            refreshing = true;
            reload();
        }
    }

    /**
     * Class for network fetch callback
     *
     */
    private class MyFeedFetchCallback implements FetchCallback<EntityList<ActivityStory>> {

        @Override
        public void onFetched(EntityList<ActivityStory> storyCollection, UaException exception) {
            // successful
            if(exception == null) {
                // A suggestion is due only when the argument allowed it and the counter is zero or
                // less; with counter 1, this fetch does not suggest, the decrement below brings it
                // to 0, and the next fetch suggests.
                boolean suggestChallengeVal = (suggestChallenge && suggestedChallengeChecker.getSuggestedChallengeCounter() <= 0);
                // When refreshing, an empty result ends the refresh and shows the empty state
                // unless pending workouts remain.
                if (refreshing) {
                    if (!storyCollection.isEmpty()) {
                        SuggestedChallengeItem challengeItem = null;
                        // keep an existing suggested challenge item, then clear adapter
                        if (adapter.getItemCount() > 0 && adapter.getItem(0).getViewType() == 9){
                            challengeItem = (SuggestedChallengeItem) adapter.getItem(0);
                        }
                        adapter.clear();

                        if (suggestChallengeVal) {
                            // This tests the stored first-load collection, not this result: if it
                            // has stories, a new task replaces any running one; otherwise the
                            // saved challenge row is put back.
                            if (ActivityFeedListFragment.this.storyCollection != null && !ActivityFeedListFragment.this.storyCollection.getAll().isEmpty()) {
                                if (suggestedChallengeTask != null) {
                                    suggestedChallengeTask.cancel();
                                    suggestedChallengeTask = null;
                                }
                                suggestedChallengeTask = suggestedChallengeTaskProvider.get();
                                suggestedChallengeTask.setListener(new MySuggestedChallengeListener());
                                suggestedChallengeTask.execute();
                            } else if (challengeItem != null) {
                                adapter.add(challengeItem);
                            }
                        }

                        // Pending and just-saved workout rows are added before the stories, so
                        // they sit above them; the just-saved row goes in at index 0.
                        checkForNewWorkouts(storyCollection);

                        refreshing = false;
                        // add stories
                        adapter.addAll(storyCollection);
                        // A feed that was empty shows its list again.
                        showView(swipeRefreshLayout);
                        adapter.notifyDataSetChanged();
                        // Moves back to the top so the refreshed first rows are visible.
                        if (storyCollection.getSize() >= 1)
                            recyclerView.scrollToPosition(0);
                    } else {
                        refreshing = false;
                        // reload cleared the adapter, so any rows shown after an empty refresh
                        // come from checkForNewWorkouts.
                        checkForNewWorkouts(storyCollection);
                        if (adapter.isEmpty()) {
                            showView(emptyView);
                        } else {
                            showView(swipeRefreshLayout);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Saved for later refreshes, which use it to decide whether to start a
                    // challenge task.
                    ActivityFeedListFragment.this.storyCollection = storyCollection;

                    // create suggested challenge
                    if (!ActivityFeedListFragment.this.storyCollection.getAll().isEmpty() && suggestChallengeVal) {

                            if (suggestedChallengeTask != null){
                                suggestedChallengeTask.cancel();
                                suggestedChallengeTask = null;
                            }
                            suggestedChallengeTask = suggestedChallengeTaskProvider.get();
                            suggestedChallengeTask.setListener(new MySuggestedChallengeListener());
                            suggestedChallengeTask.execute();

                    }

                    checkForNewWorkouts(storyCollection);

                    // add stories
                    if (!ActivityFeedListFragment.this.storyCollection.getAll().isEmpty()){
                        adapter.addAll(ActivityFeedListFragment.this.storyCollection);
                    }

                    if (!adapter.isEmpty()) {
                        showView(swipeRefreshLayout);

                        adapter.notifyDataSetChanged();
                    } else {
                        showView(emptyView);
                    }

                }
                if (!myFeed) {
                    // Counts down on each successful fetch of the friends feed and stops at zero
                    // because it decrements only while positive; with counter 3, the fourth such
                    // fetch can suggest.
                    if (suggestedChallengeChecker.getSuggestedChallengeCounter() > 0){
                        suggestedChallengeChecker.decrementCounter();
                        MmfLogger.info("challengeSuggestionCounter : " + suggestedChallengeChecker.getSuggestedChallengeCounter());
                    }
                }

                // Stops the pull-to-refresh spinner after a successful fetch.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            // failed
            else {
                if (pendingWorkouts != null) {
                    // With no stories to compare against, every pending workout is added as a row
                    // without filtering; on a refresh these rows are all that remain after
                    // reload's clear.
                    for (Workout workout : pendingWorkouts) {
                        WorkoutFeedItem workoutFeedItem = workoutItemProvider.get();
                        workoutFeedItem.init(workout, false, feedItemListener);
                        adapter.add(workoutFeedItem);
                    }
                }
                MmfLogger.error("Failed to fetch activity feed.", exception);
                if (!adapter.isEmpty()) {
                    showView(swipeRefreshLayout);
                    adapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // A network failure with nothing to show adds the no-connection message to the
                    // empty view.
                    if (exception instanceof UaNetworkFailedException) {
                        emptyView.showNoConnectionMessage();
                    }
                    showView(emptyView);
                }
            }
        }

        /**
         * Method check for new workouts
         * @param storyCollection
         */
        private void checkForNewWorkouts(EntityList<ActivityStory> storyCollection) {
            // Walks backwards so that removing the current entry only shifts entries that have
            // already been checked.
            if (pendingWorkouts != null && !pendingWorkouts.isEmpty()) {
                // remove duplicate workouts
                for (int i = pendingWorkouts.size() - 1; i >= 0; i--) {
                    Workout workout = pendingWorkouts.get(i);
                    for (ActivityStory story : storyCollection.getAll()) {
                        if (story.getObject() != null && story.getObject().getType() == ActivityStoryObject.Type.WORKOUT) {
                            ActivityStoryWorkoutObject object = (ActivityStoryWorkoutObject) story.getObject();
                            // A pending workout is dropped once a fetched workout story has the
                            // same workout id, so it does not show twice.
                            if (object.getWorkoutRef().getId().equals(workout.getRef().getId())) {
                                pendingWorkouts.remove(workout);
                            }
                        }
                    }
                    // The just-saved workout is cleared when it shares a reference key with a
                    // pending workout, so that pending entry's row stands for it.
                    if (newSavedWorkout != null && newSavedWorkout.getReferenceKey().equals(workout.getReferenceKey())) {
                        newSavedWorkout = null;
                    }
                }

                // The remaining pending workouts are appended in list order.
                for (Workout workout : pendingWorkouts) {
                    WorkoutFeedItem workoutFeedItem = workoutItemProvider.get();
                    workoutFeedItem.init(workout, false, feedItemListener);
                    adapter.add(workoutFeedItem);
                }

            }

            ActivityStoryWorkoutObject lastWorkoutObject = null;
            // Only the first workout story in the fetched list is taken.
            for (ActivityStory story : storyCollection.getAll()) {
                if (story.getObject() != null && story.getObject().getType() == ActivityStoryObject.Type.WORKOUT) {
                    lastWorkoutObject = (ActivityStoryWorkoutObject) story.getObject();
                    break;
                }
            }
            // The just-saved workout is dropped when its id equals that first workout story's
            // workout id; a match with any later workout story still leaves the extra row.
            if (newSavedWorkout != null && newSavedWorkout.getRef() != null && newSavedWorkout.getRef().getId() != null && lastWorkoutObject != null && newSavedWorkout.getRef().getId().equals(lastWorkoutObject.getWorkoutRef().getId())) {
                newSavedWorkout = null;
            }
            if (newSavedWorkout != null) {
                WorkoutFeedItem workoutFeedItem = workoutItemProvider.get();
                workoutFeedItem.init(newSavedWorkout, false, feedItemListener);
                // The field is not cleared after the row is added, so every later fetch inserts it
                // again until a story matches it.
                adapter.add(workoutFeedItem, 0);
            }
        }
    }

    /**
     * Class called on fab click
     *
     */
    private class MyOnFabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            // getClass here names the inner listener class, not the fragment.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Status Post Create", null, getClass().getName());
            getHostActivity().show(CreatePostFragment.class, CreatePostFragment.createArgs());
        }
    }

    /**
     * Class called when empty view button pressed
     *
     */
    private class MyEmptyButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if (myFeed){
                // The user's own feed leads to recording a workout; the friends feed leads to
                // friend search.
                HostActivity.show(getHostActivity(), NewRecordFragment.class, NewRecordFragment.createArgs(), true);
            }
            else {
                HostActivity.show(getHostActivity(), FriendSearchFragment.class, FriendSearchFragment.createArgs(), true);
            }
        }
    }

    /**
     * Class to implement endless scroll
     *
     */
    private class EndlessScrollListener extends RecyclerView.OnScrollListener{

        /**
         * Loads the next page when the last visible position plus 5 reaches the item count: with
         * 20 rows, position 15 triggers it (20 ≥ 20) and position 14 does not (19 < 20).
         */
        public static final int LOAD_MORE_THRESHOLD = 5;
        private final LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The check runs on every scroll event, so adapter.canLoadNext decides whether
            // repeated calls start another page.
            if (adapter.canLoadNext()) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                if (lastVisibleItem + LOAD_MORE_THRESHOLD >= totalCount) {
                    adapter.loadNext();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    private class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mVerticalSpaceHeight;

        public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            // Every row except the last gets the bottom gap: with 10 rows, positions 0 to 8 get 48
            // and position 9 gets none.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1){
                outRect.bottom = mVerticalSpaceHeight;
            }
        }

    }

    private class MyLinearLayoutManager extends LinearLayoutManager{

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Measures only after super has laid out the children, so canScrollVertically sees the
            // real content height.
            super.onLayoutChildren(recycler, state);

            //We don't know if our scroll direction will be down until the adapter is full, if we determine this scroll
            //behavior before adding items then this method will return false.
            if (!isScrollBehaviorSet) {
                // Direction 1 checks whether the list can scroll down; the result is worked out
                // once per load and posted with 1 for the user's own feed and 0 otherwise.
                scrollable = recyclerView.canScrollVertically(1);
                isScrollBehaviorSet = true;
                eventBus.postAsync(new ScrollStateChangedEvent(scrollable, myFeed ? 1 : 0));
            }
        }

    }

    private class MyPendingWorkoutCallback implements PendingWorkoutManager.GetPendingWorkoutCallback{
        @Override
        public void onDataReceived(List<PendingWorkout> pendingWorkout) {
            if (pendingWorkouts == null) {
                // Creating the list on the first callback stops onResumeSafe from reading pending
                // workouts again.
                pendingWorkouts = new ArrayList<>();
            }

            // An empty result leaves earlier entries in place; they drop out once
            // checkForNewWorkouts matches them to fetched stories.
            if (!pendingWorkout.isEmpty()) {
                pendingWorkouts.clear();
                for (PendingWorkout workout : pendingWorkout) {
                    pendingWorkouts.add(workoutConverter.toUaSdkWorkout(workout.getWorkoutInfo(), workout, null));
                }
            }
            // The feed is fetched only after the pending list is ready; processing the complete
            // pending workouts ends in an event that reloads the feed on success.
            loadFeed();
            pendingWorkoutManager.processAllCompletePendingWorkout(null);
        }

        @Override
        public void onDataError(int error) {
            // On error the feed still loads, and pendingWorkouts stays null, so the next
            // onResumeSafe tries again.
            loadFeed();
        }
    }

    private class MySuggestedChallengeListener implements SuggestedChallengeTask.SuggestedChallengeListener{

        @Override
        public void onSuggestedChallengeCreated(ChallengeModel challengeModel) {
            // With no invited users, suggestions are turned off for this fragment and no row is
            // added.
            if (challengeModel.getInvitedUserIds() == null || challengeModel.getInvitedUserIds().isEmpty()) {
                suggestChallenge = false;
            }
            else {
                SuggestedChallengeItem suggestedChallengeItem = suggestedChallengeItemProvider.get();
                // The challenge row is built without a story; onDetailClick reads its challenge
                // model instead.
                suggestedChallengeItem.init(null, false, feedItemListener);
                suggestedChallengeItem.setChallengeModel(challengeModel);
                adapter.add(suggestedChallengeItem, 0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class MyOnStatusChangedListener implements Sharethrough.OnStatusChangeListener {
        @Override
        public void newAdsToShow() {
            // Both ad states just redraw the whole list.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void noAdsToShow() {
            adapter.notifyDataSetChanged();
        }
    }

}
