/*
 * Shows a group challenge's leaderboard. The arguments carry either the group itself or a
 * reference to it, and a reference is fetched first. showGroup then sets the title and description
 * and starts a LeaderboardTask. On a background thread the task pages through the group's members,
 * fetches each member's user, and sums their in-range workouts through total and valueOf. It sorts
 * the standings highest first and formats each as a numbered row through format; onPostExecute
 * fills the list adapter or shows the failure text, and onDestroySafe cancels the task.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupObjective;
import com.ua.zenvenix.group.GroupRef;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A group challenge's leaderboard, for the group given or fetched by its reference: its members
 * ranked by what they totalled (distance, time, calories or workouts) in the workouts they started
 * between the challenge's start and end.
 */
public class LeaderBoardFragment extends BaseFragment {

    /**
     * Argument keys. createArgs fills exactly one of them, and onCreateViewSafe prefers the group
     * over the reference when both are present.
     */
    private static final String EXTRA_GROUP = "group";
    private static final String EXTRA_GROUP_REF = "groupRef";

    @Inject
    GroupManager groupManager;
    @Inject
    GroupUserManager groupUserManager;
    @Inject
    UserManager userManager;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    CaloriesFormat caloriesFormat;

    /**
     * Views and the adapter are set in onCreateViewSafe. showGroup and the task's onPostExecute
     * write to them, so they are only touched while the fragment is attached.
     */
    private TextView descriptionView;
    private TextView emptyView;
    private ArrayAdapter<String> rows;
    /**
     * The running leaderboard read, kept so onDestroySafe can cancel it; it is null until
     * showGroup runs.
     */
    private LeaderboardTask task;

