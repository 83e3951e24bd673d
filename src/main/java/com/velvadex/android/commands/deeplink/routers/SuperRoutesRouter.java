/*
 * Opens the record screen with a saved route, after fetching that route by id through the route
 * manager. Subclasses call loadRecordWithRoute, and the result arrives asynchronously in the inner
 * callback. On an error the callback reports to the router's callback; on success it sets the
 * activity and route preferences and then launches the record screen.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;

import javax.inject.Inject;

/**
 * Base router for deeplinks that open the record screen with a route.
 */
public abstract class SuperRoutesRouter extends DeepLinkRouter {
    private static final String TAG = "SuperRoutesRouter";
    @Inject
    protected RouteManager routeManager;
    @Inject
    protected UserRoutePreferenceManager userRouteManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    protected void loadRecordWithRoute(String routeId){
        // A null or empty id returns without fetching, and neither success nor failure is
        // reported.
        if (routeId != null && !routeId.equals("")){
            RouteRef routeRef = RouteRef.getBuilder()
                    .setId(routeId)
                    .build();
            routeManager.fetchRoute(routeRef, new MyRouteFetchCallback());
        }
    }

    private class MyRouteFetchCallback implements FetchCallback<Route> {

        @Override
        public void onFetched(Route route, UaException e) {
            if (e != null) {
                MmfLogger.error("SuperRoutesRouter Error fetching route", e);
                callback.onFailure(e);
                return;
            }

            // Both preferences are written before singleIntent, so they are already in place when
            // the record screen is launched.
            activityTypeManagerHelper.ensureSelectedRecordActivityIsLocationAware();
            // The ref id goes through Long.valueOf, so an id of "12345" is stored as 12345L, while
            // a non-numeric id throws NumberFormatException before the screen opens.
            userRouteManager.setUserRouteIdAndName(Long.valueOf(route.getRef().getId()), route.getName());
            singleIntent(NewRecordFragment.class, NewRecordFragment.createArgs());
        }
    }
}
