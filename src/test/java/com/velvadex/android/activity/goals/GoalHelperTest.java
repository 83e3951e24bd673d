/*
 * Checks GoalHelper's rules directly, with a helper built on the application context and weekly
 * goals made by goal(), each holding one threshold metric on one data field. Progress objects are
 * parsed by Gson from small JSON snippets, so a missing value or target can be tested. The tests
 * cover which goals are supported, percent complete, the week count from a goal's start date, and
 * the starred goal id.
 */
package com.velvadex.android.activity.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalThresholdMetric;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The goal rules the goals list and the dashboard's weekly card rest on: which goals are shown,
 * how far through its target a week is, which week of a goal it is, and the starred goal.
 */
@RunWith(RobolectricTestRunner.class)
public class GoalHelperTest {

    private static GoalHelper helper() {
        GoalHelper helper = new GoalHelper();
        helper.context = RuntimeEnvironment.getApplication();
        return helper;
    }

    /**
     * Builds a weekly goal whose criteria hold one group with one metric; a null activity means
     * every activity counts, as the test below checks.
     */
    private static UserGoal goal(DataField field, double target, String activity, Date start) {
        UserGoal goal = new UserGoal();
        goal.setPeriod("week");
        goal.setStartDate(start);
        goal.setGoalCriteria(Collections.singletonList(new UserGoalCriteria(Collections.singletonList(
                Collections.singletonList(new UserGoalThresholdMetric(field, target, activity))))));
        return goal;
    }

    private static UserGoalProgress progress(String json) {
        return new Gson().fromJson(json, UserGoalProgress.class);
    }

    @Test
    public void goalsOfKnownFieldsAndActivitiesAreShown() {
        GoalHelper helper = helper();
        UserGoal run = goal(BaseDataTypes.DISTANCE_SUM, 16000, "run", new Date());
        assertTrue(helper.isSupported(run));
        assertEquals(GoalType.DISTANCE, helper.getGoalType(run));
        assertEquals(GoalActivityType.RUN, helper.getGoalActivityType(run));
        // No activity counts every activity.
        assertEquals(GoalActivityType.ANY, helper.getGoalActivityType(goal(BaseDataTypes.SESSIONS_SUM, 3, null, new Date())));

        // An average heart rate field and a swim activity fall outside what the helper supports; a
        // goal with no criteria is unsupported and has no data field.
        assertFalse(helper.isSupported(goal(new DataField("heart_rate_avg", "double"), 150, null, new Date())));
        assertFalse(helper.isSupported(goal(BaseDataTypes.DISTANCE_SUM, 16000, "swim", new Date())));
        UserGoal empty = new UserGoal();
        assertFalse(helper.isSupported(empty));
        assertNull(helper.getDataField(empty));
    }

    @Test
    public void percentCompleteIsProgressOverTargetCappedAtAHundred() {
        GoalHelper helper = helper();
        UserGoal goal = goal(BaseDataTypes.SESSIONS_SUM, 4, null, new Date());
        // No progress at all gives 0.
        assertEquals(0, helper.getPercentComplete(goal, null));
        // The goal's own target counts when the progress carries none.
        assertEquals(75, helper.getPercentComplete(goal, progress("{\"value\":3}")));
        // The progress' target wins: 3 of 6 is half.
        assertEquals(50, helper.getPercentComplete(goal, progress("{\"value\":3,\"target_value\":6}")));
        // 9 of 4 would be 225, capped at 100; a target of 0 gives 0.
        assertEquals(100, helper.getPercentComplete(goal, progress("{\"value\":9}")));
        assertEquals(0, helper.getPercentComplete(goal(BaseDataTypes.SESSIONS_SUM, 0, null, new Date()), progress("{\"value\":2}")));
        // A progress with no value counts as 0.0.
        assertEquals(0.0, helper.getGoalProgressValue(goal, progress("{}")), 0);
    }

    @Test
    public void weekCountStartsAtOneOnTheGoalsFirstDay() {
        GoalHelper helper = helper();
        Date start = new Date(1_700_000_000_000L);
        UserGoal goal = goal(BaseDataTypes.DISTANCE_SUM, 5000, null, start);
        long day = TimeUnit.DAYS.toMillis(1);
        // Weeks are whole 7-day spans from the start: 1 day and exactly 7 days are week 1, 7 days
        // plus 1 ms is week 2, 20 days is week 3, and a date before the start is week 1.
        assertEquals(1, helper.getWeekCount(goal, new Date(start.getTime() + day)));
        assertEquals(1, helper.getWeekCount(goal, new Date(start.getTime() + 7 * day)));
        assertEquals(2, helper.getWeekCount(goal, new Date(start.getTime() + 7 * day + 1)));
        assertEquals(3, helper.getWeekCount(goal, new Date(start.getTime() + 20 * day)));
        assertEquals(1, helper.getWeekCount(goal, new Date(start.getTime() - day)));
    }

    @Test
    public void starredGoalIsRememberedAcrossHelpers() {
        // Each helper() call builds a new GoalHelper, so the starred id must be kept outside the
        // instance, in storage reached through the application context.
        assertNull(helper().getFavoriteGoalId());
        helper().saveFavoriteGoalId("goal-7");
        assertEquals("goal-7", helper().getFavoriteGoalId());
    }
}
