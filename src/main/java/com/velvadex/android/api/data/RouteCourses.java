package com.velvadex.android.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The courses found along a route or a workout, with the search's status ("pending" while the
 * server is still matching them).
 */
public class RouteCourses implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long routeId;
    private final List<CourseInfo> courses = new ArrayList<>();
    private String status;

    public RouteCourses(Long routeId) {
        this.routeId = routeId;
    }

    public void addCourse(CourseInfo course) {
        courses.add(course);
    }

    public int getCoursesSize() {
        return courses.size();
    }

    public CourseInfo getCourse(int index) {
        return courses.get(index);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
