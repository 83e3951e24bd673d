package com.velvadex.android.config;

import dagger.ObjectGraph;

/**
 * Gives access to the application's object graph, for components Android creates itself.
 */
public interface Injector {

    /**
     * The module set the current graph was built from.
     */
    ModuleConfig getModuleConfig();

    /**
     * The application graph, or null while no module config is installed.
     */
    ObjectGraph getObjectGraph();
}
