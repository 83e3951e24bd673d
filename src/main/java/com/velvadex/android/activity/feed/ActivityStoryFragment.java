/*
 * Shows a single activity story in full, with its comments, and lets the user comment, delete
 * their own comments or the story, and open photos, videos, workout details, profiles and like
 * lists. onCreateViewSafe reads the story, a commenting flag and a list position from the
 * arguments built by createArgs. It then picks a feed item and view holder by the story's object
 * type and wires up the inner listener classes. Comment requests go through likeCommentHelper, and
 * their callbacks call item.refreshStory. The item reports back through MyFeedItemListener, and
 * results reach the caller through setResult: code -1 with the refreshed story, or 1 after a
 * deletion.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.VideoPlayerActivity;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PhotoDialog;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.VideoAttachment;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Provider;

public class ActivityStoryFragment extends BaseFragment {

    /**
     * These three keys name the arguments written by createArgs; onCreateViewSafe, deleteStory and
     * onStoryRefresh use the same strings as literals, so changing a value here means changing
     * those literals too.
     */
    public static final String STORY = "story";
    public static final String COMMENTING = "commenting";
    public static final String STORY_POSITION = "position";

    @Inject
    LikeCommentHelper likeCommentHelper;
    @Inject
    ImageCache imageCache;
    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    UserManager userManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    Provider<PhotoDialog> photoDialogProvider;

    ActivityStoryFragment self;

    private CommentsView commentsView;
    private EditText commentField;
    private Handler handler;

    @Inject
    Provider<WorkoutFeedItem> workoutItemProvider;
    @Inject
    Provider<FriendshipItem> friendshipItemProvider;
    @Inject
    Provider<StatusPostItem> statusPostItemProvider;
    @Inject
    Provider<GroupLeaderboardItem> leaderboardItemProvider;

    /**
     * Set only by onCreateViewSafe for a supported story type; every callback that calls
     * refreshStory dereferences it.
     */
    private FeedItem item;

    /**
     * Raised by CreateCommentCallback after a successful post and lowered by onCommentsLoaded, so
     * only the load that follows a new comment scrolls to the bottom.
     */
    boolean scollToBottom = false;
    private ActivityStory story;
    /**
     * True only until the first onResumeSafe, which opens the keyboard once and then clears it.
     */
    private boolean commenting;
    private int position;

    @Inject
    public ActivityStoryFragment() {
    }

    /**
     * Builds the Bundle that onCreateViewSafe expects; story must not be null, because
     * onCreateViewSafe calls getObject on it straight away.
     */
    public static Bundle createArgs(ActivityStory story, boolean commenting, int position) {
        Bundle args = new Bundle();
        args.putParcelable(STORY, story);
        args.putBoolean(COMMENTING, commenting);
        args.putInt(STORY_POSITION, position);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Activity_Story";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        story = (ActivityStory) args.getParcelable("story");
        commenting = args.getBoolean("commenting");
        position = args.getInt("position");

        View rootView;
        FeedItemViewHolder viewHolder;

        // Each supported type gets a fresh item from its provider and a matching view holder,
        // whose item view becomes the root; any other type returns null before item, scrollView,
        // commentField or handler are assigned.
        switch (story.getObject().getType()) {
            case WORKOUT:
                item = workoutItemProvider.get();
                viewHolder = new WorkoutFeedItem.ViewHolder(container, true);
                rootView = viewHolder.getItemView();
                break;
            case USER:
                item = friendshipItemProvider.get();
                viewHolder = new FriendshipItem.ViewHolder(container, true);
                rootView = viewHolder.getItemView();
                break;
            case STATUS:
                item = statusPostItemProvider.get();
                viewHolder = new StatusPostItem.ViewHolder(container, true);
                rootView = viewHolder.getItemView();
                break;
            case GROUP_LEADERBOARD:
                item = leaderboardItemProvider.get();
                // The leaderboard holder is the only one that also takes
                // activityTypeManagerHelper.
                viewHolder = new GroupLeaderboardItem.ViewHolder(container, true, activityTypeManagerHelper);
                rootView = viewHolder.getItemView();
                break;
            default:
                return null;
        }

        // The item is initialised with the story and this fragment's listener and given the list
        // position before it is bound to the view holder.
        viewHolder.setImageLoader(new MyImageLoader());
        item.init(story, true, new MyFeedItemListener());
        item.setPosition(position);
        viewHolder.setFeedItem(item);

        getHostActivity().setContentTitle(R.string.activityFeed);

        // scrollView is declared further down; it is assigned here and later used by openKeyboard
        // and onCommentsLoaded.
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        Button commentPostButton = (Button) rootView.findViewById(R.id.postCommentButton);
        commentPostButton.setOnClickListener(new MyCommentPostClickListener());

        commentField = (EditText) rootView.findViewById(R.id.commentField);

        commentsView = (CommentsView) rootView.findViewById(R.id.commentView);
        commentsView.setCommentOnLongClickListener(new MyCommentOnLongClickListener());
        commentsView.setImageCache(imageCache);

        handler = new Handler();

        self = this;

        return rootView;
    }

    private boolean storyClicked = false;

    @Override
    public void onResumeSafe() {
        // Clearing the guard lets onDetailClick open workout details again once the user comes
        // back to this screen.
        this.storyClicked = false;
        if (commenting) {
            // The handler created in onCreateViewSafe runs this 100 ms later; commenting is
            // cleared right away, so later resumes leave the keyboard closed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentField, InputMethodManager.SHOW_IMPLICIT);
                    commentField.requestFocus();
                }
            }, 100);
            commenting = false;
        }
    }

    /**
     * Only the first attachment is considered: a photo opens PhotoDialog, a video starts the
     * player only when its status is READY, and any other case does nothing; with no attachments
     * storyClicked is left as it is.
     */
    protected void handleImage() {
        if (this.story.getAttachmentCount() > 0) {
            Attachment attachment = this.story.getAttachment(0);
            if (attachment.getType() == Attachment.Type.PHOTO) {
                PhotoDialog photoDialog = photoDialogProvider.get();
                photoDialog.setArguments(PhotoDialog.createArgs(attachment));
                photoDialog.show(getFragmentManager(), "PhotoDialog");
            } else if (attachment.getType() == Attachment.Type.VIDEO && attachment.getStatus() == Attachment.Status.READY) {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                VideoPlayerActivity.start(this.getActivity(), videoAttachment.getProviderId());
            }
            this.storyClicked = false;
        }
    }

    /**
     * Runs when the story's comment button is tapped: focuses the comment field with the keyboard,
     * logs a Comment event keyed by the story id, and scrolls to the bottom after 100 ms.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentField, InputMethodManager.SHOW_IMPLICIT);
        commentField.requestFocus();

        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Comment", story.getId(), ActivityStoryFragment.class.getName());
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100L);
    }

    private ScrollView scrollView;

    private void showCommentDialog(View view) {
        CommentOptionsDialog commentOptionsDialog = new CommentOptionsDialog();
        commentOptionsDialog.init(new MyCommentOptionsListener(), view);
        commentOptionsDialog.show(getFragmentManager(), "CommentOptionsDialog");
    }

    /**
     * On success the caller gets result code 1 with the fragment's own story and position (not the
     * deleted reference), and the screen finishes; on failure the error is only logged and the
     * screen stays open.
     */
    private void deleteStory(ActivityStory activityStory) {
        activityStoryManager.deleteStory(activityStory.getRef(), new DeleteCallback<EntityRef<ActivityStory>>() {
            @Override
            public void onDeleted(EntityRef<ActivityStory> activityStoryEntityRef, UaException e) {
                if (e == null) {
                    Intent data = new Intent();
                    data.putExtra("story", story);
                    data.putExtra("position", position);
                    setResult(1, data);
                    ActivityStoryFragment.this.finish();
                } else {
                    MmfLogger.error("Failed to delete activityStory.", e);
                }
            }
        });
    }

    /**
     * Passes each of the view holder's image requests straight to the injected imageCache.
     */
    private class MyImageLoader implements BaseViewHolder.ImageLoader {
        @Override
        public void loadImage(ImageView imageView, int resId) {
            imageCache.loadImage(imageView, resId);
        }

        @Override
        public void loadImage(ImageView imageView, String defaultImagePath) {
            imageCache.loadImage(imageView, defaultImagePath);
        }

        @Override
        public void loadImage(ImageView imageView, String defaultImagePath, int resId) {
            imageCache.loadImage(imageView, defaultImagePath, resId);
        }
    }

    /**
     * On success the flag makes onCommentsLoaded scroll down once refreshStory reloads the
     * comments. onCommentsLoaded clears the flag, so only that load scrolls. Errors leave the view
     * as it was.
     */
    private class CreateCommentCallback implements CreateCallback<ActivityStory> {
        @Override
        public void onCreated(ActivityStory activityStory, UaException e) {
            if (e == null) {

                scollToBottom = true;
                item.refreshStory();

            }
        }
    }

    /**
     * The comment's view has already been removed by MyCommentOptionsListener when this runs; on
     * success the story is refreshed, and on failure the error is only logged and that view is not
     * put back.
     */
    private class DeleteCommentCallback implements DeleteCallback<EntityRef<ActivityStory>> {
        @Override
        public void onDeleted(EntityRef<ActivityStory> activityStoryEntityRef, UaException e) {
            if (e == null) {
                MmfLogger.debug("Comment deleted");

                item.refreshStory();

            } else {
                MmfLogger.error("Failed to delete comment.", e);
            }
        }
    }

    /**
     * Hides the keyboard, then reads and clears the field before sending, so the text is gone from
     * the field even if the request fails.
     */
    private class MyCommentPostClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentField.getWindowToken(), 0);

            String commentText = commentField.getText().toString();
            commentField.setText("");
            likeCommentHelper.createComment(commentText, story, new CreateCommentCallback());
        }
    }

    /**
     * Choice 0 deletes the story; every other choice is ignored.
     */
    private class MyStoryOptionsListener implements StoryOptionsDialog.StoryOptionListener {
        @Override
        public void onResult(int which, ActivityStory story) {
            switch (which) {
                case 0:
                    deleteStory(story);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Choice 1 removes the comment's view at once and then asks the server to delete it, using the
     * ActivityStory stored as the view's tag; other choices do nothing.
     */
    private class MyCommentOptionsListener implements CommentOptionsDialog.CommentOptionListener {

        @Override
        public void onResult(int which, View view) {
            switch (which) {
                case 1:
                    commentsView.removeComment(view);
                    likeCommentHelper.deleteComment((ActivityStory) view.getTag(), new DeleteCommentCallback());
                    break;

            }
        }
    }

    /**
     * The options dialog opens only when the comment's actor id equals the current user's id;
     * returning false leaves the long click unconsumed.
     */
    private class MyCommentOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ActivityStory commentStory = (ActivityStory) view.getTag();
            if (commentStory.getActor().getId().equals(userManager.getCurrentUserRef().getId())) {
                showCommentDialog(view);
            }
            return false;
        }
    }

    private class MyFeedItemListener implements FeedItem.FeedItemListener {

        @Override
        public boolean onStoryClicked(FeedItem feedItem, View view) {
            // Only the comment button is handled here, yet true is returned for every view.
            switch (view.getId()) {
                case R.id.comment_button:
                    openKeyboard();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Sets result -1 with the refreshed story and its position so the caller can update its
         * copy; unlike deleteStory it does not finish the screen.
         */
        @Override
        public void onStoryRefresh(int position, ActivityStory story) {
            Intent data = new Intent();
            data.putExtra("story", story);
            data.putExtra("position", position);
            setResult(-1, data);
        }

        @Override
        public void onDetailClick(FeedItem feedItem) {

            // The guard is set on the first tap whatever the story type, so a second tap does
            // nothing until onResumeSafe clears it; only WORKOUT stories open
            // WorkoutDetailFragment.
            if (!storyClicked) {
                storyClicked = true;
                if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT) {
                    ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) story.getObject();
                    HostActivity.show(getHostActivity(), WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(workoutObject.getWorkoutRef()), false);
                }
            }

        }

        @Override
        public void onRemoveItem(FeedItem feedItem) {
            // do nothing
        }

        @Override
        public void onFeedEmpty() {
            // do nothing
        }

        @Override
        public void onUserClicked(EntityRef userRef) {
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(userRef), false);
        }

        @Override
        public void onImageClick() {
            handleImage();
        }

        @Override
        public void onImageClick(ActivityStory story) {
            // not used here
        }

        @Override
        public void onLikesClicked(ActivityStory story) {
            getHostActivity().show(LikeSummaryFragment.class, LikeSummaryFragment.createArgs(story.getLikesRef()), false);
        }

        @Override
        public void onOptionClicked(FeedItem feedItem) {
            StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
            // The dialog receives the item's own story, which MyStoryOptionsListener passes to
            // deleteStory if choice 0 is picked.
            storyOptionsDialog.init(new MyStoryOptionsListener(), feedItem.story, feedItem.getOptionsListId());
            storyOptionsDialog.show(getFragmentManager(), "CommentOptionsDialog");
        }

        @Override
        public void onShareClicked(FeedItem item) {
            // not used here
        }

        @Override
        public void onCommentsLoaded() {
            // Posted to the scroll view so the scroll runs after the current pass has finished;
            // the flag is lowered first so later comment loads leave the scroll position alone.
            if (scollToBottom) {
                scollToBottom = false;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    }
}
