package com.velvadex.android.api.data;

import android.location.Location;

import com.velvadex.android.api.OutputNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's path: its points in order, each with latitude, longitude and elevation.
 */
public class CourseLocations {

    private final int courseId;
    private final List<Location> locationPoints = new ArrayList<>();

    /**
     * Reads the points listed under the output's "points" ("lat", "lng", "elevation").
     */
    public CourseLocations(int courseId, OutputNode output) {
        this.courseId = courseId;
        OutputNode points = output.find("points");
        if (points != null) {
            for (OutputNode point : points.getChildren()) {
                Location location = new Location("course");
                location.setLatitude(NodeValues.getDouble(point, "lat"));
                location.setLongitude(NodeValues.getDouble(point, "lng"));
                location.setAltitude(NodeValues.getDouble(point, "elevation"));
                locationPoints.add(location);
            }
        }
    }

    public List<Location> getLocationPoints() {
        return locationPoints;
    }
}
