/*
 * Shows one route: its name, a distance and activity description, elevation figures and graph, a
 * map, a leaderboard of up to 25 entries and a bookmark toggle. It also offers menu actions that
 * pick the route for a recording or drop the stored route. The arguments supply either a full
 * Route or only a RouteRef. onStartSafe may fetch the activity type first, then fetches bookmark
 * status and the detailed route. The route callback fills the views, which in turn loads the
 * elevation graph and starts the leaderboard task. The child MapFragment calls createBinder, and
 * the binder wires full-screen handling and the route and POI plugins. The fields route, routeRef,
 * activityType and routeBookmark are shared by these callbacks and change as each fetch completes.
 * Results go back to the caller through setResult, under EXTRA_ROUTE or EXTRA_BOOKMARK_CHANGED.
 */
package com.velvadex.android.activity.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationSpeedFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ApiRequest;
import com.velvadex.android.api.MMFAPIRoutes;
import com.velvadex.android.api.data.RouteLeaders;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteBookmark;
import com.ua.zenvenix.route.RouteBookmarkListRef;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import javax.inject.Inject;
import javax.inject.Provider;

public class RouteDetailsFragment extends BaseFragment implements MapFragment.BinderProvider {
    /**
     * These are the argument and result keys. EXTRA_ROUTE and EXTRA_ROUTE_REF are alternative
     * inputs. EXTRA_ROUTE is also the result key that carries the selected route.
     * EXTRA_BOOKMARK_CHANGED is put in the result once the user taps the bookmark button.
     */
    public static final String EXTRA_ROUTE = "route";
    public static final String EXTRA_ROUTE_REF = "routeRef";
    public static final String EXTRA_SHOW_RECORD = "showRecord";
    public static final String EXTRA_BOOKMARK_CHANGED = "bookmarkChanged";

    private TextView titleView;
    private TextView descriptionView;
    private ToggleButton bookmarkButton;
    private FrameLayout normalLayout;
    private FrameLayout mapFullLayout;
    private FrameLayout elevationGraphLayout;
    private ProgressBar graphLoadingView;
    private TextView maxView;
    private TextView minView;
    private TextView gainView;
    private TextView gainUnitsView;
    private TextView maxUnitsView;
    private TextView minUnitsView;
    private LinearLayout leaderListView;
    private TextView emptyLeadersView;

    /**
     * Holds the bookmark for this route when one is known, and is null otherwise.
     * BookmarkButtonClickListener uses it to choose between creating and deleting a bookmark.
     */
    private RouteBookmark routeBookmark;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    RouteManager routeManager;
    @Inject
    UserManager userManager;
    @Inject
    Provider<MMFAPIRoutes.RouteLeaderboard> routeLeaderboardProvider;
    @Inject
    PoiPlugin poiPlugin;
    @Inject
    DistanceFormat distanceText;
    @Inject
    ElevationFormat elevationText;
    @Inject
    DurationSpeedFormat durationSpeedFormat;
    @Inject
    RoutePlugin routePlugin;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    UserProfilePhotoManager userProfilePhotoManager;
    @Inject
    ImageCache imageCache;
    @Inject
    UserRoutePreferenceManager userRouteManager;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * route starts as the argument value, which may be null, and is replaced by the detailed
     * fetch. routeRef is never null after onCreateViewSafe. activityType stays null until
     * MyActivityTypeFetchCallback succeeds.
     */
    private Route route;
    private RouteRef routeRef;
    private ActivityType activityType;

    private MapFragment mapFragment;
    private MapFragment.MapLayoutHelper mapLayoutHelper;
    /**
     * Holds the leaderboard task in flight, so that a reload or onStopSafe can cancel it.
     */
    private MyRouteLeaderboardTask leaderRequest;

