/*
 * Abstract base for the dashboard's tab controllers. Each subclass supplies its TabView once, at
 * construction. Show and hide callbacks record visibility in isShowing, and showing a tab also
 * runs the loadAds hook.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.common.BaseController;

public abstract class BaseTabController extends BaseController {

    protected final Context context;
    private final TabView tabView;
    protected boolean isShowing;

    public BaseTabController(Context context) {
        this.context = context;
        // bindTabView runs inside this constructor, before any subclass field initializers, so
        // implementations may rely only on the context passed in.
        this.tabView = bindTabView(context);
    }

    @Override
    public BaseTabController register() {
        return this;
    }

    @Override
    public BaseTabController unregister() {
        return this;
    }

    protected void loadAds() {}

    protected void onShowTabView() {
        isShowing = true;
        loadAds();
    }

    protected void onHideTabView() {
        isShowing = false;
    }

    protected abstract TabView bindTabView(Context context);

    public TabView getTabView() {
        return tabView;
    }
}