    public static Bundle createArgs(Group group) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP, group);
        return args;
    }

    public static Bundle createArgs(GroupRef groupRef) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP_REF, groupRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "challenge_leaderboard";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.challenges);
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        descriptionView = (TextView) view.findViewById(R.id.leaderboard_description);
        emptyView = (TextView) view.findViewById(R.id.leaderboard_empty);
        rows = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.leaderboard_list)).setAdapter(rows);
        // createArgs sets at most one of these; with neither, no group is shown and no task
        // starts.
        Group group = getArguments().getParcelable(EXTRA_GROUP);
        GroupRef groupRef = getArguments().getParcelable(EXTRA_GROUP_REF);
        if (group != null) {
            showGroup(group);
        } else if (groupRef != null) {
            groupManager.fetchGroup(groupRef, new FetchCallback<Group>() {
                @Override
                public void onFetched(Group fetched, UaException e) {
                    // A group fetched after the fragment left its activity is dropped, because
                    // showGroup would write to views and start a task for a screen that is gone.
                    if (e == null && fetched != null && isAdded()) {
                        showGroup(fetched);
                    } else if (e != null || fetched == null) {
                        MmfLogger.error("LeaderBoardFragment - failed to fetch the group", e);
                        if (isAdded()) {
                            emptyView.setText(R.string.leaderboard_failed);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroySafe() {
        // Null when no group has been shown yet, for example while the reference is still being
        // fetched.
        if (task != null) {
            task.cancel();
        }
    }

    private void showGroup(Group group) {
        getHostActivity().setContentTitle(group.getName());
        descriptionView.setText(ChallengeDetailsFragment.describe(getContext(), group.getGroupObjective()));
        // Each call replaces the field, so only the latest task is the one onDestroySafe cancels.
        task = new LeaderboardTask(group);
        task.execute();
    }

    /** A member and what they totalled. */
    private static class Standing {
        /**
         * Display name of the member's user and the member's summed aggregate value, or their
         * workout count for a WORKOUTS challenge.
         */
        String name;
        double total;
    }

    /** Reads the members and their workouts in the background; the rows, or null on a failure. */
    private class LeaderboardTask extends ExecutorTask<Void, Void, List<String>> {
        private final Group group;

        LeaderboardTask(Group group) {
            this.group = group;
        }

        @Override
        protected List<String> onExecute(Void... params) {
            GroupObjective objective = group.getGroupObjective();
            // Type stays null when the group has no objective; valueOf then adds zero for every
            // workout, so every total is 0.
            ChallengeType type = objective == null ? null : ChallengeType.getType(objective.getDataType());
            List<Standing> standings = new ArrayList<>();
            try {
                // Pages through the members. Each page is fetched synchronously on this background
                // thread, and the loop ends when a page reports no next one.
                EntityListRef<GroupUser> page = group.getGroupUserListRef();
                while (page != null) {
                    EntityList<GroupUser> members = groupUserManager.fetchGroupUserList(page);
                    for (GroupUser member : members.getAll()) {
                        Standing standing = new Standing();
                        // Two blocking reads per member: the user for the name and every workout
                        // page for the total. A UaException from either abandons the whole
                        // leaderboard and returns null, which onPostExecute shows as a failure.
                        standing.name = ChallengeDetailsFragment.nameOf(userManager.fetchUser(member.getUserRef()));
                        standing.total = total(member.getUserRef(), type, objective);
                        standings.add(standing);
                    }
                    page = members.hasNext() ? members.getNextPage() : null;
                }
            } catch (UaException e) {
                MmfLogger.error("LeaderBoardFragment - failed to read the leaderboard", e);
                return null;
            }
            // Highest total first, because b is compared to a. Collections.sort is stable, so
            // equal totals keep the order in which the members were fetched.
            Collections.sort(standings, new Comparator<Standing>() {
                @Override
                public int compare(Standing a, Standing b) {
                    return Double.compare(b.total, a.total);
                }
            });
            List<String> result = new ArrayList<>();
            // Ranks are positions, so ties still get distinct numbers: totals 8000, 8000 and 3000
            // become rows 1, 2 and 3.
            for (int i = 0; i < standings.size(); i++) {
                result.add(getString(R.string.leaderboard_row, i + 1, standings.get(i).name,
                        format(type, standings.get(i).total)));
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            // Runs on the main thread. A result that arrives after the fragment is detached is
            // discarded.
            if (!isAdded()) {
                return;
            }
            rows.clear();
            if (result != null) {
                rows.addAll(result);
            }
            // A failure shows the failure text and an empty success shows the empty text; any rows
            // hide the empty view.
            emptyView.setText(result == null ? R.string.leaderboard_failed : R.string.leaderboard_empty);
            emptyView.setVisibility(result == null || result.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** What the user totalled in the workouts started within the challenge's dates. */
    private double total(EntityRef<User> userRef, ChallengeType type, GroupObjective objective) throws UaException {
        // Without an objective both bounds are null, so the start-time filter below lets every
        // workout with a start time through.
        Date start = objective == null ? null : objective.getStartDate();
        Date end = objective == null ? null : objective.getEndDate();
        double total = 0;
        // The query asks for workouts whose range intersects the challenge's dates, which can
        // include ones that started before the start; the start-time filter below drops those.
        WorkoutListRef page = WorkoutListRef.getBuilder().setUser(userRef)
                .setRangeIntersectionStart(start).setRangeIntersectionEnd(end).build();
        while (page != null) {
            EntityList<Workout> workouts = workoutManager.fetchWorkoutList(page);
            for (Workout workout : workouts.getAll()) {
                Date started = workout.getStartTime();
                // Workouts without a start time are skipped. The bounds are inclusive, so a
                // workout starting exactly at the start or end date counts.
                if (started == null || (start != null && started.before(start)) || (end != null && started.after(end))) {
                    continue;
                }
                total += valueOf(type, workout.getAggregates());
            }
            // The next page is requested by its href, and the loop stops when the list reports no
            // next page.
            page = workouts.hasNext() ? new WorkoutListRef(workouts.getNextPage().getHref()) : null;
        }
        return total;
    }

    /**
     * Gives each workout's contribution: 1 for a workout-count challenge, otherwise the matching
     * aggregate. A null aggregates object, a null value, or a type with no branch (including null)
     * adds 0. For example, three DISTANCE workouts of 5000, null and 3000 sum to 8000.
     */
    private static double valueOf(ChallengeType type, WorkoutAggregates aggregates) {
        if (type == ChallengeType.WORKOUTS) {
            return 1;
        }
        Double value = null;
        if (aggregates != null && type == ChallengeType.DISTANCE) {
            value = aggregates.getDistanceTotal();
        } else if (aggregates != null && type == ChallengeType.DURATION) {
            value = aggregates.getActiveTimeTotal();
        } else if (aggregates != null && type == ChallengeType.CALORIES) {
            value = aggregates.getMetabolicEnergyTotal();
        }
        return value == null ? 0 : value;
    }

    /**
     * Distance, duration and calories use their formatters, with the total first cut to an int for
     * duration and to a long for calories. Any other type, including WORKOUTS and null, prints the
     * whole number, so 3.0 workouts becomes "3".
     */
    private String format(ChallengeType type, double total) {
        if (type == ChallengeType.DISTANCE) {
            return distanceFormat.formatLong(total, true);
        } else if (type == ChallengeType.DURATION) {
            return durationFormat.formatShort((int) total);
        } else if (type == ChallengeType.CALORIES) {
            return caloriesFormat.formatFromJoules((long) total, true, false);
        }
        return String.valueOf((int) total);
    }
}