    /**
     * Builds arguments for a caller that already holds the Route. The route is shown at once, and
     * its activity type can be fetched before the detailed reload.
     */
    public static Bundle createArgs(Route route, boolean showRecord) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ROUTE, route);
        args.putBoolean(EXTRA_SHOW_RECORD, showRecord);
        return args;
    }

    /**
     * Builds arguments for a caller that has only a reference. Here route starts null, so menu
     * items and the first description wait for the detailed fetch.
     */
    public static Bundle createArgs(RouteRef routeRef, boolean showRecord) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ROUTE_REF, routeRef);
        args.putBoolean(EXTRA_SHOW_RECORD, showRecord);

        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Route_Details";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.route_detail_fragment, container, false);

        getHostActivity().setContentTitle(R.string.routeDetails);
        // Adds 16 dp of right padding to the host toolbar, converted to pixels for the device
        // density.
        getHostActivity().getToolbar().setPadding(0, 0, Utils.calculateDpiPixels(appContext, 16), 0);

        titleView = (TextView) view.findViewById(R.id.tvRouteTitle);
        descriptionView = (TextView) view.findViewById(R.id.tvRouteDescription);
        bookmarkButton = (ToggleButton) view.findViewById(R.id.btnBookmark);
        bookmarkButton.setOnClickListener(new BookmarkButtonClickListener());

        normalLayout = (FrameLayout) view.findViewById(R.id.mapSmallLayout);
        mapFullLayout = (FrameLayout) view.findViewById(R.id.mapFullLayout);
        elevationGraphLayout = (FrameLayout) view.findViewById(R.id.elevationgraphLayout);
        graphLoadingView = (ProgressBar) view.findViewById(R.id.graphLoading);
        gainView = (TextView) view.findViewById(R.id.tvGain);
        gainUnitsView = (TextView) view.findViewById(R.id.tvGainUnits);
        maxView = (TextView) view.findViewById(R.id.tvMax);
        maxUnitsView = (TextView) view.findViewById(R.id.tvMaxUnits);
        minView = (TextView) view.findViewById(R.id.tvMin);
        minUnitsView = (TextView) view.findViewById(R.id.tvMinUnits);
        leaderListView = (LinearLayout) view.findViewById(R.id.lvLeaderList);
        emptyLeadersView = (TextView) view.findViewById(R.id.emptyLeadersView);

        Bundle args = getArguments();
        // When only EXTRA_ROUTE was given, routeRef is taken from the route. Arguments without
        // either key would make route.getRef() throw.
        route = args.getParcelable(EXTRA_ROUTE);
        routeRef = args.getParcelable(EXTRA_ROUTE_REF);
        if (routeRef == null) {
            routeRef = route.getRef();
        }

        setHasOptionsMenu(true);

        // Adds the child graph and map fragments only on first creation. After a restore, the
        // fragment manager re-creates them, and adding them again would duplicate them. The
        // "elevation" tag is what loadElevation looks up.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.elevationgraphLayout, new CourseGraphFragment(), "elevation").add(R.id.mapSmallLayout, new MapFragment()).commit();
        }

        return view;
    }

    @Override
    public void onViewCreatedSafe(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreatedSafe(fragmentView, savedInstanceState);

        // POI markers start hidden in the small map. They are only shown in full-screen mode.
        poiPlugin.hideAllMarkers();
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();

        // The activity type is fetched first only when a route object is present, has an activity
        // type reference and the type is not yet known. That callback then starts the bookmark and
        // route fetches. In every other case they start directly. With a RouteRef-only start,
        // route is still null here, so the type is fetched on a later start once the detailed
        // route has been stored.
        if (route != null && route.getActivityTypeRef() != null && activityType == null) {
            activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(route.getActivityTypeRef().getId()).build(), new MyActivityTypeFetchCallback());
        } else {
            loadDetailedRoute();
            getBookmarkStatus();
        }
    }

    @Override
    public void onResumeSafe() {
        // Passes the current route, possibly still null, to the host's ad setup under this
        // screen's analytics key.
        AdExtras adExtras = new AdExtras.Builder()
                .setRoute(route)
                .build();

        getHostActivity().setAds(getAnalyticsKey(), adExtras);
    }

    private void getBookmarkStatus() {
        // Fetches every bookmark of the current user. FetchBookmarksCallback then searches that
        // list for this route's id.
        String userId = userManager.getCurrentUserRef().getId();
        RouteBookmarkListRef bookmarksRef = RouteBookmarkListRef.getBuilder().setUser(userId).build();
        routeManager.fetchRouteBookmarkList(bookmarksRef, new FetchBookmarksCallback());
    }

    @Override
    public void onStopSafe() {
        // Cancels the pending leaderboard request so its result does not arrive after the fragment
        // has stopped.
        if (leaderRequest != null) {
            leaderRequest.cancel();
        }
    }

    private void populateViewFromRoute() {
        titleView.setText(route.getName());

        String elevationUnits = elevationText.getUnits();

        // formatSafe receives the ascent even when it is null. The "+" sign and the units are
        // added only when a value exists. For example, an ascent that formats as "120" shows
        // "+120" next to the units text.
        String gainText = elevationText.formatSafe(route.getTotalAscent(), false);
        gainView.setText(gainText);
        if (route.getTotalAscent() != null) {
            gainView.setText("+" + gainText);
            gainUnitsView.setText(elevationUnits);
        } else {
            gainView.setText(gainText);
        }

        // The activity name stays empty until activityType is fetched, so the description can
        // briefly be just the distance with a trailing space.
        String activityTypeName = "";
        if (activityType != null) {
            activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
        }
        // The description is the long distance form followed by the localized activity name.
        // MyActivityTypeFetchCallback rebuilds the same string once the type arrives.
        String description = String.format("%1$s %2$s", distanceText.formatLong(route.getDistanceMeters().doubleValue(), true), activityTypeName);
        descriptionView.setText(description);

        String maxText = elevationText.formatSafe(route.getMaxElevation(), false);
        maxView.setText(maxText);

        String minText = elevationText.formatSafe(route.getMinElevation(), false);
        minView.setText(minText);

        // Unit labels appear only beside values that exist, so a missing elevation shows no stray
        // units.
        if (route.getMaxElevation() != null) {
            maxUnitsView.setText(elevationUnits);
        }

        if (route.getMinElevation() != null) {
            minUnitsView.setText(elevationUnits);
        }

        // The route is handed to the map plugin before the graph and the leaderboard load. Both of
        // those read the route field that was just set.
        routePlugin.setRoute(route);
        loadElevation();
        loadLeaders();
    }

    @Override
    public boolean onBackPressed() {
        // A back press first tries to leave full-screen map mode. The fragment finishes when the
        // map has not initialised yet or when switchToMainLayout returns false. The method always
        // returns true, so the host never handles back itself.
        if (mapLayoutHelper == null || !mapLayoutHelper.switchToMainLayout()) {
            finish();
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenuSafe(Menu menu) {
        // Menu items exist only when route was non-null at creation. EXTRA_SHOW_RECORD chooses
        // which of the two ids is visible: 64010 for showRecord, 64017 otherwise.
        if (route != null) {
            boolean showRecord = getArguments().getBoolean(EXTRA_SHOW_RECORD);

            if (showRecord) {
                menu.findItem(64010).setVisible(true);
                menu.findItem(64017).setVisible(false);
            } else {
                menu.findItem(64010).setVisible(false);
                menu.findItem(64017).setVisible(true);
            }
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        if (route != null) {
            // Each item is looked up by position, indexes 0 and 1. This holds only if the menu
            // held no earlier items when these two were added.
            menu.add(0, 64010, 0, R.string.routeSelect);
            MenuItemCompat.setShowAsAction(menu.getItem(0), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, 64017, 1, R.string.cancel);
            MenuItemCompat.setShowAsAction(menu.getItem(1), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // The home id goes through onBackPressed. In full-screen mode, where home shows the close
        // icon, it therefore exits full screen instead of finishing.
        boolean handled = true;

        switch (item.getItemId()) {
            case 64010:
                onRouteSelectClicked();
                break;
            case 64017:
                onRouteCancelClicked();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private void onRouteSelectClicked() {
        // With showRecord, it opens the record screen with this route's ref and activity type.
        // Otherwise it returns the route to the caller as an OK result and finishes. Both paths
        // log the same analytics event.
        boolean showRecord = getArguments().getBoolean(EXTRA_SHOW_RECORD);
        if (showRecord) {
            getHostActivity().show(NewRecordFragment.class, NewRecordFragment.createArgs(activityType, routeRef), true);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ROUTE, route);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Route Select", null, getClass().getName());
    }

    private void onRouteCancelClicked() {
        // Clears the stored route id and name, then reopens the record screen with no route ref.
        userRouteManager.setUserRouteIdAndName(null, null);
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Route Cancel", null, getClass().getName());
        getHostActivity().show(NewRecordFragment.class, NewRecordFragment.createArgs(activityType, null), true);
    }


    protected void loadLeaders() {
        // Cancels any earlier task before starting a new one, so only the latest request can fill
        // the list.
        if (leaderRequest != null) {
            leaderRequest.cancel();
        }
        leaderRequest = new MyRouteLeaderboardTask();
        leaderRequest.execute();
    }

    protected void loadElevation() {
        // Hides the progress bar without waiting. The graph is filled synchronously from the
        // route's own data. When populateFromRoute returns false, the whole graph area is hidden.
        graphLoadingView.setVisibility(View.GONE);
        CourseGraphFragment elevationGraphFragment = (CourseGraphFragment) getChildFragmentManager().findFragmentByTag("elevation");
        boolean success = elevationGraphFragment.populateFromRoute(route);

        if (!success) {
            elevationGraphLayout.setVisibility(View.GONE);
        }
    }

    private void populateLeaders(RouteLeaders routeLeaders) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are rebuilt only when there is at least one leader. At most 25 are shown; for
        // example, 40 leaders produce rows ranked #1 to #25. With zero leaders, earlier rows and
        // the empty view are left as they are.
        if (routeLeaders.getLeaderSize() > 0) {
            emptyLeadersView.setVisibility(View.GONE);
            int cnt = Math.min(routeLeaders.getLeaderSize(), 25);

            leaderListView.removeAllViews();
            for (int i = 0; i < cnt; i++) {
                View rowView;
                RouteLeaders.LeaderInfo leader = routeLeaders.getLeader(i);

                rowView = inflater.inflate(R.layout.route_leader_list_item, null);

                TextView tvRankNumber = (TextView) rowView.findViewById(R.id.tvRankNumber);
                TextView tvLeaderName = (TextView) rowView.findViewById(R.id.tvLeaderName);
                TextView tvLeaderInfo = (TextView) rowView.findViewById(R.id.tvLeaderInfo);
                TextView tvDate = (TextView) rowView.findViewById(R.id.tvDate);
                ImageView ivUserImage = (ImageView) rowView.findViewById(R.id.ivUserImage);

                tvLeaderName.setText(leader.getDisplayName());

                // Time is cast to int seconds and formatted with the pace and the route's activity
                // type, which may still be null.
                String duractionAndSpeed = durationSpeedFormat.format((int) leader.getTime(), leader.getPace(), activityType);

                tvLeaderInfo.setText(duractionAndSpeed);
                tvDate.setText(leader.getDate().getDisplayDate(getContext()));

                tvRankNumber.setText("#" + (i + 1));

                // Starts one photo fetch per row. Each callback keeps its own row's ImageView, so
                // photos land in the right row whatever order they arrive in.
                userProfilePhotoManager.fetchCurrentProfilePhoto(UserProfilePhotoRef.getBuilder().setId(leader.getUserId()).build(), new MyUserProfileFetchCallback(ivUserImage));

                leaderListView.addView(rowView);
            }
        }
    }

    /**
     * ****************************************************************************
     * <p/>
     * MAP OVERRIDES
     * <p/>
     * ****************************************************************************
     */

    @Override
    public MapFragment.Binder createBinder(MapFragment mapFragment) {
        // The MapFragment calls this. The fragment is kept here because the binder and the time
        // series callback reach the map through this field.
        this.mapFragment = mapFragment;
        return new MyMapFragmentBinder();
    }

    protected class MyMapFragmentBinder implements MapFragment.Binder {
        @Override
        public void onInit() {
            // Runs when the map initialises. It registers the full-screen listener, builds the
            // helper that moves the map between the small and full layouts, and attaches both
            // plugins. onBackPressed depends on the helper set here.
            mapFragment.addMapActionListener(new MyMapFullScreenModeListener());
            mapLayoutHelper = mapFragment.initFullScreen(normalLayout, mapFullLayout);

            mapFragment.addMapFragmentPlugin(routePlugin);
            mapFragment.addMapFragmentPlugin(poiPlugin);
        }
    }

    /**
     * ****************************************************************************
     * <p/>
     * ROUTE FETCH
     * <p/>
     * ****************************************************************************
     */

    private void loadDetailedRoute() {
        // Requests the "detailed" field set for the same id. The local variable shadows the route
        // field, which keeps its old value until the callback.
        RouteRef route = RouteRef.getBuilder().setId(routeRef.getId()).setFieldSet("detailed").build();
        routeManager.fetchRoute(route, new MyRouteFetchCallBack());
    }

    private class MyRouteFetchCallBack implements FetchCallback<Route> {
        @Override
        public void onFetched(Route entity, UaException error) {
            if (error == null) {
                // On success, it stores the route, fills the views and rebuilds the menu, so the
                // route-dependent items now appear. On error, the views stay as they were and the
                // error is only logged.
                route = entity;
                populateViewFromRoute();
                invalidateOptionsMenu();
            } else {
                MmfLogger.error("Failed to load route", error);
            }
        }
    }

    /**
     * ****************************************************************************
     * <p/>
     * LISTENERS
     * <p/>
     * ****************************************************************************
     */

    protected class MyMapFullScreenModeListener implements MapFragment.MapActionListener {
        @Override
        public void onTouchEvent(MotionEvent event) {
        }

        @Override
        public void onEnterFullScreen() {
            // Rebuilds the menu, shows POI markers and swaps the home indicator to a close icon
            // while full screen is active.
            invalidateOptionsMenu();
            poiPlugin.showAllMarkers();
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.white_x_close_icon);
        }

        @Override
        public void willExitFullScreen() {
            // Markers are hidden before the exit completes, so they do not appear in the small
            // map.
            poiPlugin.hideAllMarkers();
        }

        @Override
        public void onExitFullScreen() {
            invalidateOptionsMenu();
            // Reframes the camera on the route bounds. Passing 0 as the home indicator restores
            // the theme's default icon.
            routePlugin.animateCameraToBounds();
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(0);
        }
    }

    private class MyActivityTypeFetchCallback implements FetchCallback<ActivityType> {
        @Override
        public void onFetched(ActivityType entity, UaException error) {
            if (error == null) {
                // On success, it rewrites the description with the localized activity name, which
                // can be set before the detailed route arrives.
                activityType = entity;

                String description = String.format("%1$s %2$s", distanceText.formatLong(route.getDistanceMeters().doubleValue(), true), activityTypeManagerHelper.getNameLocale(activityType));
                descriptionView.setText(description);
            } else {
                MmfLogger.error("Error fetching activity type", error);
            }

            // The bookmark and route fetches run whether or not the type fetch failed. An error
            // only costs the activity name.
            getBookmarkStatus();
            loadDetailedRoute();
        }
    }

    private class MyUserProfileFetchCallback implements FetchCallback<UserProfilePhoto> {
        private ImageView imageView;

        public MyUserProfileFetchCallback(ImageView imageView) {
            this.imageView = imageView;
            // Clears any image already in the view before the photo request returns.
            this.imageView.setImageDrawable(null);
        }

        @Override
        public void onFetched(UserProfilePhoto entity, UaException error) {
            if (error == null) {
                // Skips loading when the fragment is no longer attached, since the callback can
                // arrive after it has been removed.
                if (isAdded()) {
                    imageCache.loadImage(imageView, entity.getMediumImageURL(), R.drawable.avatar_run_male_80);
                }
            } else {
                MmfLogger.error("Error fetching user profile image", error);
            }
        }
    }


    private class MyRecordTimeSeriesListCallback implements WorkoutManager.RecordTimeSeriesListCallback {
        @Override
        public void onDataReceived(TimeSeriesResponse data) {
            if (data != null) {
                // Converts the returned time series into map locations for the route plugin, then
                // turns off the map's progress state. A null response changes nothing.
                routePlugin.setLocations(TimeSeries.convertTimeSeriesToLocations(data.getTimeSeries()));
                mapFragment.setInProgress(false);
            }
        }

        @Override
        public void onDataError(int errorCode) {
            Utils.getAlertWindow(getString(R.string.error), getString(R.string.cantLoadRoute), getActivity()).show();
        }
    }

    private class BookmarkButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnBookmark) {
                // ToggleButton has already flipped its checked state before this runs. With no
                // known bookmark, it creates one, but without a route it reverts the toggle and
                // stops. With a known bookmark, it deletes that one.
                if (routeBookmark == null) {
                    if (route == null) {
                        bookmarkButton.setChecked(false);
                        return;
                    }
                    routeManager.createRouteBookmark(route, new CreateRouteBookmarkCallback());
                } else {
                    routeManager.deleteRouteBookmark(routeBookmark.getRef(), new DeleteRouteBookmarkCallback());
                }

                // disable the button until it's finished processing
                bookmarkButton.setEnabled(false);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOOKMARK_CHANGED, true);
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    private class CreateRouteBookmarkCallback implements CreateCallback<RouteBookmark> {
        @Override
        public void onCreated(RouteBookmark entity, UaException error) {
            if (error == null) {
                bookmarkButton.setEnabled(true);
                Toast.makeText(getActivity(), R.string.route_bookmarked, Toast.LENGTH_SHORT).show();
                routeBookmark = entity;
            } else {
                Toast.makeText(getActivity(), R.string.failed_route_bookmarking, Toast.LENGTH_SHORT).show();
                // On failure, it unchecks the toggle to undo the click. The button is enabled
                // again below in both cases.
                bookmarkButton.setChecked(false);
                UaLog.error("Route Bookmark error: ", error);
            }
            // re-enable the button.
            bookmarkButton.setEnabled(true);
        }
    }

    private class DeleteRouteBookmarkCallback implements DeleteCallback<EntityRef<RouteBookmark>> {
        @Override
        public void onDeleted(EntityRef<RouteBookmark> entityRef, UaException error) {
            if (error == null) {
                Toast.makeText(getActivity(), R.string.route_bookmark_removed, Toast.LENGTH_SHORT).show();
                routeBookmark = null;
            } else {
                Toast.makeText(getActivity(), R.string.failed_route_bookmark_removal, Toast.LENGTH_SHORT).show();
                // On failure, it re-checks the toggle, because the bookmark still exists.
                // routeBookmark is cleared only after a successful delete.
                bookmarkButton.setChecked(true);
                UaLog.error("Route Bookmark error: ", error);
            }
            bookmarkButton.setEnabled(true);
        }
    }

    private class FetchBookmarksCallback implements FetchCallback<EntityList<RouteBookmark>> {
        @Override
        public void onFetched(EntityList<RouteBookmark> entity, UaException error) {
            if (error == null) {
                // check to see if routeRef matches this route.
                for (RouteBookmark b : entity.getAll()) {
                    String routeId = b.getRoute().getId();
                    if (routeId.equals(routeRef.getId())) {
                        // a bookmark for this route is found so keep a reference
                        // to the bookmark and check the bookmark button.
                        routeBookmark = b;
                        bookmarkButton.setChecked(true);
                    }
                }
                // The button is enabled only after a successful status fetch. After an error it
                // keeps whatever enabled state it had.
                bookmarkButton.setEnabled(true);
            } else {
                Toast.makeText(getActivity(), R.string.failed_route_bookmark_status, Toast.LENGTH_SHORT).show();
                MmfLogger.error("Route Bookmark error: ", error);
            }
        }
    }

    /**
     * ****************************************************************************
     * <p/>
     * LEADERBOARD REQUEST
     * <p/>
     * ****************************************************************************
     */

    private class MyRouteLeaderboardTask extends ExecutorTask<Void, Void, ApiRequest.MMFAPIResponse> {
        @Override
        protected ApiRequest.MMFAPIResponse onExecute(Void... params) {
            MMFAPIRoutes.RouteLeaderboard leaderboardRequest = routeLeaderboardProvider.get();
            // Reads route, which is non-null here because loadLeaders runs only from
            // populateViewFromRoute. Long.valueOf throws when the id is not a decimal number.
            leaderboardRequest.setRouteId(Long.valueOf(route.getRef().getId()));
            return leaderboardRequest.execute();
        }

        @Override
        protected void onPostExecute(ApiRequest.MMFAPIResponse completedRequest) {
            // Fills the list only when the response succeeded and carries RouteLeaders data. Any
            // other response leaves the list unchanged.
            if (completedRequest.isSuccess() && completedRequest.getData() instanceof RouteLeaders) {
                RouteLeaders routeLeaders = (RouteLeaders) completedRequest.getData();
                populateLeaders(routeLeaders);
            }
        }
    }
}
