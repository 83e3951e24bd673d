/*
 * Drives the dashboard tab by turning event-bus traffic into data fetches and view updates. The
 * methods are meant to run in order: the injected constructor, then bindTabView to create
 * DashboardTabView once, onCreate to give the view its formatters and modules, and register to
 * subscribe and start the first fetches; unregister stops both. Fetch requests go to
 * dashboardModelManager, and results arrive as events that update one module's model and then
 * rebuild or refresh the view's module list. Device-add clicks first check Bluetooth, and a jump
 * test result can set a flag that makes the next recovery result open the fatigue insight card.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.adapter.GearModule;
import com.velvadex.android.activity.dashboard.adapter.IntensityModule;
import com.velvadex.android.activity.dashboard.adapter.NoInternetModule;
import com.velvadex.android.activity.dashboard.adapter.RecoveryModule;
import com.velvadex.android.activity.dashboard.adapter.WeeklySummaryModule;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.AddHeartRateMonitorClickEvent;
import com.velvadex.android.activity.dashboard.event.AddJblHeadphonesClickEvent;
import com.velvadex.android.activity.dashboard.event.FetchDashboardEvent;
import com.velvadex.android.activity.dashboard.event.FetchWeeklySummaryEvent;
import com.velvadex.android.activity.dashboard.event.GearFetchEvent;
import com.velvadex.android.activity.dashboard.event.LearnMoreEvent;
import com.velvadex.android.activity.dashboard.event.NoInternetEvent;
import com.velvadex.android.activity.dashboard.event.RecoveryFetchEvent;
import com.velvadex.android.activity.dashboard.event.ShowInfoEvent;
import com.velvadex.android.activity.dashboard.event.StartAtlasDebugToolEvent;
import com.velvadex.android.activity.dashboard.event.StartJumpTestEvent;
import com.velvadex.android.activity.dashboard.event.UpdateWeeklySummaryEvent;
import com.velvadex.android.activity.dashboard.event.ViewFatigueReportEvent;
import com.velvadex.android.activity.dashboard.event.intensity.FetchIntensityEvent;
import com.velvadex.android.activity.dashboard.event.intensity.UpdateIntensityModuleEvent;
import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.device.jbl.UaJblOobeActivity;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.jumptest.AtlasJumpTestDebugToolPreferenceManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.jumptest.debugtool.AtlasJumpTestDebugToolMainMenuActivity;
import com.ua.dalnelia.Device;

import javax.inject.Inject;

/**
 * Provides the model for the data to be presented on the dashboard.
 * It works with the DashboardTabView which presents the data.
 */
public class DashboardTabController extends BaseTabController {
    private static final String TAG = "DashboardTabController";

    /**
     * Set by the injection adapter after the constructor returns, so none of these fields can be
     * used inside the constructor.
     */
    @Inject EventBus eventBus;
    @Inject DurationFormat durationFormat;
    @Inject DistanceFormat distanceFormat;
    @Inject PaceSpeedFormat speedFormat;
    @Inject DashboardModelManager dashboardModelManager;
    @Inject WeeklySummaryModule weeklySummaryModule;
    @Inject IntensityModule intensityModule;
    @Inject RecoveryModule recoveryModule;
    @Inject GearModule gearModule;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject NoInternetModule noInternetModule;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject SystemSettings systemSettings;

    /**
     * Created lazily by bindTabView. The event handlers use it without a null check, so it must be
     * bound before register lets events arrive.
     */
    private DashboardTabView dashboardTabView;

    /**
     * Defaults to false. onActivityResultSafe sets it, onRecoveryFetch reads it and
     * showInsightCard clears it, so one qualifying result yields at most one insight card.
     */
    private boolean shouldShowInsightCard;

    /**
     * One instance is attached to each dialog button. The positive button opens the system
     * Bluetooth settings screen through its intent action, the negative button dismisses, and any
     * other button value is ignored.
     */
    private class MyDialogClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    context.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Pull-to-refresh handler. It clears the weekly summary model and redraws the modules before
     * requesting gear, dashboard and recovery data again.
     */
    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // clear existing data
            weeklySummaryModule.updateModel(null);
            // fix loading image visibility
            dashboardTabView.updateModules();

