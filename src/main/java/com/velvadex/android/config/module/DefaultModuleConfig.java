package com.velvadex.android.config.module;

import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.ModuleConfig;

/**
 * The app's module set: what Android gives, and the application's own bindings on top of it.
 */
public class DefaultModuleConfig implements ModuleConfig {

    @Override
    public Object[] getApplicationModules(BaseApplication application) {
        return new Object[] {new AndroidModule(application), new ApplicationModule(application)};
    }
}
