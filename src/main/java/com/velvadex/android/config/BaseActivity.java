package com.velvadex.android.config;

import android.support.v7.app.AppCompatActivity;

import com.velvadex.android.config.module.ActivityModule;

import dagger.ObjectGraph;

/**
 * An activity with its own object graph: the application graph plus {@link ActivityModule}, which
 * gives the activity's context. Screens hosted by the activity are injected from it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ObjectGraph activityGraph;

    /**
     * Builds the activity graph and injects this activity. Subclasses call it in onCreate before
     * anything injected is used.
     */
    protected void initObjectGraph() {
        if (activityGraph == null) {
            ObjectGraph applicationGraph = ((Injector) getApplication()).getObjectGraph();
            activityGraph = applicationGraph.plus(new ActivityModule(this));
            activityGraph.inject(this);
        }
    }

    /**
     * Injects an object the activity's screens create, such as a fragment or an adapter.
     */
    public <T> T inject(T object) {
        initObjectGraph();
        return activityGraph.inject(object);
    }
}
