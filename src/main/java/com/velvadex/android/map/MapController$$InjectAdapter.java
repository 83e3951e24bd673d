/*
 * Builds and field-injects MapController through Dagger's runtime binding graph. The linker first
 * calls attach, which looks up one binding per injected field plus one for BaseController's
 * members. getDependencies then reports those bindings so the graph can be checked and linked.
 * After that, get or injectMembers reads each binding and writes the result into the matching
 * package-visible field of MapController. attach must run before getDependencies, get or
 * injectMembers, because until then every Binding field is null.
 */
package com.velvadex.android.map;

import android.content.Context;
import android.hardware.SensorManager;

import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPinPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * One adapter field per injected MapController field, plus supertype for the inherited
 * BaseController members. Each is filled only by attach.
 */
public final class MapController$$InjectAdapter extends Binding<MapController> {
    private Binding<Context> context;
    private Binding<GoogleMapHeatmapPlugin> googleMapHeatmapPlugin;
    private Binding<GoogleMapLiveTrackingPlugin> googleMapLiveTrackingPlugin;
    private Binding<GoogleMapLocationPlugin> googleMapLocationPlugin;
    private Binding<GoogleMapPoiPlugin> googleMapPoiPlugin;
    private Binding<GoogleMapRecordingPlugin> googleMapRecordingPlugin;
    private Binding<GoogleMapRoutePlugin> googleMapRoutePlugin;
    private Binding<GoogleMapBlurPlugin> googleMapBlurPlugin;
    private Binding<GoogleMapPinPlugin> googleMapPinPlugin;
    private Binding<GoogleMapCameraPlugin> googleMapCameraPlugin;
    private Binding<WorkoutManager> workoutManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<LocationManager> locationManager;
    private Binding<SensorManager> sensorManager;
    private Binding<RecordLiveTrackingManager> recordLiveTrackingManager;
    private Binding<UserManager> userManager;
    private Binding<ImageCache> imageCache;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<Provider<MMFAPICourses.LocsAndElevation>> locsAndElevationProvider;
    private Binding<EventBus> eventBus;
    private Binding<BaseController> supertype;

