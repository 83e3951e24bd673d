/*
 * Builds and fills DashboardTabController instances for Dagger's object graph. attach asks the
 * Linker for one binding per dependency: the activity-qualified Context for the constructor,
 * fifteen field types, and the members binding of BaseTabController. get constructs the controller
 * from the Context, then injectMembers copies each binding's value into the matching
 * package-visible field and hands the object to the superclass binding. getDependencies reports
 * the same bindings, split into those needed to construct and those needed to inject. attach must
 * run before get or injectMembers, since every binding field is null until then.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.dashboard.adapter.GearModule;
import com.velvadex.android.activity.dashboard.adapter.IntensityModule;
import com.velvadex.android.activity.dashboard.adapter.NoInternetModule;
import com.velvadex.android.activity.dashboard.adapter.RecoveryModule;
import com.velvadex.android.activity.dashboard.adapter.WeeklySummaryModule;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DashboardTabController>} implementation which injects the constructor
 * and fields of the {@code DashboardTabController} class.
 */
public final class DashboardTabController$$InjectAdapter extends Binding<DashboardTabController> {

    private Binding<EventBus> field_eventBus;
    private Binding<DurationFormat> field_durationFormat;
    private Binding<DistanceFormat> field_distanceFormat;
    private Binding<PaceSpeedFormat> field_speedFormat;
    private Binding<DashboardModelManager> field_dashboardModelManager;
    private Binding<WeeklySummaryModule> field_weeklySummaryModule;
    private Binding<IntensityModule> field_intensityModule;
    private Binding<RecoveryModule> field_recoveryModule;
    private Binding<GearModule> field_gearModule;
    private Binding<DeviceManagerWrapper> field_deviceManagerWrapper;
    private Binding<NoInternetModule> field_noInternetModule;
    private Binding<ActivityTypeManagerHelper> field_activityTypeManagerHelper;
    private Binding<AtlasFirmwareUpdateManager> field_atlasFirmwareUpdateManager;
    private Binding<AnalyticsManager> field_analyticsManager;
    private Binding<SystemSettings> field_systemSettings;

    /**
     * Supplies the only constructor argument. Its key carries the ForActivity qualifier, so only a
     * Context bound under that qualifier satisfies it, not a plain Context binding.
     */
    private Binding<Context> parameter_context;
    /**
     * Members-only binding for BaseTabController. It injects the superclass's fields into an
     * existing object and is never used to construct one.
     */
    private Binding<BaseTabController> supertype;

    /**
     * Creates a new binding to the constructor and members.
     */
    public DashboardTabController$$InjectAdapter() {
        // The first key is used when something asks for a DashboardTabController, and the members/
        // key when only field injection is requested. The false flag makes the binding
        // non-singleton, so every get() builds a new controller. The class is passed as the object
        // that requires this binding.
        super("com.velvadex.android.activity.dashboard.DashboardTabController", "members/com.velvadex.android.activity.dashboard.DashboardTabController", false, DashboardTabController.class);
    }

