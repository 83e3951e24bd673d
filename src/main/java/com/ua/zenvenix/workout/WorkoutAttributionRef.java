package com.ua.zenvenix.workout;

import com.ua.zenvenix.Reference;

/**
 * Names where a workout came from, such as "record_equipped" for one recorded with connected
 * shoes.
 */
public class WorkoutAttributionRef implements Reference {

    private final String id;
    private final String href;

    public WorkoutAttributionRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }
}
