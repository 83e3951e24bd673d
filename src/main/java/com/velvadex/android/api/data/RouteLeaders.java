package com.velvadex.android.api.data;

import android.content.Context;
import android.text.format.DateFormat;

import com.velvadex.android.api.OutputNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A route's leaderboard: the fastest users on it, best first.
 */
public class RouteLeaders {

    private final List<LeaderInfo> leaders = new ArrayList<>();

    /**
     * One leader: the user, the time in seconds, the pace and the day of the workout.
     */
    public static class LeaderInfo {
        private final String userId;
        private final String displayName;
        private final double time;
        private final double pace;
        private final LeaderDate date;

        LeaderInfo(OutputNode node) {
            this.userId = NodeValues.getString(node, "user_id");
            this.displayName = NodeValues.getString(node, "display_name");
            this.time = NodeValues.getDouble(node, "time");
            this.pace = NodeValues.getDouble(node, "pace");
            this.date = new LeaderDate(NodeValues.getString(node, "date"));
        }

        public String getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public double getTime() {
            return time;
        }

        public double getPace() {
            return pace;
        }

        public LeaderDate getDate() {
            return date;
        }
    }

    /**
     * The day of a leader's workout, sent as yyyy-MM-dd.
     */
    public static class LeaderDate {
        private final String text;

        LeaderDate(String text) {
            this.text = text;
        }

        /**
         * The day in the user's date format; the text as sent when it is not a yyyy-MM-dd day.
         */
        public String getDisplayDate(Context context) {
            if (text == null) {
                return "";
            }
            try {
                Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
                return DateFormat.getDateFormat(context).format(day);
            } catch (ParseException e) {
                return text;
            }
        }
    }

    /**
     * Reads the leaders listed under the output's "leaders".
     */
    public RouteLeaders(OutputNode output) {
        OutputNode leadersNode = output.find("leaders");
        if (leadersNode != null) {
            for (OutputNode leader : leadersNode.getChildren()) {
                leaders.add(new LeaderInfo(leader));
            }
        }
    }

    public LeaderInfo getLeader(int index) {
        return leaders.get(index);
    }

    public int getLeaderSize() {
        return leaders.size();
    }
}