    public MapController$$InjectAdapter() {
        // The first key serves requests for a MapController instance and the second serves
        // requests for member injection only. false marks the binding as not a singleton, so each
        // get call builds a new controller. MapController.class is recorded as the owner for error
        // reporting.
        super("com.velvadex.android.map.MapController", "members/com.velvadex.android.map.MapController", false, MapController.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the @ForActivity qualifier prefix, so only a Context bound with that
        // qualifier satisfies it. A plain Context binding would not match, and linking would fail.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", MapController.class, getClass().getClassLoader());
        googleMapHeatmapPlugin = (Binding<GoogleMapHeatmapPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin", MapController.class, getClass().getClassLoader());
        googleMapLiveTrackingPlugin = (Binding<GoogleMapLiveTrackingPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin", MapController.class, getClass().getClassLoader());
        googleMapLocationPlugin = (Binding<GoogleMapLocationPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin", MapController.class, getClass().getClassLoader());
        googleMapPoiPlugin = (Binding<GoogleMapPoiPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin", MapController.class, getClass().getClassLoader());
        googleMapRecordingPlugin = (Binding<GoogleMapRecordingPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin", MapController.class, getClass().getClassLoader());
        googleMapRoutePlugin = (Binding<GoogleMapRoutePlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin", MapController.class, getClass().getClassLoader());
        googleMapBlurPlugin = (Binding<GoogleMapBlurPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin", MapController.class, getClass().getClassLoader());
        googleMapPinPlugin = (Binding<GoogleMapPinPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapPinPlugin", MapController.class, getClass().getClassLoader());
        googleMapCameraPlugin = (Binding<GoogleMapCameraPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin", MapController.class, getClass().getClassLoader());
        // Each key is the fully qualified type name and must match a provider somewhere in the
        // graph. Renaming or moving one of these classes without regenerating this adapter leaves
        // the string stale.
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", MapController.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", MapController.class, getClass().getClassLoader());
        locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", MapController.class, getClass().getClassLoader());
        sensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", MapController.class, getClass().getClassLoader());
        recordLiveTrackingManager = (Binding<RecordLiveTrackingManager>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", MapController.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", MapController.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", MapController.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", MapController.class, getClass().getClassLoader());
        // Asks for the Provider itself rather than a LocsAndElevation instance. The field then
        // receives a factory that can be called later. Nested classes are named with '$' in the
        // key.
        locsAndElevationProvider = (Binding<Provider<MMFAPICourses.LocsAndElevation>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.MMFAPICourses$LocsAndElevation>", MapController.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", MapController.class, getClass().getClassLoader());
        // The false and true arguments relax the usual checks for this request. They let the
        // binding resolve even when BaseController declares no injections of its own.
        supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", MapController.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect the bindings of dependencies for this object according
     * to their dependency graph.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is placed in the members set and none in getBindings. MapController's
        // constructor takes no arguments, so all of them are needed only for field injection.
        injectMembersBindings.add(context);
        injectMembersBindings.add(googleMapHeatmapPlugin);
        injectMembersBindings.add(googleMapLiveTrackingPlugin);
        injectMembersBindings.add(googleMapLocationPlugin);
        injectMembersBindings.add(googleMapPoiPlugin);
        injectMembersBindings.add(googleMapRecordingPlugin);
        injectMembersBindings.add(googleMapRoutePlugin);
        injectMembersBindings.add(googleMapBlurPlugin);
        injectMembersBindings.add(googleMapPinPlugin);
        injectMembersBindings.add(googleMapCameraPlugin);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(locationManager);
        injectMembersBindings.add(sensorManager);
        injectMembersBindings.add(recordLiveTrackingManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(locsAndElevationProvider);
        injectMembersBindings.add(eventBus);
        // Adding supertype makes the linker validate BaseController's injections as part of
        // MapController's graph.
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of this object.
     */
    @Override
    public MapController get() {
        // Uses the no-argument constructor, so no dependency is available until the following
        // injectMembers call returns.
        MapController result = new MapController();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@literal @}{@code Inject} annotated fields in the given instance,
     * satisfying its dependencies.
     */
    @Override
    public void injectMembers(MapController object) {
        // Each field receives whatever its binding yields at this moment. Because the bindings are
        // not scoped here, every dependency is resolved afresh for each injected object.
        object.context = context.get();
        object.googleMapHeatmapPlugin = googleMapHeatmapPlugin.get();
        object.googleMapLiveTrackingPlugin = googleMapLiveTrackingPlugin.get();
        object.googleMapLocationPlugin = googleMapLocationPlugin.get();
        object.googleMapPoiPlugin = googleMapPoiPlugin.get();
        object.googleMapRecordingPlugin = googleMapRecordingPlugin.get();
        object.googleMapRoutePlugin = googleMapRoutePlugin.get();
        object.googleMapBlurPlugin = googleMapBlurPlugin.get();
        object.googleMapPinPlugin = googleMapPinPlugin.get();
        object.googleMapCameraPlugin = googleMapCameraPlugin.get();
        object.workoutManager = workoutManager.get();
        object.permissionsManager = permissionsManager.get();
        object.locationManager = locationManager.get();
        object.sensorManager = sensorManager.get();
        object.recordLiveTrackingManager = recordLiveTrackingManager.get();
        object.userManager = userManager.get();
        object.imageCache = imageCache.get();
        object.analyticsManager = analyticsManager.get();
        object.locsAndElevationProvider = locsAndElevationProvider.get();
        object.eventBus = eventBus.get();
        // The superclass fields are injected last, after all of MapController's own fields are
        // set.
        supertype.injectMembers(object);
    }
}
