package com.velvadex.android.config;

import android.app.Application;

/**
 * The set of Dagger modules the application graph is built from.
 */
public interface ModuleConfig {

    /**
     * The module instances for the application graph of {@code application}.
     */
    Object[] getApplicationModules(Application application);
}
