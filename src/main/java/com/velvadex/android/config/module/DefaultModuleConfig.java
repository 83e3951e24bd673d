package com.velvadex.android.config.module;

import android.app.Application;

import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.ModuleConfig;

/**
 * The app's module set: what Android gives, and the application's own bindings on top of it.
 */
public class DefaultModuleConfig implements ModuleConfig {

    /**
     * The application is the BaseApplication the graph is built for.
     */
    @Override
    public Object[] getApplicationModules(Application application) {
        return new Object[] {new AndroidModule(application), new ApplicationModule((BaseApplication) application)};
    }
}
