/*
 * Wraps ActivityStoryManager calls for likes and comments, building each new story with the
 * current user's reference as its actor. Each action has two forms: one passes the caller's
 * callback through, the other supplies a callback that posts the matching event carrying the
 * error, which is null on success. deleteLike first fetches the story's likes to find the current
 * user's own. getLikeString turns the like count into display text using string and plural
 * resources.
 */
package com.velvadex.android.activity.social;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Likes and comments on activity stories, as the signed-in user. A like or comment is a story
 * replying to its parent; unliking deletes the user's like. The calls without a callback post
 * the matching Create/Delete Like/Comment event on the bus when done.
 */
public class LikeCommentHelper {

    /**
     * Used only for resources in getLikeString.
     */
    @Inject @ForApplication Context context;
    @Inject ActivityStoryManager activityStoryManager;
    @Inject UserManager userManager;
    @Inject EventBus eventBus;

    /**
     * Fields are filled by injection after construction, so none of them can be used in this
     * constructor.
     */
    @Inject
    public LikeCommentHelper() {
    }

    /**
     * The comment is a new story whose actor is the current user and which points at the parent's
     * ref with the text; the callback receives the created story or the error.
     */
    public void createComment(String text, ActivityStory story, CreateCallback<ActivityStory> callback) {
        activityStoryManager.createStory(new ActivityStoryBuilder()
                .setActor(userManager.getCurrentUserRef())
                .setComment(story.getRef(), text), callback);
    }

    public void createComment(String text, ActivityStory story) {
        createComment(text, story, new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory entity, UaException e) {
                // The created story is dropped; only the error reaches the event.
                eventBus.post(new CreateCommentEvent(e));
            }
        });
    }

    /** Deletes the comment (itself a story). */
    public void deleteComment(ActivityStory comment, DeleteCallback<EntityRef<ActivityStory>> callback) {
        // Deletes by the comment's own ref, not by its parent story's ref.
        activityStoryManager.deleteStory(comment.getRef(), callback);
    }

    public void deleteComment(ActivityStory comment) {
        deleteComment(comment, new DeleteCallback<EntityRef<ActivityStory>>() {
            @Override
            public void onDeleted(EntityRef<ActivityStory> ref, UaException e) {
                eventBus.post(new DeleteCommentEvent(e));
            }
        });
    }

    public void createLike(ActivityStory story, CreateCallback<ActivityStory> callback) {
        activityStoryManager.createStory(new ActivityStoryBuilder()
                .setActor(userManager.getCurrentUserRef())
                .setLike(story.getRef()), callback);
    }

    public void createLike(ActivityStory story) {
        createLike(story, new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory entity, UaException e) {
                eventBus.post(new CreateLikeEvent(e));
            }
        });
    }

    /**
     * Finds the signed-in user's like among the story's likes and deletes it. When the user has
     * no like there, the callback gets the story's reference and no error: there is nothing to
     * undo.
     */
    public void deleteLike(final ActivityStory story, final DeleteCallback<EntityRef<ActivityStory>> callback) {
        // The id is read before the fetch, so the match uses the user who was signed in when the
        // call was made.
        final String userId = userManager.getCurrentUserRef().getId();
        activityStoryManager.fetchActivityStoryList(story.getLikesRef(), new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> likes, UaException e) {
                if (e != null) {
                    // A failed fetch is reported with the story's ref, since no like ref is known
                    // yet.
                    callback.onDeleted(story.getRef(), e);
                    return;
                }
                for (ActivityStory like : likes.getAll()) {
                    ActivityStoryActor actor = like.getActor();
                    // Likes with no actor are skipped. Only the first like by this user is
                    // deleted, and the callback then comes from deleteStory with that like's ref.
                    if (actor != null && userId.equals(actor.getId())) {
                        activityStoryManager.deleteStory(like.getRef(), callback);
                        return;
                    }
                }
                // With the no-callback form, this path posts a DeleteLikeEvent that reports
                // success.
                callback.onDeleted(story.getRef(), null);
            }
        });
    }

    public void deleteLike(ActivityStory story) {
        deleteLike(story, new DeleteCallback<EntityRef<ActivityStory>>() {
            @Override
            public void onDeleted(EntityRef<ActivityStory> ref, UaException e) {
                eventBus.post(new DeleteLikeEvent(e));
            }
        });
    }

    /**
     * "You and 2 others like this", "3 likes" and the like, with the count in bold; null when
     * the story has no likes.
     */
    public Spanned getLikeString(ActivityStory story) {
        int count = story.getLikeCount();
        // Zero or a negative count gives null, so callers must handle a missing label.
        if (count <= 0) {
            return null;
        }
        String text;
        String bold;
        if (story.isLikedByCurrentUser()) {
            // The current user is taken out of the count; for a count of 3 liked by the user,
            // others is 2, the plural for 2 is chosen, and "2" is bolded.
            int others = count - 1;
            text = others == 0 ? context.getString(R.string.like_count_you)
                    : context.getResources().getQuantityString(R.plurals.like_count_you_and_others, others, others);
            // When the user is the only liker (count 1), others is 0, the plain "you" string is
            // used and nothing is bolded.
            bold = others == 0 ? "" : String.valueOf(others);
        } else {
            // For a count of 3 not liked by the user, the plural for 3 is chosen and "3" is
            // bolded.
            text = context.getResources().getQuantityString(R.plurals.like_count, count, count);
            bold = String.valueOf(count);
        }
        SpannableString spanned = new SpannableString(text);
        // The bold span covers the first place the number appears in the text; an empty bold
        // string or a number that is not found leaves the text plain.
        int start = bold.isEmpty() ? -1 : text.indexOf(bold);
        if (start >= 0) {
            spanned.setSpan(new StyleSpan(Typeface.BOLD), start, start + bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanned;
    }
}
