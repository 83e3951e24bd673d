/*
 * Abstract base for one row of the activity feed: it wraps an ActivityStory and forwards user
 * actions to a FeedItemListener. The expected order is field injection, then init with the story,
 * then initViewHolder, which binds the view holder and fills the photo, likes and comments as far
 * as that holder allows. Click handlers called after that use viewHolder and mostly story, and the
 * like toggle goes through LikeCommentHelper. Each like callback then calls refreshStory, which
 * refetches the story, rebinds the holder and reports the new story with its position. Subclasses
 * supply getViewType and may override the other hooks.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryGroupActor;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryPageActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public abstract class FeedItem {
    /**
     * Ids for the kinds of feed row that subclasses return from getViewType.
     */
    static final int VIEW_TYPE_HIDDEN = 0;
    static final int VIEW_TYPE_WORKOUT_STORY = 1;
    static final int VIEW_TYPE_FRIENDSHIP_STORY = 2;
    static final int VIEW_TYPE_SUGGESTED_FRIENDS = 3;
    static final int VIEW_TYPE_AD = 4;
    static final int VIEW_TYPE_LOADING = 5;
    static final int VIEW_TYPE_STATUS = 6;
    static final int VIEW_TYPE_GROUP = 7;
    static final int VIEW_TYPE_GROUP_LEADERBOARD = 8;
    static final int VIEW_TYPE_SUGGESTED_CHALLENGE = 9;
    static final int VIEW_TYPE_PRODUCT_CAROUSEL = 10;

    protected FeedItemViewHolder viewHolder;
    protected int position;
    protected boolean fullLayout;
    protected FeedItemListener feedItemListener;
    protected ActivityStory story;
    /**
     * Local like state, seeded from the story in init and changed only by a successful like or
     * unlike callback.
     */
    private boolean likedByUser;
    @Inject Resources res;
    @Inject AnalyticsManager analytics;
    @Inject UserManager userManager;
    @Inject ActivityStoryManager activityStoryManager;
    @Inject LikeCommentHelper likeCommentHelper;
    private boolean storyDetailEnabled = true;

    /**
     * A null story leaves likedByUser unchanged, which is false for a new item.
     */
    public void init(@Nullable ActivityStory story, boolean fullLayout, @NonNull FeedItemListener feedItemListener) {
        this.story = story;
        this.fullLayout = fullLayout;
        this.feedItemListener = feedItemListener;

        if (story != null) {
            likedByUser = (story.isLikedByCurrentUser());
        }
    }

    public ActivityStory getStory() {
        return story;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @ViewType
    public abstract int getViewType();

    /**
     * Must be called before any click handler, since those use viewHolder. A full layout fetches
     * comments asynchronously; a compact one fills them from the story already held.
     */
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder.hasProfilePhoto()) {
            viewHolder.updateProfilePhoto(getProfilePhotoUri());
        }

        if (viewHolder.isLikingEnabled()) {
            populateLikesString();
            viewHolder.updateLikeViews();
        }

        if (viewHolder.isCommentingEnabled()) {
            if (fullLayout) {
                fetchComments();
            } else {
                viewHolder.populateComments(story, false);
            }
        }
    }

    public @interface ViewType {}

    public interface FeedItemListener {
        void onStoryRefresh(int position, ActivityStory story);
        boolean onStoryClicked(FeedItem feedItem, View view);
        void onDetailClick(FeedItem feedItem);
        void onUserClicked(EntityRef entityRef);
        void onShareClicked(FeedItem feedItem);
        void onLikesClicked(ActivityStory story);
        void onOptionClicked(FeedItem feedItem);
        void onRemoveItem(FeedItem feedItem);
        void onFeedEmpty();
        void onImageClick();
        void onImageClick(ActivityStory story);
        void onCommentsLoaded();
    }

    /**
     * The button shows the toggled state at once, but likedByUser only flips when the server
     * callback succeeds. Until then a second tap takes the same branch and sends the same request
     * again.
     */
    public void likeButtonClicked() {
        if (likedByUser) {
            viewHolder.updateLikeViews();
            likeCommentHelper.deleteLike(story, new DeleteLikeCallback());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Unlike", story.getId(), ActivityFeedFragment.class.getName());
        } else {
            viewHolder.updateLikeViews();
            likeCommentHelper.createLike(story, new CreateLikeCallback());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Like", story.getId(), ActivityFeedFragment.class.getName());
        }
        viewHolder.setLikeButton(!likedByUser);
    }

    public void shareButtonClicked() {
        feedItemListener.onShareClicked(this);
    }

    /**
     * A false return from the listener triggers the View Story analytics event; a null view falls
     * back to the holder's own item view.
     */
    public void storyClicked(View itemView) {
        if (!storyDetailEnabled) {
            return;
        }
        if (!feedItemListener.onStoryClicked(this, itemView == null ? viewHolder.getItemView() : itemView)) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "View Story", story.getId(), ActivityFeedFragment.class.getName());
        }
    }

    /**
     * Needs viewHolder to be set, so it must come after initViewHolder.
     */
    public void setStoryDetailEnabled(boolean enabled) {
        storyDetailEnabled = enabled;
        viewHolder.setStoryDetailEnabled(enabled);
    }

    public void storyClicked() {
        storyClicked(null);
    }

    /**
     * Analytics runs only when a story is present, but the listener is always notified.
     */
    public void detailClicked() {
        if (story!=null)
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "View Story", story.getId(), ActivityFeedFragment.class.getName());
        feedItemListener.onDetailClick(this);
    }

    public void optionsClicked() {
        feedItemListener.onOptionClicked(this);
    }

    public void userClicked(EntityRef userRef) {
        feedItemListener.onUserClicked(userRef);
    }

    /**
     * On error the current story and view stay as they are; on success the story is replaced, the
     * holder rebinds to this item, and the listener gets the row position. A null story makes this
     * throw.
     */
    public void refreshStory() {
        activityStoryManager.fetchActivityStory(story.getRef(), new FetchCallback<ActivityStory>() {
            @Override
            public void onFetched(ActivityStory entity, UaException error) {
                if (error == null) {
                    story = entity;
                    viewHolder.setFeedItem(FeedItem.this);
                    feedItemListener.onStoryRefresh(position, entity);
                }
            }
        });
    }

    public void removeItem() {
        feedItemListener.onRemoveItem(this);
    }

    /**
     * With no story, or no like string from the helper, an empty text is shown with the flag set
     * to false.
     */
    protected void populateLikesString() {
        Spanned likeString = null;
        if (story!=null) {
            likeString = likeCommentHelper.getLikeString(story);
        }

        if (likeString!=null) {
            viewHolder.populateLikesString(likeString, true);
        } else {
            viewHolder.populateLikesString(new SpannableStringBuilder(""), false);
        }
    }

    /**
     * Both like callbacks refresh whether or not the call failed, so the view is reset to the
     * server's state after a failure.
     */
    private class CreateLikeCallback implements CreateCallback {
        @Override
        public void onCreated(Resource resource, UaException error) {
            if (error != null) {
                MmfLogger.error("Failed to like story.", error);
            } else {
                likedByUser = true;
            }
            refreshStory();
        }
    }

    private class DeleteLikeCallback implements DeleteCallback {
        @Override
        public void onDeleted(Reference reference, UaException error) {
            if (error != null) {
                MmfLogger.error("Failed to unlike story.", error);
            } else {
                likedByUser = false;
            }
            refreshStory();
        }
    }

    /**
     * On error the comments are only logged and onCommentsLoaded is not called.
     */
    private void fetchComments() {
        activityStoryManager.fetchActivityStoryList(story.getCommmentsRef(), new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> entities, UaException error) {
                if (error != null) {
                    MmfLogger.error("Failed to fetch comments.", error);
                    return;
                }
                viewHolder.populateComments(entities.getAll());
                feedItemListener.onCommentsLoaded();
            }
        });
    }

    /**
     * Returns the URL of the actor's profile photo, or null if there is none.
     */
    protected String getProfilePhotoUri() {
        ActivityStoryActor actor = story.getActor();
        // The photo is requested as a square 60 dp image converted to pixels; only USER and PAGE
        // actors have a photo, so any other actor type gives null.
        int profileImageSize = Utils.calculateDpiPixels(60);

        if (actor!=null) {
            switch (actor.getType()) {
                case USER:
                    ImageUrl imageUrl = ((ActivityStoryUserActor)actor).getProfilePhoto();
                    if (imageUrl!=null) {
                        return imageUrl.getCustom(profileImageSize, profileImageSize);
                    }
                    break;

                case PAGE:
                    imageUrl = ((ActivityStoryPageActor)actor).getProfilePhoto();
                    if (imageUrl!=null) {
                        return imageUrl.getCustom(profileImageSize, profileImageSize);
                    }
                    break;
            }
        }

        return null;
    }

    /**
     * Groups use their name, while users and pages use their title; any other type returns null.
     * The actor must not be null.
     */
    protected String getActorTitle(ActivityStoryActor actor) {
        String actorTitle = null;

        switch (actor.getType()) {
            case USER:
                ActivityStoryUserActor userActor = (ActivityStoryUserActor)actor;
                actorTitle = userActor.getTitle();
                break;

            case PAGE:
                ActivityStoryPageActor pageActor = (ActivityStoryPageActor)actor;
                actorTitle = pageActor.getTitle();
                break;

            case GROUP:
                ActivityStoryGroupActor groupActor = (ActivityStoryGroupActor)actor;
                actorTitle = groupActor.getName();
                break;
        }

        return actorTitle;
    }

    /**
     * The source is shown unless it is missing or its site name starts with "MapMy"; the site name
     * itself must not be null.
     */
    public boolean shouldShowSource() {
        return !(story.getSource() == null ||
                (story.getSource().getSiteName().startsWith("MapMy")));

    }

    public void sourceClicked(Context context) {
        // Only a source with id "32" opens anything, through the com.ua.record package; any other
        // source id does nothing.
        if(story.getSource().getId().equals("32")) {
            goToSource(context, "com.ua.record");
        }
    }

    public void likesClicked() {
        feedItemListener.onLikesClicked(story);
    }

    /**
     * If the package is installed, it is launched with a deep link that carries the story id;
     * otherwise its store page is opened. FLAG_ACTIVITY_NEW_TASK lets both starts work from a
     * non-Activity context.
     */
    public void goToSource(Context context, String thisPackage) {
        Intent myIntent = null;
        myIntent = context.getPackageManager().getLaunchIntentForPackage(thisPackage);
        if(myIntent != null) {
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("uarkrd://stories/" + story.getId()));
            context.startActivity(myIntent);
        } else {
            // App not installed: open its store page
            Intent installIntent  = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setData(Uri.parse("market://details?" + "id=" + thisPackage));
            context.startActivity(installIntent);
        }
    }

    /**
     * 0 is the default; subclasses override it to supply their options list.
     */
    public int getOptionsListId() { return 0; }

    public void profilePhotoClicked() {
        // Only user actors open a profile; any other actor falls back to storyClicked, which
        // respects storyDetailEnabled.
        if (story.getActor().getType() == ActivityStoryActor.Type.USER) {
            userClicked(((ActivityStoryUserActor)story.getActor()).getUserRef());
        } else {
            storyClicked();
        }
    }

    /**
     * Notifies the listener without a story, while feedImageClicked below passes the story along.
     */
    public void imageClicked() {
        feedItemListener.onImageClick();
    }

    public void feedImageClicked() {
        feedItemListener.onImageClick(story);
    }

}
