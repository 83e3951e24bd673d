package com.velvadex.android.api.data;

import com.velvadex.android.api.OutputNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course (a stretch of road many users have done) as the courses API describes it: id, name,
 * distance in metres, elevation gain in metres, thumbnail and the achievements it awards.
 */
public class CourseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int courseId;
    private final String courseName;
    private final double distance;
    private final double gain;
    private final String courseThumbnail;
    private final List<AchievementInfo> achievements;

    /**
     * An achievement a course awards, known by its short name (which picks its award icon).
     */
    public static class AchievementInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String shortName;

        AchievementInfo(OutputNode node) {
            this.shortName = NodeValues.getString(node, "short_name");
        }

        public String getShortName() {
            return shortName;
        }

        /**
         * The achievements listed under the node's "achievements" child.
         */
        static List<AchievementInfo> listOf(OutputNode node) {
            List<AchievementInfo> list = new ArrayList<>();
            OutputNode achievements = NodeValues.getChild(node, "achievements");
            if (achievements != null) {
                for (OutputNode achievement : achievements.getChildren()) {
                    list.add(new AchievementInfo(achievement));
                }
            }
            return list;
        }
    }

    public CourseInfo(OutputNode courseNode) {
        this.courseId = NodeValues.getInt(courseNode, "course_id");
        this.courseName = NodeValues.getString(courseNode, "name");
        this.distance = NodeValues.getDouble(courseNode, "distance");
        this.gain = NodeValues.getDouble(courseNode, "elevation_gain");
        this.courseThumbnail = NodeValues.getString(courseNode, "thumbnail_url");
        this.achievements = AchievementInfo.listOf(courseNode);
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public double getDistance() {
        return distance;
    }

    public double getGain() {
        return gain;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public int getAchievementsSize() {
        return achievements.size();
    }

    public AchievementInfo getAchievement(int index) {
        return achievements.get(index);
    }
}
