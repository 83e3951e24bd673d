/*
 * Stand-in for the tag manager library (not served by any registry): TagManager.
 * Working stand-in: one data layer kept in memory for the process, and its containers.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the tag manager: holds the app's data layer.
 */
public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();
    private final Map<String, Container> containers = new HashMap<>();

    private TagManager() {
    }

    /** Returns the process's tag manager. */
    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    /** Returns the data layer the app pushes to. */
    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /** Returns the container with that id, opened (empty) on first use. */
    public synchronized Container openContainer(String containerId) {
        Container container = containers.get(containerId);
        if (container == null) {
            container = new Container(containerId);
            containers.put(containerId, container);
        }
        return container;
    }
}
