/*
 * Shows one of three route lists in a single list view: the user's own routes, the bookmarked
 * ones, and those near the last known location, switched by three tab buttons. The tab field holds
 * the tab shown; it is restored from the saved state or the arguments, and each resume loads it
 * again. showTab cancels the previous RouteLoader and starts one for the new tab. The loader's
 * show method refills the routes list and the adapter together, so a row's position finds its
 * route.
 */
package com.velvadex.android.activity.route;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteBookmark;
import com.ua.zenvenix.route.RouteBookmarkListRef;
import com.ua.zenvenix.route.RouteListRef;
import com.ua.zenvenix.route.RouteManager;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.ListLoader;
import com.velvadex.android.sensor.gps.LocationManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The routes screen: the user's routes, the bookmarked ones and those nearby, one tab each. A
 * route opens its details.
 */
public class RoutesFragment extends BaseFragment {

    private static final String EXTRA_ROUTE_MODE = "routeMode";
    private static final String EXTRA_TAB = "tab";
    /**
     * Tab indexes; TAB_BUTTONS and TAB_EMPTY are indexed by them, so both arrays keep this order.
     */
    private static final int TAB_MINE = 0;
    private static final int TAB_BOOKMARKED = 1;
    private static final int TAB_NEARBY = 2;
    private static final int[] TAB_BUTTONS = {R.id.routes_mine, R.id.routes_bookmarked, R.id.routes_nearby};
    private static final int[] TAB_EMPTY = {R.string.routes_mine_empty, R.string.routes_bookmarked_empty,
            R.string.routes_nearby_empty};

    @Inject
    RouteManager routeManager;
    @Inject
    UserManager userManager;
    @Inject
    LocationManager locationManager;

    /**
     * Parallel to the adapter's rows: entry i is the route shown in row i, so a click is resolved
     * by position.
     */
    private final List<Route> routes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView message;
    private View view;
    /**
     * Index of the tab shown, saved by onSaveInstanceStateSafe.
     */
    private int tab;
    /**
     * Loader of the tab shown; showTab cancels it before starting the next one.
     */
    private RouteLoader loader;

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
        // Starts from the HOME arguments, so the bundle holds both the mode and the tab.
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
        view = inflater.inflate(R.layout.fragment_routes, container, false);
        message = (TextView) view.findViewById(R.id.item_list_message);
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_row);
        ListView list = (ListView) view.findViewById(R.id.item_list);
        list.setAdapter(adapter);
        // Opens the route at the clicked position in routes, which the loader fills in row order.
        list.setOnItemClickListener((parent, row, position, id) -> getHostActivity().show(RouteDetailsFragment.class,
                RouteDetailsFragment.createArgs(routes.get(position), true), false));
        // Saved state takes precedence over the arguments, so a recreated screen returns to the
        // last tab shown; with no tab key, tab 0, the user's routes, is used.
        tab = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_TAB) : getArguments().getInt(EXTRA_TAB, TAB_MINE);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // A final copy of the index, since the lambda cannot capture the changing loop
            // variable.
            final int shown = i;
            view.findViewById(TAB_BUTTONS[i]).setOnClickListener(v -> showTab(shown));
        }
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Each resume loads the tab again, so the list is refreshed after returning from a route's
        // details.
        showTab(tab);
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putInt(EXTRA_TAB, tab);
    }

    /** Marks the tab's button as the one shown and loads its routes. */
    private void showTab(int shown) {
        tab = shown;
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // Disables only the shown tab's button, which marks it and keeps it from being tapped
            // again.
            view.findViewById(TAB_BUTTONS[i]).setEnabled(i != tab);
        }
        if (loader != null) {
            loader.cancel();
        }
        loader = new RouteLoader(tab);
        loader.execute();
    }

    /**
     * Reads the routes of a tab: the user's own, those bookmarked, or those starting near the last
     * location (none without a location).
     */
    private class RouteLoader extends ListLoader<Route> {
        /**
         * The tab this loader reads; show uses it to pick the empty message, not the field, which
         * may change later.
         */
        private final int loadedTab;

        RouteLoader(int loadedTab) {
            super(RoutesFragment.this, message);
            this.loadedTab = loadedTab;
        }

        @Override
        protected List<Route> read() throws Exception {
            String userId = userManager.getCurrentUserRef().getId();
            if (loadedTab == TAB_BOOKMARKED) {
                List<Route> bookmarked = new ArrayList<>();
                for (RouteBookmark bookmark : routeManager.fetchRouteBookmarkList(
                        RouteBookmarkListRef.getBuilder().setUser(userId).build()).getAll()) {
                    // Bookmarks hold only route references, so each route is fetched in turn, in
                    // bookmark order.
                    bookmarked.add(routeManager.fetchRoute(bookmark.getRoute()));
                }
                return bookmarked;
            }
            RouteListRef.Builder ref = RouteListRef.getBuilder();
            if (loadedTab == TAB_NEARBY) {
                Location location = locationManager.getBestLocation();
                // With no location the nearby tab shows its empty message and makes no query.
                if (location == null) {
                    return new ArrayList<>();
                }
                ref.setCloseToLocation(location.getLatitude(), location.getLongitude());
            } else {
                // The user's routes; any tab index other than 1 or 2 also ends here.
                ref.setUser(userId);
            }
            return routeManager.fetchRouteList(ref.build()).getAll();
        }

        @Override
        protected void show(List<Route> result) {
            // Both lists are cleared and refilled together, so row i still matches route i.
            routes.clear();
            adapter.clear();
            routes.addAll(result);
            for (Route route : result) {
                // A missing distance is shown as 0; otherwise the meters are divided by 1000 for
                // the row's format.
                double distance = route.getDistanceMeters() == null ? 0 : route.getDistanceMeters() / 1000;
                adapter.add(getString(R.string.routes_row, route.getName(), distance));
            }
            // An empty result shows the loaded tab's empty text; otherwise it shows the number of
            // routes.
            message.setText(result.isEmpty() ? getString(TAB_EMPTY[loadedTab]) : getString(R.string.routes_count, result.size()));
        }
    }
}
