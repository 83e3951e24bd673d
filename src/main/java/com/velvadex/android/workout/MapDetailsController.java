/*
 * Fetches a route and hands its points to a MapController for drawing once the event bus delivers
 * a MapReadyEvent. The fragment sets the map controller and an optional route ref before calling
 * register. The ready event calls fetchRoute, which falls back to the user's stored route id when
 * no ref was given. An ExecutorTask does the fetch and converts each point into a Location. At
 * most one task is held at a time, and unregister cancels it, so a finished fetch needs
 * setMapController to have been called first.
 */
package com.velvadex.android.workout;

import android.location.Location;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.map.MapController;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapDetailsController extends BaseController {

	@Inject
	EventBus eventBus;
	@Inject
	RouteManager routeManager;
	@Inject
	UserRoutePreferenceManager userRouteManager;

	private MapController mapController;
	private RouteRef routeRef;
    private MyFetchRouteTask fetchRouteTask;

	@Override
	public MapDetailsController register() {
		eventBus.register(this);
		return this;
	}

	@Override
	public MapDetailsController unregister() {
		eventBus.unregister(this);

        // Cancelling and clearing the task lets a later register and ready event start a fresh
        // fetch instead of being blocked by a stale one.
        if (fetchRouteTask != null) {
            fetchRouteTask.cancel();
            fetchRouteTask = null;
        }

		return this;
	}

	public MapDetailsController setMapController(MapController mapController) {
		this.mapController = mapController;
		return this;
	}

	public MapDetailsController setRouteRef(RouteRef routeRef) {
		this.routeRef = routeRef;
		return this;
	}

	//region fetch route

	private void fetchRoute(RouteRef routeRef) {
		// With no ref and no stored route id there is nothing to load, so the map stays empty.
		if (routeRef == null) {
			Long routeId = userRouteManager.getUserRouteId();
			if (routeId == null) {
				return;
			}
			routeRef = RouteRef.getBuilder().setFieldSet("detailed").setId(Long.toString(routeId)).build();
		}

		// The field is non-null while a fetch is in flight, so repeated ready events do not start
		// duplicates; onFinally clears it.
		if (fetchRouteTask == null) {
			// Only the id of the given ref is kept, and the request always uses the "detailed"
			// field set, even for a ref the caller supplied.
			fetchRouteTask = new MyFetchRouteTask(RouteRef.getBuilder().setFieldSet("detailed").setId(routeRef.getId()).build());
			fetchRouteTask.execute();
		}
	}

	@Subscribe
	public void onMapReadyEvent(MapReadyEvent event) {
		fetchRoute(routeRef);
	}

	private class MyFetchRouteTask extends ExecutorTask<Void, Void, Route> {

        private final RouteRef routeRef;

		private MyFetchRouteTask(RouteRef routeRef) {
			this.routeRef = routeRef;
		}

		@Override
		protected Route onExecute(Void... params) {
			Route route = null;
			// A UaException leaves route null, which onPostExecute treats as nothing to draw.
			try {
				route = routeManager.fetchRoute(routeRef);
			} catch (UaException ignored) {
			}
			return route;
		}

		@Override
		protected void onPostExecute(Route route) {
			// the fetch failed, nothing to draw
			if (route == null) {
				return;
			}
			List<Location> locations = new ArrayList<>();
			int total = route.getTotalPoints();
			for (int i = 0; i < total; i++) {
				locations.add(toLocation(route.getPointAt(i)));
			}
			mapController.setRoute(locations);
		}

        /**
         * Clearing the outer field here lets fetchRoute start another task after this one ends.
         */
        @Override
        protected void onFinally() {
            fetchRouteTask = null;
        }

        private Location toLocation(Point point) {
			// Any coordinate the point lacks keeps the Location default of zero; for example, a
			// point with no elevation yields altitude 0.
			Location location = new Location("");

			if (point.getLongitude() != null) {
				location.setLongitude(point.getLongitude());
			}

			if (point.getLatitude() != null) {
				location.setLatitude(point.getLatitude());
			}

			if (point.getElevation() != null) {
				location.setAltitude(point.getElevation());
			}

			return location;
		}
	}


	//endregion

}
