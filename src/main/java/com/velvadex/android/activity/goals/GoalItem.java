package com.velvadex.android.activity.goals;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.activity.goals.model.GoalType;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.velvadex.android.common.MmfLogger;

import java.util.Date;

import javax.inject.Inject;

/**
 * One goal of the goals list with this week's progress, fetched when the item is set up. While
 * the progress loads the item is processing and cannot be opened.
 */
public class GoalItem {

    @Inject UserGoalProgressManager goalProgressManager;
    @Inject GoalHelper goalHelper;

    private UserGoal goal;
    private UserGoalProgress progress;
    private boolean processing;
    private boolean favorite;
    private Runnable onChanged;

    @Inject
    public GoalItem() {
    }

    /** Sets the goal and starts fetching its progress for the current week. */
    public void init(UserGoal goal) {
        this.goal = goal;
        this.progress = null;
        this.processing = true;
        UserGoalProgressListRef ref = UserGoalProgressListRef.getBuilder()
                .setGoalId(goal.getRef().getId())
                .setDateOverlaps(new Date())
                .build();
        goalProgressManager.fetchUserGoalProgress(ref, new FetchCallback<EntityList<UserGoalProgress>>() {
            @Override
            public void onFetched(EntityList<UserGoalProgress> entity, UaException e) {
                if (e == null) {
                    progress = entity.isEmpty() ? null : entity.get(0);
                } else {
                    MmfLogger.error("Failed to fetch goal progress.", e);
                }
                processing = false;
                if (onChanged != null) {
                    onChanged.run();
                }
            }
        });
    }

    public UserGoal getGoal() {
        return goal;
    }

    /** This week's progress, null while loading or when there is none. */
    public UserGoalProgress getProgress() {
        return progress;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** A stable id: the goal's. */
    public long getItemId() {
        return goal.getRef().getId().hashCode();
    }

    /** The goal's title, e.g. "Weekly distance goal: 10.00 mi". */
    String getTitle() {
        return goalHelper.buildGoalTitleString(goal, goalHelper.getGoalType(goal));
    }

    /** "reached of target" for this week. */
    String getProgressText(Context context) {
        GoalType type = goalHelper.getGoalType(goal);
        return context.getString(R.string.goal_progress,
                goalHelper.buildProgressValueString(type, goalHelper.getGoalProgressValue(goal, progress)),
                goalHelper.buildTargetDescriptionString(goal));
    }

    int getPercentComplete() {
        return goalHelper.getPercentComplete(goal, progress);
    }

    /** Run when the progress has loaded (the holder showing the item redraws). */
    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
