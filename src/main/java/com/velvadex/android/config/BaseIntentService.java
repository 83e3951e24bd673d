package com.velvadex.android.config;

import android.app.IntentService;

import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * An IntentService that injects itself from the application's object graph when created.
 */
public abstract class BaseIntentService extends IntentService {

    @Inject
    protected EventBus eventBus;

    public BaseIntentService(String name) {
        super(name);
    }

    /**
     * Subclasses that override this call it; the application context must implement Injector, or
     * the cast throws.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplicationContext()).getObjectGraph().inject(this);
    }
}
