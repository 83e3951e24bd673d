/*
 * Builds a month's leaderboard from an API output tree: the constructor searches the whole tree
 * for the first "standings" node and makes one LeaderInfo per child, in the order the server lists
 * them. Each LeaderInfo reads its fields from its own node's direct children through NodeValues,
 * so a missing or empty number gives 0 and missing text gives null.
 */
package com.velvadex.android.api.data;

import com.velvadex.android.api.OutputNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's leaderboard for a month: the standings, best first.
 */
public class CourseLeaders {

    /**
     * Stays empty when the output has no "standings" node; getStandings hands out this same list.
     */
    private final List<LeaderInfo> standings = new ArrayList<>();

    /**
     * One user's standing: rank, points, best duration in seconds and achievements.
     */
    public static class LeaderInfo {
        private final String userId;
        private final String displayName;
        private final int rank;
        private final double points;
        private final double duration;
        private final List<CourseInfo.AchievementInfo> achievements;

        LeaderInfo(OutputNode node) {
            this.userId = NodeValues.getString(node, "user_id");
            this.displayName = NodeValues.getString(node, "display_name");
            // Parsed as a double and truncated, so "3.0" gives 3.
            this.rank = NodeValues.getInt(node, "rank");
            this.points = NodeValues.getDouble(node, "points");
            this.duration = NodeValues.getDouble(node, "duration");
            // Read from the node's own "achievements" child; when there is none the list is empty.
            this.achievements = CourseInfo.AchievementInfo.listOf(node);
        }

        public String getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getRank() {
            return rank;
        }

        public double getPoints() {
            return points;
        }

        public double getDuration() {
            return duration;
        }

        public List<CourseInfo.AchievementInfo> getAchievements() {
            return achievements;
        }
    }

    /**
     * Reads the standings listed under the output's "standings".
     */
    public CourseLeaders(OutputNode output) {
        // find checks each child and then that child's subtree before the next child, so the first
        // "standings" at any depth wins.
        OutputNode standingsNode = output.find("standings");
        if (standingsNode != null) {
            for (OutputNode leader : standingsNode.getChildren()) {
                standings.add(new LeaderInfo(leader));
            }
        }
    }

    public List<LeaderInfo> getStandings() {
        return standings;
    }

    public int getStangingsSize() {
        return standings.size();
    }
}