            // fetch updated information
            dashboardModelManager.fetchGear();
            dashboardModelManager.fetchDashboard();
            dashboardModelManager.fetchRecovery();

            // Stops the refresh indicator right after the fetch calls return, without waiting for
            // any result event.
            dashboardTabView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Only hands the Context to BaseTabController; injected fields are still null at this point.
     */
    @Inject
    public DashboardTabController(@ForActivity final Context context) {
        super(context);
    }

    /**
     * perform work to get data needed to update the view
     */
    public DashboardTabController register() {
        // Subscribing before fetching lets result events posted by the fetches reach this
        // controller's handlers. fetchDashboard returns the manager, so the three requests chain.
        eventBus.register(this);
        // optionally start atlas connection
        deviceManagerWrapper.autoConnectToAvailableDevices(false);
        // Fetch data to populate the dashboard cards
        dashboardModelManager.fetchDashboard().fetchGear().fetchRecovery();
        return this;
    }

    /**
     * Stops event delivery before cancelling pending fetches, so late results no longer reach the
     * view. Returns this so calls can chain.
     */
    public DashboardTabController unregister() {
        eventBus.unregister(this);
        // cancel any pending fetches made by this controller
        dashboardModelManager.cancel();
        return this;
    }

    /**
     * Creates the tab view on first use
     */
    protected TabView bindTabView(final Context context) {
        // Repeated calls return the same view, so the refresh listener is attached only once.
        if(dashboardTabView == null) {
            dashboardTabView = new DashboardTabView(context)
                    .setSwipeRefreshListener(new MyOnRefreshListener());
        }
        return dashboardTabView;
    }

    protected void loadAds() {
        ((HostActivity) context).setAds(null, null);
    }

    /**
     * Relies on context being a HostActivity, as every cast in this class does; any other Context
     * type throws ClassCastException.
     */
    protected void onShowTabView() {
        super.onShowTabView();
        ((HostActivity) context).getFab().hide();
    }

    public DashboardTabController onCreate() {
        // Does nothing if bindTabView has not run yet, so that call must come first. The module
        // order here matches showModules.
        if(null != dashboardTabView) {
            dashboardTabView
                    // relevant formatters and managers
                    .include(eventBus)
                    .include(durationFormat)
                    .include(distanceFormat)
                    .include(speedFormat)
                    .include(activityTypeManagerHelper)
                    .include(analyticsManager)
                    // modules in the order they are listed
                    .addModule(weeklySummaryModule)
                    .addModule(intensityModule)
                    .addModule(recoveryModule)
                    .addModule(gearModule);
        }
        return this;
    }

    /**
     * Start fatigue insight dialog
     */
    public void showInsightCard() {
        // The dialog gets the recovery model as it stands when this runs, so calling it from
        // onRecoveryFetch after updateModel shows the fresh data.
        FatigueInsightCard dialog = new FatigueInsightCard();
        dialog.setModel(recoveryModule.getModel());
        FragmentTransaction t = ((HostActivity) context).getSupportFragmentManager().beginTransaction();
        t.add(dialog, "FatigueInsightCard");
        t.commit();
        // don't show the insight card again without getting through the jump test
        shouldShowInsightCard = false;
    }

    /**
     * Data updates for the top level event bus.
     * These updates control UI activity for the dashboard.
     */

    @Subscribe
    public void onNoInternetEvent(final NoInternetEvent dataLoadErrorEvent) {
        // Replaces the weekly summary and intensity modules with the no-internet module while
        // keeping recovery and gear. The next weekly summary, intensity or recovery update calls
        // showModules and restores the full list.
        dashboardTabView.removeAllModules()
                .addModule(noInternetModule)
                .addModule(recoveryModule)
                .addModule(gearModule)
                .updateModules();
    }

