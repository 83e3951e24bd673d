package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.adapter.DashboardModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dashboard tab: its cards (modules) in a pull-to-refresh list, in the order they were added.
 * The formatters and managers the modules draw with are handed in through include.
 */
public class DashboardTabView extends TabView {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final LinearLayout moduleContainer;
    private final List<DashboardModule<?>> modules = new ArrayList<>();
    private final Map<Class<?>, Object> includes = new HashMap<>();

    public DashboardTabView(Context context) {
        super(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        ScrollView scrollView = new ScrollView(context);
        moduleContainer = new LinearLayout(context);
        moduleContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(moduleContainer);
        swipeRefreshLayout.addView(scrollView);
        addView(swipeRefreshLayout);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.dashboard);
    }

    public DashboardTabView setSwipeRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        return this;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /** Makes a formatter or manager available to the modules, found by its class. */
    public DashboardTabView include(Object object) {
        includes.put(object.getClass(), object);
        return this;
    }

    /** The included object of this class (or a subclass of it), or null. */
    public <T> T get(Class<T> type) {
        for (Map.Entry<Class<?>, Object> entry : includes.entrySet()) {
            if (type.isAssignableFrom(entry.getKey())) {
                return type.cast(entry.getValue());
            }
        }
        return null;
    }

    public DashboardTabView addModule(DashboardModule<?> module) {
        modules.add(module);
        return this;
    }

    public DashboardTabView removeAllModules() {
        modules.clear();
        return this;
    }

    /** Redraws every card from its module's current model. */
    public DashboardTabView updateModules() {
        moduleContainer.removeAllViews();
        for (DashboardModule<?> module : modules) {
            View view = module.getView(this, moduleContainer);
            if (view != null) {
                moduleContainer.addView(view);
            }
        }
        return this;
    }
}
