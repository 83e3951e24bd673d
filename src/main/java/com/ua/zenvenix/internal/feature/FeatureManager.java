package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

/**
 * Reads the server-side features that are on for a user.
 */
public interface FeatureManager {

    /**
     * The features on for the user.
     */
    EntityList<Feature> fetchFeatureList(EntityRef<User> userRef) throws UaException;
}