    @Subscribe
    public void onFetchDashboardEvent(final FetchDashboardEvent fetchDashboardEvent) {
        dashboardModelManager.fetchDashboard();
    }

    @Subscribe
    public void onFetchWeeklySummaryEvent(final FetchWeeklySummaryEvent fetchWeeklySummaryEvent) {
        // Passes the requested start week straight to the manager; no state is kept here.
        dashboardModelManager.fetchWeeklySummary(fetchWeeklySummaryEvent.getStartWeek());
    }

    @Subscribe
    public void onFetchIntensityEvent(final FetchIntensityEvent fetchIntensityEvent) {
        dashboardModelManager.fetchIntensity(fetchIntensityEvent.getStartWeek());
    }

    @Subscribe
    public void onWeeklySummaryUpdateEvent(final UpdateWeeklySummaryEvent weeklySummaryUpdateEvent) {
        // Updates the model and then rebuilds the whole list, which also replaces a no-internet
        // layout left by onNoInternetEvent.
        weeklySummaryModule.updateModel(weeklySummaryUpdateEvent.getWeeklySummary());
        showModules();
    }

    @Subscribe
    public void onUpdateIntensityModuleEvent(final UpdateIntensityModuleEvent updateIntensityModuleEvent) {
        intensityModule.updateModel(updateIntensityModuleEvent.getIntensity());
        showModules();
    }

    @Subscribe
    public void onRecoveryFetch(final RecoveryFetchEvent recoveryFetchEvent) {
        // The model is updated before the insight check, so a card opened here shows this recovery
        // result.
        recoveryModule.updateModel(recoveryFetchEvent.getRecovery());
        showModules();
        // check if we should show insight card
        if (shouldShowInsightCard) {
            showInsightCard();
        }
    }

    @Subscribe
    public void onGearFetch(final GearFetchEvent gearFetchEvent) {
        // Only refreshes the current list instead of rebuilding it, so after a no-internet event
        // the reduced module set stays in place.
        gearModule.updateModel(gearFetchEvent.getGear());
        dashboardTabView.updateModules();
    }

    @Subscribe
    public void onStartJumpTestEvent(final StartJumpTestEvent startJumpTestEvent) {
        Device connectedDevice = deviceManagerWrapper.getConnectedAtlas();

        // With no connected Atlas device the event does nothing.
        if (connectedDevice != null) {
            if (atlasFirmwareUpdateManager.isVersionJumpTestCompatible(connectedDevice.getAddress())) {
                // The shared preference manager and the jump test device are set before the intent
                // is built and the activity started.
                AtlasJumpTestDebugToolPreferenceManager.sharedInstance().setContext(context);
                AtlasUiManager.setJumpTestDevice(connectedDevice);
                // 1337 is the jump test request code
                ((HostActivity) context).startActivityForResult(AtlasUiManager.getJumpTestIntent(context), 1337);
            } else {
                // If the firmware version is not jump-test compatible, the device detail screen
                // for that address opens instead of the test.
                HostActivity.show(context, AtlasDetailFragment.class, AtlasDetailFragment.createArgs(connectedDevice.getAddress(), null, true), false);
            }
        }
    }

    @Subscribe
    public void onViewFatigueReportEvent(final ViewFatigueReportEvent viewFatigueReportEvent) {
        Intent intent = AtlasUiManager.getFatigueReportIntent(context);
        context.startActivity(intent);
    }

    /**
     * Fetch data upon device connection changes.
     */
    @Subscribe
    public void onDeviceStateConnectionChangedEvent(final DeviceStateConnectionChangedEvent deviceStateConnectionChangedEvent) {
        // Recovery is refetched only for Atlas connection changes, while gear is refetched for
        // every sensor type.
        if (deviceStateConnectionChangedEvent.getSensorType() == HwSensorEnum.ATLAS) {
            dashboardModelManager.fetchRecovery();
        }

        dashboardModelManager.fetchGear();
    }

