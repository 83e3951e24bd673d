package com.velvadex.android.activity.login;

import com.velvadex.android.config.BaseFragment;

/**
 * The sign-up step of the login gate. Its class name is the screen name the sign-up analytics
 * events are tracked under.
 */
public class JoinFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return "join";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }
}
