/*
 * Base for list screens. onAttach injects the fragment from the hosting BaseActivity. onCreateView
 * and onViewCreated forward to Safe hooks, whose exceptions onSafeFailed logs as "Class.method
 * failed". onResume reports the view to analytics under getAnalyticsKey. Unlike BaseFragment, it
 * guards only these two view steps.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;

/**
 * A list screen hosted by {@link HostActivity}, injected from the activity's graph when attached.
 * Its view lifecycle calls go to "Safe" counterparts, whose exceptions are logged.
 */
public abstract class BaseListFragment extends ListFragment {

    @Inject
    protected AnalyticsManager analytics;

    /**
     * The screen's name in analytics.
     */
    public abstract String getAnalyticsKey();

    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    private void onSafeFailed(String method, Exception e) {
        MmfLogger.error(getClass().getSimpleName() + "." + method + " failed", e);
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so the fragment is attached, then injection follows; a host that is not
        // a BaseActivity fails the cast.
        super.onAttach(context);
        ((BaseActivity) context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return onCreateViewSafe(inflater, container, savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onCreateView", e);
            // A null view makes the framework skip onViewCreated, so onViewCreatedSafe does not
            // run.
            return null;
        }
    }

    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ListFragment's default builds its standard list layout, so a subclass overrides this
        // only for a custom one.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Tracks the screen as a view each time it shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        analytics.trackView(getAnalyticsKey(), getClass().getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onViewCreatedSafe(view, savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onViewCreated", e);
        }
    }

    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
    }
}