    /**
     * Links this binding to the constructor and members.
     */
    @Override
    public void attach(Linker linker) {
        // Each request passes DashboardTabController as the requester and this adapter's class
        // loader for finding other bindings by key. The Linker may return a binding that is not
        // linked yet, which is why values are read only later, in get and injectMembers.
        parameter_context = (Binding<Context>) linker
                .requestBinding(
                        "@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_eventBus = (Binding<EventBus>) linker
                .requestBinding(
                        "com.velvadex.android.event.EventBus",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_durationFormat = (Binding<DurationFormat>) linker
                .requestBinding(
                        "com.velvadex.android.activity.format.DurationFormat",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_distanceFormat = (Binding<DistanceFormat>) linker
                .requestBinding(
                        "com.velvadex.android.activity.format.DistanceFormat",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_speedFormat = (Binding<PaceSpeedFormat>) linker
                .requestBinding(
                        "com.velvadex.android.activity.format.PaceSpeedFormat",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_dashboardModelManager = (Binding<DashboardModelManager>) linker
                .requestBinding(
                        "com.velvadex.android.activity.dashboard.DashboardModelManager",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_weeklySummaryModule = (Binding<WeeklySummaryModule>) linker
                .requestBinding(
                        "com.velvadex.android.activity.dashboard.adapter.WeeklySummaryModule",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_intensityModule = (Binding<IntensityModule>) linker
                .requestBinding(
                        "com.velvadex.android.activity.dashboard.adapter.IntensityModule",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_recoveryModule = (Binding<RecoveryModule>) linker
                .requestBinding(
                        "com.velvadex.android.activity.dashboard.adapter.RecoveryModule",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_gearModule = (Binding<GearModule>) linker
                .requestBinding(
                        "com.velvadex.android.activity.dashboard.adapter.GearModule",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker
                .requestBinding(
                        "com.velvadex.android.device.DeviceManagerWrapper",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_noInternetModule = (Binding<NoInternetModule>) linker
                .requestBinding(
                        "com.velvadex.android.activity.dashboard.adapter.NoInternetModule",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker
                .requestBinding(
                        "com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_atlasFirmwareUpdateManager = (Binding<AtlasFirmwareUpdateManager>) linker
                .requestBinding(
                        "com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager",
                        DashboardTabController
                                .class,
                        getClass()
                                .getClassLoader());
        field_analyticsManager = (Binding<AnalyticsManager>) linker
                .requestBinding(
                        "com.velvadex.android.analytics.AnalyticsManager",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        field_systemSettings = (Binding<SystemSettings>) linker
                .requestBinding(
                        "com.velvadex.android.common.SystemSettings",
                        DashboardTabController.class,
                        getClass()
                                .getClassLoader());
        // The members/ key asks only for BaseTabController's field injection. The last two
        // arguments are the mustHaveInjections and library flags, here false and true, so the
        // superclass is accepted even if it declares no @Inject fields.
        supertype = (Binding<BaseTabController>) linker
                .requestBinding(
                        "members/com.velvadex.android.activity.dashboard.BaseTabController",
                        DashboardTabController
                                .class,
                        getClass()
                                .getClassLoader(),
                        false, true);
    }

    /**
     * Injects the {@code @Inject} annotated fields of the
     * {@code DashboardTabController}, then delegates to the
     * super class members binding.
     */
    @Override
    public void injectMembers(DashboardTabController object) {
        // Fields are assigned in declaration order from each binding's get(), so each holds
        // whatever that binding provides at injection time. The object must already exist,
        // supplied either by get() or by an outside members-injection request.
        object.eventBus = field_eventBus.get();
        object.durationFormat = field_durationFormat.get();
        object.distanceFormat = field_distanceFormat.get();
        object.speedFormat = field_speedFormat.get();
        object.dashboardModelManager = field_dashboardModelManager.get();
        object.weeklySummaryModule = field_weeklySummaryModule.get();
        object.intensityModule = field_intensityModule.get();
        object.recoveryModule = field_recoveryModule.get();
        object.gearModule = field_gearModule.get();
        object.deviceManagerWrapper = field_deviceManagerWrapper.get();
        object.noInternetModule = field_noInternetModule.get();
        object.activityTypeManagerHelper = field_activityTypeManagerHelper.get();
        object.atlasFirmwareUpdateManager = field_atlasFirmwareUpdateManager.get();
        object.analyticsManager = field_analyticsManager.get();
        object.systemSettings = field_systemSettings.get();
        // Superclass fields are injected last, after all of DashboardTabController's own fields
        // are set.
        supertype.injectMembers(object);
    }

    /**
     * Adds the constructor parameter binding, the {@code @Inject} field
     * bindings and the super class members binding to the
     * binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // Only the Context goes into getBindings, because it is needed to construct the object.
        // The field and superclass bindings go into injectMembersBindings, as they are needed only
        // once an instance exists.
        getBindings.add(parameter_context);
        injectMembersBindings.add(field_eventBus);
        injectMembersBindings.add(field_durationFormat);
        injectMembersBindings.add(field_distanceFormat);
        injectMembersBindings.add(field_speedFormat);
        injectMembersBindings.add(field_dashboardModelManager);
        injectMembersBindings.add(field_weeklySummaryModule);
        injectMembersBindings.add(field_intensityModule);
        injectMembersBindings.add(field_recoveryModule);
        injectMembersBindings.add(field_gearModule);
        injectMembersBindings.add(field_deviceManagerWrapper);
        injectMembersBindings.add(field_noInternetModule);
        injectMembersBindings.add(field_activityTypeManagerHelper);
        injectMembersBindings.add(field_atlasFirmwareUpdateManager);
        injectMembersBindings.add(field_analyticsManager);
        injectMembersBindings.add(field_systemSettings);
        injectMembersBindings.add(supertype);
    }

    /**
     * Invokes the {@code @Inject} annotated constructor and
     * then injects any {@code @Inject} annotated fields
     * of the {@code DashboardTabController}.
     */
    @Override
    public DashboardTabController get() {
        // The constructor runs before any field is injected, so the DashboardTabController and
        // BaseTabController constructors see every @Inject field as null and may use only the
        // Context.
        DashboardTabController result = new DashboardTabController(
                parameter_context.get());
        // Runs the same field and superclass injection as a members-only request, so both routes
        // leave the object in the same state.
        injectMembers(result);
        return result;
    }

}
