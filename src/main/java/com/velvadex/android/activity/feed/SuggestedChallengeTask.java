package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Suggests a one-week challenge with the friends who worked out lately: it reads the user's feed
 * and invites the authors of its workout stories (not the user, each once, at most
 * {@link #MAX_INVITED_USERS}). The listener gets the model, with no invited users when the feed
 * has no friend's workout. A failed read or a cancelled task tells the listener nothing.
 */
public class SuggestedChallengeTask {
    static final int MAX_INVITED_USERS = 10;
    static final int CHALLENGE_DAYS = 7;

    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    UserManager userManager;

    private SuggestedChallengeListener listener;
    private Request request;
    private boolean cancelled;

    @Inject
    public SuggestedChallengeTask() {
    }

    public void setListener(SuggestedChallengeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts reading the current user's feed; the listener is told on the main thread.
     */
    public void execute() {
        ActivityStoryListRef ref = ActivityStoryListRef.getBuilder()
                .setActivityStoryType(ActivityStoryType.USER)
                .setId(userManager.getCurrentUserRef().getId())
                .build();
        request = activityStoryManager.fetchActivityStoryList(ref, new MyFeedFetchCallback());
    }

    /**
     * Stops the read; the listener is not told of it any more.
     */
    public void cancel() {
        cancelled = true;
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * The challenge for these stories: today 00:00 to the end of the seventh day, inviting the
     * authors of the workout stories other than the current user.
     */
    ChallengeModel createChallenge(List<ActivityStory> stories, String currentUserId) {
        List<String> invitedUserIds = new ArrayList<>();
        for (ActivityStory story : stories) {
            if (invitedUserIds.size() >= MAX_INVITED_USERS) {
                break;
            }
            ActivityStoryObject object = story.getObject();
            ActivityStoryActor actor = story.getActor();
            if (object == null || object.getType() != ActivityStoryObject.Type.WORKOUT
                    || actor == null || actor.getType() != ActivityStoryActor.Type.USER) {
                continue;
            }
            EntityRef<User> userRef = ((ActivityStoryUserActor) actor).getUserRef();
            String userId = userRef == null ? actor.getId() : userRef.getId();
            if (userId != null && !userId.equals(currentUserId) && !invitedUserIds.contains(userId)) {
                invitedUserIds.add(userId);
            }
        }

        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, CHALLENGE_DAYS - 1);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);

        ChallengeModel model = new ChallengeModel();
        model.setStartDate(start.getTime());
        model.setEndDate(end.getTime());
        model.getInvitedUserIds().addAll(invitedUserIds);
        return model;
    }

    private class MyFeedFetchCallback implements FetchCallback<EntityList<ActivityStory>> {
        @Override
        public void onFetched(EntityList<ActivityStory> stories, UaException error) {
            if (cancelled || listener == null) {
                return;
            }
            if (error != null) {
                MmfLogger.error("SuggestedChallengeTask - failed to read the feed.", error);
                return;
            }
            listener.onSuggestedChallengeCreated(createChallenge(stories.getAll(), userManager.getCurrentUserRef().getId()));
        }
    }

    /**
     * Told of the suggested challenge.
     */
    public interface SuggestedChallengeListener {
        void onSuggestedChallengeCreated(ChallengeModel challengeModel);
    }
}
