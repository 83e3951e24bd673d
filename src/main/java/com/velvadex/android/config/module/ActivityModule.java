package com.velvadex.android.config.module;

import android.app.Activity;
import android.content.Context;

import com.velvadex.android.config.qualifier.ForActivity;

import dagger.Provides;

/**
 * Dagger 1 module of an activity's graph, added to the application graph by BaseActivity. It gives
 * the activity as the {@link ForActivity} context. The screens injected from this graph are the
 * entry points its module adapter lists.
 */
@dagger.Module(addsTo = ApplicationModule.class, complete = false, library = true)
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides @ForActivity
    public Context provideActivityContext() {
        return activity;
    }
}
