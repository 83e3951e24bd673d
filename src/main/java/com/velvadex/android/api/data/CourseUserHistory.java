package com.velvadex.android.api.data;

import com.velvadex.android.api.OutputNode;

/**
 * The user's past workouts on a course; the screens show how many there were.
 */
public class CourseUserHistory {

    private final int timesDone;

    /**
     * Counts the workouts listed under the output's "workouts".
     */
    public CourseUserHistory(OutputNode output) {
        OutputNode workouts = output.find("workouts");
        this.timesDone = workouts == null ? 0 : workouts.getChildren().size();
    }

    public int getTimesDone() {
        return timesDone;
    }
}
