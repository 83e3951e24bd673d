package com.velvadex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AnalyticsCacheAppendEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Drives the analytics debug overlay of non-release builds: with the overlay switched on it lists
 * every analytics event sent so far, with snackbars switched on each new event shows as a
 * snackbar whose action opens the list. The switches are booleans in the PREFS_NAME preferences
 * under AnalyticsManager.OVERLAY_KEY and AnalyticsManager.SNACKBAR_KEY.
 */
@Singleton
public class AnalyticsToolController {

    public static final String PREFS_NAME = "analyticsTool";

    @Inject
    @ForApplication
    Context context;
    @Inject
    EventBus eventBus;
    @Inject
    AnalyticsCache analyticsCache;

    private AnalyticsToolView analyticsToolView;
    private boolean registered = false;

    @Inject
    public AnalyticsToolController() {
    }

    /**
     * The overlay of the current host activity; a tap on the overlay hides it. It is dropped while
     * detached from its window.
     */
    public void setAnalyticsToolView(final AnalyticsToolView analyticsToolView) {
        this.analyticsToolView = analyticsToolView;
        analyticsToolView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (AnalyticsToolController.this.analyticsToolView == null) {
                    AnalyticsToolController.this.analyticsToolView = analyticsToolView;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (AnalyticsToolController.this.analyticsToolView == analyticsToolView) {
                    AnalyticsToolController.this.analyticsToolView = null;
                }
            }
        });
        analyticsToolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsToolView.hide();
            }
        });
    }

    /**
     * Starts listening for new analytics events; repeated calls register once.
     */
    public void register() {
        if (!registered) {
            eventBus.register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            eventBus.unregister(this);
            registered = false;
        }
    }

    /**
     * Shows the list of events when the overlay is switched on, else hides the overlay.
     */
    public void updateOverlay() {
        if (analyticsToolView == null) {
            return;
        }
        if (isOn(AnalyticsManager.OVERLAY_KEY)) {
            showOverlay();
        } else {
            analyticsToolView.hide();
        }
    }

    @Subscribe
    public void onAnalyticsCacheAppend(AnalyticsCacheAppendEvent event) {
        if (analyticsToolView == null) {
            return;
        }
        if (isOn(AnalyticsManager.OVERLAY_KEY)) {
            showOverlay();
        } else if (isOn(AnalyticsManager.SNACKBAR_KEY)) {
            List<AnalyticsCache.Log> logs = analyticsCache.getLogs();
            if (!logs.isEmpty()) {
                analyticsToolView.snackbar(logs.get(logs.size() - 1).getLog(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showOverlay();
                    }
                });
            }
        }
    }

    private void showOverlay() {
        analyticsToolView.logs(analyticsCache.getLogs()).overlay();
    }

    private boolean isOn(String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
}
