/*
 * Injects dependencies into ConnectionFragment for a Dagger 1 object graph. The graph first calls
 * attach to resolve one Binding per @Inject field of the fragment, plus a members binding for
 * BaseFragment. getDependencies then reports those bindings to the graph. get builds a fragment
 * with its no-argument constructor and hands it to injectMembers. injectMembers copies each
 * binding's current value into the matching fragment field and then lets the BaseFragment binding
 * fill the inherited fields.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * ConnectionFragment adapter
 */
public final class ConnectionFragment$$InjectAdapter extends Binding<ConnectionFragment> {
    /**
     * Each field below holds the binding for the ConnectionFragment field of the same name, and is
     * null until attach has run.
     */
    private Binding<AnalyticsManager> analytics;
    private Binding<AntSensorChecker> antSensorChecker;
    /**
     * The key is the Provider type itself, so the fragment receives a provider to call later
     * rather than a ready ConnectionAdapter.
     */
    private Binding<Provider<ConnectionAdapter>> connectionAdapterProvider;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<UaExceptionHandler> exceptionHandler;
    private Binding<FeatureChecker> featureChecker;
    private Binding<GearManager> gearManager;
    private Binding<HwSensorController> hwSensorController;
    private Binding<LocationPermissionsDialogWrapper> locationPermissionsDialogWrapper;
    private Binding<MfpApiManager> mfpApiManager;
    private Binding<RemoteConnectionManager> remoteConnectionManager;
    private Binding<RemoteConnectionTypeManager> remoteConnectionTypeManager;
    private Binding<BaseFragment> supertype;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<SystemSettings> systemSettings;
    private Binding<UserManager> userManager;

    /**
     * The provide key is the plain class name and the members key is the same name behind a
     * "members/" prefix. The false flag marks the binding as not a singleton, which matches get
     * building a new fragment on every call.
     */
    public ConnectionFragment$$InjectAdapter() {
        super("com.velvadex.android.activity.device.ConnectionFragment", "members/com.velvadex.android.activity.device.ConnectionFragment", false, ConnectionFragment.class);
    }

    /**
     * Resolves each dependency by its string key. A key must match the key under which the graph
     * registers that type, so the Provider dependency is requested by its full generic form.
     * ConnectionFragment.class is passed as the requiring class, so a missing binding is reported
     * against the fragment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        remoteConnectionManager = (Binding<RemoteConnectionManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", ConnectionFragment.class, getClass().getClassLoader());
        remoteConnectionTypeManager = (Binding<RemoteConnectionTypeManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", ConnectionFragment.class, getClass().getClassLoader());
        exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ConnectionFragment.class, getClass().getClassLoader());
        hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", ConnectionFragment.class, getClass().getClassLoader());
        connectionAdapterProvider = (Binding<Provider<ConnectionAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.device.ConnectionAdapter>", ConnectionFragment.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ConnectionFragment.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ConnectionFragment.class, getClass().getClassLoader());
        gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", ConnectionFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ConnectionFragment.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", ConnectionFragment.class, getClass().getClassLoader());
        mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", ConnectionFragment.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ConnectionFragment.class, getClass().getClassLoader());
        systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", ConnectionFragment.class, getClass().getClassLoader());
        antSensorChecker = (Binding<AntSensorChecker>) linker.requestBinding("com.velvadex.android.checker.AntSensorChecker", ConnectionFragment.class, getClass().getClassLoader());
        locationPermissionsDialogWrapper = (Binding<LocationPermissionsDialogWrapper>) linker.requestBinding("com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper", ConnectionFragment.class, getClass().getClassLoader());
        // The supertype is requested through its "members/" key with the two extra flags false and
        // true, so the graph supplies member injection for BaseFragment rather than a way to
        // construct it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ConnectionFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every binding goes into injectMembersBindings and none into getBindings, because get uses a
     * no-argument constructor and all values arrive through field injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(remoteConnectionManager);
        injectMembersBindings.add(remoteConnectionTypeManager);
        injectMembersBindings.add(exceptionHandler);
        injectMembersBindings.add(hwSensorController);
        injectMembersBindings.add(connectionAdapterProvider);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(mfpApiManager);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(systemSettings);
        injectMembersBindings.add(antSensorChecker);
        injectMembersBindings.add(locationPermissionsDialogWrapper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fresh fragment on each call, fully injected before the caller sees it.
     */
    @Override
    public ConnectionFragment get() {
        ConnectionFragment result = new ConnectionFragment();
        injectMembers(result);
        return result;
    }

    /**
     * attach must have run first, or every binding here is null and the first get call throws. The
     * fields are written directly, which works because the fragment declares them package-private
     * or protected and this adapter sits in the same package.
     */
    @Override
    public void injectMembers(ConnectionFragment object) {
        object.remoteConnectionManager = remoteConnectionManager.get();
        object.remoteConnectionTypeManager = remoteConnectionTypeManager.get();
        object.exceptionHandler = exceptionHandler.get();
        object.hwSensorController = hwSensorController.get();
        object.connectionAdapterProvider = connectionAdapterProvider.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.analytics = analytics.get();
        object.gearManager = gearManager.get();
        object.userManager = userManager.get();
        object.systemFeatures = systemFeatures.get();
        object.mfpApiManager = mfpApiManager.get();
        object.featureChecker = featureChecker.get();
        object.systemSettings = systemSettings.get();
        object.antSensorChecker = antSensorChecker.get();
        object.locationPermissionsDialogWrapper = locationPermissionsDialogWrapper.get();
        // The superclass fields are filled last, after all of the fragment's own fields.
        supertype.injectMembers(object);
    }
}
