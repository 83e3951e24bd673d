package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one activity template by its href.
 */
public class ActivityTemplateRef extends LinkEntityRef<ActivityTemplate> {

    public ActivityTemplateRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public ActivityTemplateRef(String href) {
        super(lastSegment(href), href);
    }

}
