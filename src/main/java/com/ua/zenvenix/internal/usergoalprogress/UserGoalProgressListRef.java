package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Addresses the progress entries of a goal, filtered by a day the periods overlap.
 */
public class UserGoalProgressListRef extends LinkListRef<UserGoalProgress> {

    public UserGoalProgressListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/user_goal_progress/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/user_goal_progress/");
        }

        /**
         * Only the progress of this goal.
         */
        public Builder setGoalId(String goalId) {
            setParam("user_goal", goalId);
            return this;
        }

        /**
         * Only the periods that include this day.
         */
        public Builder setDateOverlaps(Date date) {
            setParam("date_overlaps", date == null ? null : formatDate(date));
            return this;
        }

        public UserGoalProgressListRef build() {
            return new UserGoalProgressListRef(getHref());
        }

        private static String formatDate(Date date) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        }
    }
}
