/*
 * Shows a route on a full-screen map, with a menu to switch the map type. onCreateViewSafe binds
 * the MapView to the MapController and gives the route ref from the arguments to
 * MapDetailsController. The map controller's lifecycle calls are forwarded from the matching
 * fragment callbacks. Both controllers register on start and unregister on stop, so the route
 * fetch only runs while the fragment is visible.
 */
package com.velvadex.android.workout;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.map.view.MapView;
import com.ua.zenvenix.route.RouteRef;

import javax.inject.Inject;

public class MapDetailsFragment extends BaseFragment {

	/**
	 * Key under which createArgs stores the route ref that onCreateViewSafe reads back.
	 */
	private static final String EXTRA_ROUTE_REF = "routeRef";
	/**
	 * Key for the nested bundle holding the map's own saved state.
	 */
	private static final String KEY_MAP_STATE = "mapStateKey";

	@Inject
	MapController mapController;
	@Inject
	MapDetailsController mapDetailsController;

	public static Bundle createArgs(RouteRef routeRef) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_ROUTE_REF, routeRef);
		return args;
	}

	/**
	 * A fresh empty Bundle means getArguments is never null, even without createArgs; in that case
	 * the route ref read later is null.
	 */
	public MapDetailsFragment() {
		setArguments(new Bundle());
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getHostActivity().setContentTitle(R.string.mapDetails);
		getHostActivity().getToolbar().setOverflowIcon(ContextCompat.getDrawable(appContext, R.drawable.ic_map_settings));
		setHasOptionsMenu(true);

		View view = inflater.inflate(R.layout.fragment_route_detail, container, false);

		// The map restores from the nested bundle written in onSaveInstanceStateSafe, or from null
		// on a first creation.
		mapController.setMapViewForRoute((MapView) view.findViewById(R.id.map_view))
		        .onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_MAP_STATE));
		mapDetailsController
		        .setMapController(mapController)
		        .setRouteRef((RouteRef) getArguments().getParcelable(EXTRA_ROUTE_REF));

		return view;
	}

	@Override
	public void onStartSafe() {
		// Registering here, after onCreateViewSafe has wired both controllers, ensures the map
		// controller is set before any route result arrives.
		mapController.register();
		mapDetailsController.register();
	}

	@Override
	public void onStopSafe() {
		mapController.unregister();
		mapDetailsController.unregister();
	}

	@Override
	public void onResumeSafe() {
		mapController.onResume();
	}

	@Override
	public void onDestroySafe() {
		mapController.onDestroy();
	}

	@Override
	public void onLowMemorySafe() {
		mapController.onLowMemory();
	}

	@Override
	public void onPauseSafe() {
		mapController.onPause();
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		// The map writes into its own bundle so its keys cannot collide with the fragment's
		// outState keys.
		Bundle mapState = new Bundle();
		mapController.onSaveInstanceState(mapState);
		outState.putParcelable(KEY_MAP_STATE, mapState);
	}

	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.route_detail_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item) {
		// Unknown items return false so other menu handlers can still process them.
		switch (item.getItemId()) {
		case R.id.menu_normal:
			mapController.setMapType(MapType.NORMAL);
			break;
		case R.id.menu_hybrid:
			mapController.setMapType(MapType.HYBRID);
			break;
		case R.id.menu_satellite:
            mapController.setMapType(MapType.SATELLITE);
			break;
		case R.id.menu_terrain:
            mapController.setMapType(MapType.TERRAIN);
			break;
		default:
			return false;
		}
		return true;
	}

}