    @Subscribe
    public void onLearnMoreEvent(final LearnMoreEvent learnMoreEvent) {
        // Shown as a dialog fragment added under a fixed tag in its own transaction;
        // onShowInfoEvent follows the same pattern.
        LearnMoreCard dialog = new LearnMoreCard();
        FragmentTransaction t = ((HostActivity) context).getSupportFragmentManager().beginTransaction();
        t.add(dialog, "LearnMoreCard");
        t.commit();
    }

    @Subscribe
    public void onShowInfoEvent(final ShowInfoEvent showInfoEvent) {
        RecoveryInfoCard dialog = new RecoveryInfoCard();
        FragmentTransaction t = ((HostActivity) context).getSupportFragmentManager().beginTransaction();
        t.add(dialog, "RecoveryInfoCard");
        t.commit();
    }

    @Subscribe
    public void onAddAtlasFootwearClickEvent(final AddAtlasFootwearClickEvent addDeviceClickEvent) {
        // The three add-device handlers share one shape. With Bluetooth off they show the same
        // settings dialog and go no further; otherwise they open the device-specific setup screen.
        if (!systemSettings.isBluetoothEnabled()) {
            showEnableBluetoothDialog();
        } else {
            ((HostActivity) context).show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
        }
    }

    @Subscribe
    public void onAddJblHeadphonesClickEvent(final AddJblHeadphonesClickEvent addJblHeadphonesClickEvent) {
        if (!systemSettings.isBluetoothEnabled()) {
            showEnableBluetoothDialog();
        } else {
            context.startActivity(new Intent(context, UaJblOobeActivity.class));
        }
    }

    @Subscribe
    public void onAddHeartRateMonitorClickEvent(final AddHeartRateMonitorClickEvent addHeartRateMonitorClickEvent) {
        if (!systemSettings.isBluetoothEnabled()) {
            showEnableBluetoothDialog();
        } else {
            ((HostActivity) context).show(SensorConnectFragment.class, SensorConnectFragment.createArgs(HwSensorEnum.HEART_RATE.getId()));
        }
    }

    /**
     * Clears the view's list and re-adds all four data modules in a fixed order, dropping the
     * no-internet module if it is present.
     */
    private void showModules() {
        dashboardTabView.removeAllModules()
                // modules in the order they are listed
                .addModule(weeklySummaryModule)
                .addModule(intensityModule)
                .addModule(recoveryModule)
                .addModule(gearModule)
                .updateModules();
    }

    /**
     * Handles an activity result.
     * @param requestCode the RequestCode that was sent with the activity.
     * @param resultCode the result code for the activity.
     * @param data any data that associated with the request
     */
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // result came from jump test either complete or canceled
        if (requestCode == 1337) {
            // 42 means the jump test was completed
            if (resultCode == 42) {
                // Only request code 1337 with result 42 sets the flag. Any other combination, such
                // as 1337 with 0, leaves the flag as it was rather than clearing it.
                shouldShowInsightCard = true;
            }
        }
    }

    private void showEnableBluetoothDialog() {
        // Each button gets its own MyDialogClickListener. Cancelling is allowed and only dismisses
        // the dialog. The built dialog goes to showDialogNowOrOnResume rather than being shown
        // directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.bluetoothErrorBluetoothNotOn)
                .setNegativeButton(R.string.ok, new MyDialogClickListener())
                .setPositiveButton(R.string.editSettings, new MyDialogClickListener())
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        ((HostActivity) context).showDialogNowOrOnResume(builder.create());
    }

    @Subscribe
    public void onStartAtlasDebugToolEvent(final StartAtlasDebugToolEvent event) {
        // Uses the same request code as the jump test, so this activity's result passes through
        // the same branch of onActivityResultSafe.
        AtlasJumpTestDebugToolPreferenceManager.sharedInstance().setContext(context);
        Intent intent = new Intent(context, AtlasJumpTestDebugToolMainMenuActivity.class);
        ((HostActivity) context).startActivityForResult(intent, 1337);

    }
}
