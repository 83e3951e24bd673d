/*
 * Shows one goal's title, its current week number and this week's progress, as text and as a bar.
 * When the goal and progress are passed in, it shows them straight away. When only a goal
 * reference is passed, it fetches the goal and shows it with no progress, then fetches the
 * progress whose period overlaps now and shows again. All text and the percentage come from
 * GoalHelper, so show can run repeatedly as data arrives.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import java.util.Date;

import javax.inject.Inject;

/**
 * One goal: its title, which week of it this is, and this week's progress. Opened with the goal
 * and its progress from the goals list, or with only the goal's reference (deep link), in which
 * case both are fetched.
 */
public class GoalDetailFragment extends BaseFragment {
    private static final String ARG_GOAL = "goal";
    private static final String ARG_PROGRESS = "progress";
    /**
     * Present only in the reference form; the other form carries the goal and progress themselves.
     */
    private static final String ARG_GOAL_REF = "goalRef";

    @Inject UserGoalManager userGoalManager;
    @Inject UserGoalProgressManager goalProgressManager;
    @Inject GoalHelper goalHelper;
    @Inject UaExceptionHandler exceptionHandler;

    private UserGoal goal;
    private UserGoalProgress progress;
    private TextView titleText;
    private TextView weekText;
    private TextView progressText;
    private ProgressBar progressBar;

    public static Bundle createArgs(UserGoal goal, UserGoalProgress progress) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GOAL, goal);
        args.putParcelable(ARG_PROGRESS, progress);
        return args;
    }

    public static Bundle createArgs(UserGoalRef goalRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GOAL_REF, goalRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "goal_detail";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.goals);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(getActivity());
        weekText = new TextView(getActivity());
        progressText = new TextView(getActivity());
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 matches getPercentComplete, which returns a whole percentage capped at
        // 100.
        progressBar.setMax(100);
        layout.addView(titleText);
        layout.addView(weekText);
        layout.addView(progressText);
        layout.addView(progressBar);

        // The arguments must come from one of the createArgs methods; a missing goal selects the
        // fetch path.
        goal = getArguments().getParcelable(ARG_GOAL);
        // Progress may be null even when a goal is given; show then reads the progress value as 0
        // and leaves the bar empty.
        progress = getArguments().getParcelable(ARG_PROGRESS);
        if (goal != null) {
            show();
        } else {
            fetchGoal((UserGoalRef) getArguments().getParcelable(ARG_GOAL_REF));
        }
        return layout;
    }

    private void fetchGoal(UserGoalRef goalRef) {
        userGoalManager.fetchUserGoal(goalRef, new FetchCallback<UserGoal>() {
            @Override
            public void onFetched(UserGoal entity, UaException e) {
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    exceptionHandler.handleException("Failed to fetch goal.", e);
                    return;
                }
                goal = entity;
                show();
                // Progress is fetched only after the goal, since its query needs the goal's id;
                // the first show runs without progress.
                fetchProgress();
            }
        });
    }

    private void fetchProgress() {
        UserGoalProgressListRef ref = UserGoalProgressListRef.getBuilder()
                .setGoalId(goal.getRef().getId())
                .setDateOverlaps(new Date())
                .build();
        goalProgressManager.fetchUserGoalProgress(ref, new FetchCallback<EntityList<UserGoalProgress>>() {
            @Override
            public void onFetched(EntityList<UserGoalProgress> entity, UaException e) {
                // Errors are reported only while the fragment is added; an empty result leaves the
                // shown progress unchanged.
                if (isAdded() && e != null) {
                    exceptionHandler.handleException("Failed to fetch goal progress.", e);
                } else if (isAdded() && !entity.isEmpty()) {
                    // Only the first overlapping record is used.
                    progress = entity.get(0);
                    show();
                }
            }
        });
    }

    private void show() {
        GoalType type = goalHelper.getGoalType(goal);
        titleText.setText(goalHelper.buildGoalTitleString(goal, type));
        // The week count from GoalHelper is a long, narrowed to int for the format argument.
        weekText.setText(getString(R.string.goal_week_count, (int) goalHelper.getWeekCount(goal, new Date())));
        progressText.setText(getString(R.string.goal_progress,
                goalHelper.buildProgressValueString(type, goalHelper.getGoalProgressValue(goal, progress)),
                goalHelper.buildTargetDescriptionString(goal)));
        // Falls back to the goal's own target when the progress carries none.
        progressBar.setProgress(goalHelper.getPercentComplete(goal, progress));
    }
}
