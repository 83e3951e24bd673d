package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one progress entry of a user goal.
 */
public class UserGoalProgressRef extends LinkEntityRef<UserGoalProgress> {

    public UserGoalProgressRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public UserGoalProgressRef(String href) {
        super(lastSegment(href), href);
    }

}
