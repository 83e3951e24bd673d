/*
 * Supplies RecordDevicesController instances to Dagger's object graph and fills their @Inject
 * fields. attach must run first: it asks the Linker for one binding per dependency, keyed by type
 * name, and the Context key carries the ForActivity qualifier. getDependencies reports those
 * bindings as members-injection dependencies. get builds a controller with the no-argument
 * constructor and hands it to injectMembers, which copies one value from each binding into the
 * matching field.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Public inject class for the RecordDevicesController.
 */
public final class RecordDevicesController$$InjectAdapter extends Binding<RecordDevicesController> {
    /**
     * Each field holds the binding for one injected field of RecordDevicesController. All of them
     * stay null until attach runs, so get and injectMembers depend on attach having been called
     * first.
     */
    private Binding<Context> context;
    private Binding<UserManager> userManager;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<GearManager> gearManager;
    private Binding<UaExceptionHandler> exceptionHandler;
    private Binding<HwSensorManager> hwSensorManager;
    private Binding<HwSensorController> hwSensorController;
    private Binding<EventBus> eventBus;
    private Binding<RecordTimer> recordTimer;
    private Binding<ImageCache> imageCache;

    public RecordDevicesController$$InjectAdapter() {
        // Registers under the provider key (the class name) and the members key (the class name
        // with a members/ prefix). The false argument marks the binding as not a singleton, so
        // each get call builds a new controller.
        super("com.velvadex.android.record.RecordDevicesController", "members/com.velvadex.android.record.RecordDevicesController", false, RecordDevicesController.class);
    }

    /**
     * Requests the bindings for the injected fields.
     *
     * @param linker
     *            the linker
     */
    @Override
    public void attach(Linker linker) {
        // Keys are the type name, optionally prefixed by a qualifier annotation; the Context
        // request uses the ForActivity qualifier so the activity-scoped Context is injected.
        // RecordDevicesController.class is passed as the requesting class, which the Linker can
        // report when a binding cannot be found.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordDevicesController.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordDevicesController.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordDevicesController.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordDevicesController.class, getClass().getClassLoader());
        gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", RecordDevicesController.class, getClass().getClassLoader());
        exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", RecordDevicesController.class, getClass().getClassLoader());
        hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", RecordDevicesController.class, getClass().getClassLoader());
        hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", RecordDevicesController.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordDevicesController.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordDevicesController.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", RecordDevicesController.class, getClass().getClassLoader());
    }

    /**
     * Add the Injects to the Set of bindings
     *
     * @param getBindings
     * @param injectMembersBindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eleven bindings go into injectMembersBindings and none go into getBindings, because
        // the controller has only a no-argument constructor and receives every dependency through
        // fields.
        injectMembersBindings.add(context);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(exceptionHandler);
        injectMembersBindings.add(hwSensorManager);
        injectMembersBindings.add(hwSensorController);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(imageCache);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public RecordDevicesController get() {
        // The fields are filled only after construction, so the controller constructor cannot use
        // any injected dependency.
        RecordDevicesController result = new RecordDevicesController();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given object.
     *
     * @param object
     */
    @Override
    public void injectMembers(RecordDevicesController object) {
        // Assigns the controller's package-private fields directly, which is why this class sits
        // in the same package. Whether each get returns a shared or a new instance depends on how
        // that dependency is bound.
        object.context = context.get();
        object.userManager = userManager.get();
        object.systemFeatures = systemFeatures.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.gearManager = gearManager.get();
        object.exceptionHandler = exceptionHandler.get();
        object.hwSensorManager = hwSensorManager.get();
        object.hwSensorController = hwSensorController.get();
        object.eventBus = eventBus.get();
        object.recordTimer = recordTimer.get();
        object.imageCache = imageCache.get();
    }
}
