package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Addresses a page of user goals, filtered by user and end date.
 */
public class UserGoalListRef extends LinkListRef<UserGoal> {

    public UserGoalListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/user_goal/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/user_goal/");
        }

        /**
         * Only the goals of this user.
         */
        public Builder setUserId(String userId) {
            setParam("user", userId);
            return this;
        }

        /**
         * Only goals that end after this day (or have no end).
         */
        public Builder afterEndDate(Date date) {
            setParam("end_date_after", date == null ? null : formatDate(date));
            return this;
        }

        public UserGoalListRef build() {
            return new UserGoalListRef(getHref());
        }

        private static String formatDate(Date date) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        }
    }
}
