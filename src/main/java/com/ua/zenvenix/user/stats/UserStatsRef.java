package com.ua.zenvenix.user.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

import java.util.Locale;

/**
 * A reference to a user's workout totals from a start date, grouped by a period.
 */
public class UserStatsRef extends LinkEntityRef<UserStats> {

    /** The period the totals are grouped by. */
    public enum AggregatePeriodUserStats {
        DAY("day"),
        WEEK("week"),
        MONTH("month"),
        YEAR("year"),
        LIFETIME("lifetime");

        private final String value;

        AggregatePeriodUserStats(String value) {
            this.value = value;
        }
    }

    public UserStatsRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a UserStatsRef from the user, the period, the start date and whether to add summaries. */
    public static class Builder extends BaseReferenceBuilder {

        private String userId;

        Builder() {
            super("/v7.1/user_stats/");
        }

        public Builder setUser(EntityRef<User> user) {
            userId = user == null ? null : user.getId();
            return this;
        }

        public Builder setAggregatePeriodUserStats(AggregatePeriodUserStats period) {
            setParam("aggregate_by_period", period == null ? null : period.value);
            return this;
        }

        /** Whether to add the totals per activity type over the whole range. */
        public Builder setIncludeSummaries(boolean include) {
            setParam("include_summary_stats", String.valueOf(include));
            return this;
        }

        /** The first day counted; its month counts from 0. */
        public Builder setStartDate(LocalDate date) {
            setParam("start_date", date == null ? null : String.format(Locale.US, "%04d-%02d-%02d",
                    date.getYear(), date.getMonth() + 1, date.getDayOfMonth()));
            return this;
        }

        /** The last day counted; its month counts from 0. */
        public Builder setEndDate(LocalDate date) {
            setParam("end_date", date == null ? null : String.format(Locale.US, "%04d-%02d-%02d",
                    date.getYear(), date.getMonth() + 1, date.getDayOfMonth()));
            return this;
        }

        @Override
        protected String getHref() {
            String href = super.getHref();
            int query = href.indexOf('?');
            return "/v7.1/user_stats/" + userId + "/" + (query < 0 ? "" : href.substring(query));
        }

        public UserStatsRef build() {
            return new UserStatsRef(userId, getHref());
        }
    }

    public static final Parcelable.Creator<UserStatsRef> CREATOR = new Parcelable.Creator<UserStatsRef>() {
        @Override
        public UserStatsRef createFromParcel(Parcel source) {
            return new UserStatsRef(source.readString(), source.readString());
        }

        @Override
        public UserStatsRef[] newArray(int size) {
            return new UserStatsRef[size];
        }
    };
}
