package com.velvadex.android.activity.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The routes screen: the user's routes, the bookmarked ones and those nearby, one tab each.
 */
public class RoutesFragment extends BaseFragment {

    private static final String EXTRA_ROUTE_MODE = "routeMode";
    private static final String EXTRA_TAB = "tab";

    /**
     * How the screen was opened: HOME is the drawer's routes screen.
     */
    public enum RouteMode {
        HOME
    }

    public static Bundle createArgs() {
        return createArgs(RouteMode.HOME);
    }

    public static Bundle createArgs(RouteMode routeMode) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ROUTE_MODE, routeMode);
        return args;
    }

    /**
     * Opens the drawer's routes screen on a tab: 0 the user's routes, 1 bookmarked, 2 nearby.
     */
    public static Bundle createArgs(int tab) {
        Bundle args = createArgs(RouteMode.HOME);
        args.putInt(EXTRA_TAB, tab);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "routes";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.routes);
        return inflater.inflate(R.layout.fragment_screen_message, container, false);
    }
}
