/*
 * Lists remote services and hardware sensors the user can connect, and routes each tap to the
 * matching connect or setup screen. Each resume shows a progress bar and starts
 * MyFetchRemoteConnectionsTask. That task loads the remote connection types and the user's
 * connections, and on BLE devices it also matches the user's gear to remembered Atlas devices by
 * serial number. When the task finishes it fills the ConnectionAdapter and shows the list. Pausing
 * cancels any running fetch and leaves the event bus. Taps come back through MyAdapterListener,
 * which checks location services, Bluetooth state and BLE or ANT support. It then opens a screen,
 * launches an activity, or shows an error dialog.
 */
package com.velvadex.android.activity.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.ExternalDisplayConnectFragment;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment;
import com.velvadex.android.activity.device.jbl.UaJblOobeActivity;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.activity.device.shealth.SHealthIntroFragment;
import com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper;
import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwExternalDisplayEnum;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.ui.widget.ItemDividerDecoration;
import com.squareup.otto.Subscribe;
import com.ua.dalnelia.Device;
import com.ua.jbl.JblUtil;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ConnectionFragment extends BaseFragment
{
    /**
     * Request code that showBluetoothError passes to startActivityForResult when it opens the
     * system Bluetooth settings.
     */
    public static final int REQUEST_BLUETOOTH_SETTINGS = 1;
    /**
     * Item id given to the settings menu entry and matched in onOptionsItemSelectedSafe.
     */
    private static final int MENU_ITEM_MANAGE_DEVICES_ID = 1;
    @Inject
    UserManager userManager;
    @Inject
    protected RemoteConnectionManager remoteConnectionManager;
    @Inject
    protected RemoteConnectionTypeManager remoteConnectionTypeManager;
    /**
     * Resolved in onCreateViewSafe each time the view is built.
     */
    @Inject
    Provider<ConnectionAdapter> connectionAdapterProvider;
    @Inject
    AntSensorChecker antSensorChecker;
    @Inject
    GearManager gearManager;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    HwSensorController hwSensorController;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    MfpApiManager mfpApiManager;
    @Inject
    AnalyticsManager analytics;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    SystemSettings systemSettings;
    @Inject
    LocationPermissionsDialogWrapper locationPermissionsDialogWrapper;
    /**
     * Assigned only in onCreateViewSafe. The fetch task's completion and the event handler both
     * use it, so they depend on the view having been created first.
     */
    private ConnectionAdapter connectionAdapter;
    /**
     * Non-null only while a fetch is pending. fetchRemoteConnections uses it to avoid starting a
     * second fetch, and onPauseSafe and onFinally set it back to null.
     */
    private MyFetchRemoteConnectionsTask fetchRemoteConnectionsTask;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    /**
     * The fragment reads no arguments, so the bundle stays empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.connect_apps);
        getHostActivity().setAds(getAnalyticsKey(), null);

        // Without this, onCreateOptionsMenuSafe is never called and the settings item does not
        // appear.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_connections, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView) view.findViewById(R.id.connections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item changes are taken not to change the list's size, so the list can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_grey)));

        // The listener is set before the adapter is attached, so taps on rows that are already
        // bound reach MyAdapterListener.
        connectionAdapter = connectionAdapterProvider.get();
        connectionAdapter.init(new MyAdapterListener());
        recyclerView.setAdapter(connectionAdapter);

        return view;
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
        // Check that ant radio is enabled
        antSensorChecker.forceCheck();
    }

    /**
     * No extra teardown is needed here, because the fetch and event bus cleanup happens in
     * onPauseSafe.
     */
    @Override
    public void onStopSafe() {
        super.onStopSafe();
    }

    /**
     * Every resume hides the list behind the progress bar and fetches again, so connections made
     * on other screens show up on return. The list becomes visible again only in the task's
     * onPostExecute.
     */
    @Override
    public void onResumeSafe() {
        showProgressBar();
        fetchRemoteConnections();
        // Registration is paired with unregister in onPauseSafe, so device connection events
        // arrive only while the fragment is resumed.
        eventBus.register(this);
        deviceManagerWrapper.autoConnectToAvailableDevices(false);
        getHostActivity().setAds(getAnalyticsKey(), null);
    }

    @Override
    public void onPauseSafe() {
        // The task is cancelled so its results are not applied after a pause. It is set to null so
        // the next resume starts a fresh fetch instead of being blocked by the guard in
        // fetchRemoteConnections.
        if(fetchRemoteConnectionsTask != null) {
            fetchRemoteConnectionsTask.cancel();
            fetchRemoteConnectionsTask = null;
        }
        eventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // Arguments are group 0, the item id, order 1, and the title.
        MenuItem manageDevicesMenuItem = menu.add(0, MENU_ITEM_MANAGE_DEVICES_ID, 1, getString(R.string.device_connect_manage_devices));
        manageDevicesMenuItem.setIcon(R.drawable.settings_icon);
        manageDevicesMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // From Lollipop on, the drawable's tint is used. Older versions get the same white through
        // a SRC_ATOP colour filter, which paints the icon's opaque pixels white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            manageDevicesMenuItem.getIcon().setTint(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            manageDevicesMenuItem.getIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ITEM_MANAGE_DEVICES_ID:
                getHostActivity().show(ConnectionPrioritiesFragment.class, ConnectionPrioritiesFragment.createArgs());
                break;
        }
        // The result is false even after the priorities screen is shown, and ids other than the
        // settings item are ignored.
        return false;
    }

    /**
     * Delivered only between onResumeSafe and onPauseSafe. Only the sensor type from the event is
     * passed on, so the adapter refreshes the rows for that type.
     */
    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        connectionAdapter.notifyConnectionChangedForSensorType(event.getSensorType());
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showRecyclerView() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if a fetch is already pending, so a repeated call cannot start two tasks.
     */
    private void fetchRemoteConnections() {
        if (fetchRemoteConnectionsTask == null) {
            fetchRemoteConnectionsTask = new MyFetchRemoteConnectionsTask();
            fetchRemoteConnectionsTask.execute();
        }
    }

    private void sensorSelected(int sensorId) {
        getHostActivity().show(SensorConnectFragment.class, SensorConnectFragment.createArgs(sensorId));
    }

    private void displaySelected(int sensorId) {
        getHostActivity().show(ExternalDisplayConnectFragment.class, ExternalDisplayConnectFragment.createArgs(sensorId));
    }

    /**
     * For a device that is not recent, Bluetooth must be on before the connect intro opens;
     * otherwise the Bluetooth error dialog appears. A recent device logs an edit event and opens
     * its detail screen when a remembered device is known, or the intro screen when not. The
     * recent branch reads userGear's name, so userGear must be non-null there.
     */
    private void atlasSelected(boolean isRecent, UserGear userGear, AtlasDeviceWrapper deviceWrapper) {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SENSOR, "Tap App Device", "UA Atlas", this.getClass().getName());

        if (!isRecent) {
            if (!systemSettings.isBluetoothEnabled()) {
                showBluetoothError();
            } else {
                getHostActivity().show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
            }
        } else {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Edit Atlas Device", userGear.getName(), this.getClass().getName());
            if (deviceWrapper != null) {
                getHostActivity().show(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(deviceWrapper.getDeviceAddress(), userGear));
            } else {
                getHostActivity().show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
            }
        }
    }

    private void healthboxSelected(HwSensorEnum hwSensorEnum) {
        getHostActivity().show(HealthboxIntroFragment.class, HealthboxIntroFragment.createArgs(hwSensorEnum));
    }

    private void sHealthSelected() {
        getHostActivity().show(SHealthIntroFragment.class, SHealthIntroFragment.createArgs());
    }

    /**
     * Only the type string "myfitnesspal" gets its own screen, with the flag false. Every other
     * type opens the generic DeviceConnectionFragment, whose createArgs takes the connection and
     * type in the reverse order.
     */
    private void remoteConnectionSelected(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
        if (remoteConnectionType.getType().equals("myfitnesspal")) {
            getHostActivity().show(MyFitnessPalConnectFragment.class, MyFitnessPalConnectFragment.createArgs(remoteConnectionType, remoteConnection, false));
        } else {
            getHostActivity().show(DeviceConnectionFragment.class, DeviceConnectionFragment.createArgs(remoteConnection, remoteConnectionType));
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    /**
     * onExecute gathers all data into the fields below, onPostExecute hands it to the adapter, and
     * onFinally clears the fragment's task reference.
     */
    private class MyFetchRemoteConnectionsTask extends ExecutorTask<Void, Void, Void> {
        /**
         * These start out empty, so a failed fetch still gives onPostExecute empty collections
         * rather than nulls.
         */
        List<RemoteConnectionType> remoteConnectionTypes = new ArrayList<RemoteConnectionType>();
        /**
         * Keyed by connection type. If two connections share a type, the later one in the list
         * replaces the earlier.
         */
        Map<String, RemoteConnection> remoteConnectionMap = new HashMap<String, RemoteConnection>();
        Map<String, AtlasDeviceWrapper> devices = new HashMap<>();
        /**
         * Maps each active gear item that has a serial number to its remembered device, or to null
         * when no device matches.
         */
        Map<UserGear, AtlasDeviceWrapper> atlasGear = new HashMap<>();

        @Override
        protected Void onExecute(Void... params) {
            try {
                remoteConnectionTypes = remoteConnectionTypeManager.fetchRemoteConnectionTypeList().getAll();
                // Atlas gear is gathered only on BLE devices. onPostExecute repeats the same check
                // before adding Atlas rows.
                if (systemFeatures.hasBleSupport()) {
                    devices = deviceManagerWrapper.getRememberedAtlasDevices();
                    UserGearListRef userGearListRef = UserGearListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build();
                    EntityList<UserGear> userGearList = gearManager.fetchUserGear(userGearListRef, CachePolicy.NETWORK_ELSE_CACHE);
                    for (UserGear userGear : userGearList.getAll()) {
                        // Retired gear and gear with no serial number are skipped, because serial
                        // numbers are the only link to remembered devices.
                        if (!userGear.isRetired() && userGear.getSerialNumber() != null) {
                            // A null entry goes in first, so gear with no matching remembered
                            // device still appears in the list.
                            atlasGear.put(userGear, null);
                            // Every remembered device is compared. If two devices share the gear's
                            // serial, the last match stays in the map, but each matched device
                            // gets its gear cache updated.
                            for (AtlasDeviceWrapper device : devices.values()) {
                                if (device.getSerialNumber() != null && device.getSerialNumber().equals(userGear.getSerialNumber())) {
                                    atlasGear.put(userGear, device);
                                    device.updateUserGearCache(userGear);
                                }
                            }
                        }
                    }
                }
                // Fetched last. If an earlier fetch throws, this step is skipped: for example, a
                // gear fetch failure leaves the types loaded but the connection map empty.
                List<RemoteConnection> remoteConnections = remoteConnectionManager.fetchRemoteConnectionList().getAll();
                for (RemoteConnection remoteConnection : remoteConnections) {
                    remoteConnectionMap.put(remoteConnection.getType(), remoteConnection);
                }
            }
            catch (UaException e) {
                exceptionHandler.handleException("Error fetching remote connections", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment may have been detached while the fetch ran. Touching its views or
            // resources then would fail, so nothing is applied.
            if (isAdded()) {
                showRecyclerView();
                if (systemFeatures.hasBleSupport()) {
                    connectionAdapter.addAtlasDevices(atlasGear);
                }
                connectionAdapter.addConnectionDevices(remoteConnectionTypes, remoteConnectionMap);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the reference only if it still points to this task. Suppose a pause cancels
            // this task and a later resume starts a new one. When this older task finishes, it
            // must not null out the newer task's reference.
            if (fetchRemoteConnectionsTask == this) {
                fetchRemoteConnectionsTask = null;
            }
        }
    }

    /**
     * Both the OK button and cancelling simply dismiss the dialog.
     */
    private void showSensorNotSupportedDialog(String sensorType, String hardwareNeeded) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        };
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                dialog.dismiss();
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getString(R.string.sensorDialogTitle));
        // The message is the sensor name, a space, then the resource text with hardwareNeeded
        // filled in.
        dialog.setMessage(String.format("%1$s %2$s", sensorType, getString(R.string.sensorDialogMessage, hardwareNeeded)));
        dialog.setCancelable(true);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), onClickListener);
        dialog.setOnCancelListener(onCancelListener);

        dialog.show();
    }

    private class MyAdapterListener implements ConnectionAdapter.Listener {
        @Override
        public void onRemoteConnectionTypeSelected(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
            remoteConnectionSelected(remoteConnectionType, remoteConnection);
        }

        @Override
        public void onHwSensorSelected(final ConnectionAdapter.HwSensorItem sensorItem) {
            // The Bluetooth state and hardware support are read once per tap, so each branch below
            // works from the same values.
            boolean isBtEnabled = systemSettings.isBluetoothEnabled();
            boolean hasAnt = systemFeatures.hasAntSupport();
            boolean hasBle = hwSensorController.hasBTLESupport();

            HwSensorEnum sensorEnum = sensorItem.getHwSensorEnum();

            // Every sensor except ATLAS requires location services. When they are off, the
            // location dialog is shown instead of any sensor screen.
            if (sensorEnum != HwSensorEnum.ATLAS && !systemSettings.areLocationServicesEnabled(getHostActivity())) {
                locationPermissionsDialogWrapper.show();
            } else {
                switch (sensorEnum) {
                    case HEART_RATE:
                        // A generic heart-rate strap accepts BLE or ANT, and whether Bluetooth is
                        // on is not checked here.
                        if (hasBle || hasAnt) {
                            sensorSelected(HwSensorEnum.HEART_RATE.getId());
                        } else {
                            showSensorNotSupportedDialog(sensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                        }
                        break;

                    case UA_HEARTRATE:
                        if (isBtEnabled && hasBle) {
                            // An inactive UA heart-rate sensor goes to the intro screen for first
                            // setup, while an active one opens the regular sensor connect screen.
                            if (sensorEnum == HwSensorEnum.UA_HEARTRATE && !hwSensorController.isSensorActive(sensorEnum.getId())) {
                                healthboxSelected(sensorEnum);
                            } else {
                                sensorSelected(sensorEnum.getId());
                            }
                        } else if (!isBtEnabled) {
                            showBluetoothError();
                        } else {
                            showSensorNotSupportedDialog(sensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                        }
                        break;

                    // These sensors need ANT only, and Bluetooth state does not matter for them.
                    case STRIDE:
                    case BIKE_POWER:
                    case BIKE_CADENCE:
                    case BIKE_SPEED:
                    case BIKE_SPEED_CADENCE:
                        if (hasAnt) {
                            sensorSelected(sensorEnum.getId());
                        } else {
                            showSensorNotSupportedDialog(sensorEnum.getName(), getString(R.string.sensorDialogANTSensor));
                        }
                        break;
                    case ATLAS:
                        if (isBtEnabled && hasBle) {
                            // Rows of type ATLAS must be AtlasSensorItem instances, or this cast
                            // throws.
                            ConnectionAdapter.AtlasSensorItem atlasSensorItem = (ConnectionAdapter.AtlasSensorItem) sensorItem;
                            atlasSelected(sensorItem.isRecent(), atlasSensorItem.getUserGear(), atlasSensorItem.getDeviceWrapper());
                        } else if (!isBtEnabled) {
                            showBluetoothError();
                        } else {
                            showSensorNotSupportedDialog(sensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                        }
                        break;

                    // These go straight to the intro screen with no capability check.
                    case UA_SCALE:
                    case UA_BAND:
                    case UA_HEALTHBOX:
                        healthboxSelected(sensorEnum);
                        break;
                    case ARMOUR39:
                        if (isBtEnabled && hasBle) {
                            sensorSelected(sensorEnum.getId());
                        } else if (!isBtEnabled) {
                            showBluetoothError();
                        } else {
                            showSensorNotSupportedDialog(sensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                        }
                        break;
                    // Opens setup when the base device manager holds no JBL device, and settings
                    // when it does. The intent is built from the application context. Sensor types
                    // not listed in this switch do nothing.
                    case UA_JBL: {
                        Intent intent;
                        Device jblDevice = JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
                        if (jblDevice == null) {
                            intent = new Intent(ConnectionFragment.this.getContext().getApplicationContext(), UaJblOobeActivity.class);
                        } else {
                            intent = new Intent(ConnectionFragment.this.getContext().getApplicationContext(), UaJblSettingsActivity.class);
                        }
                        ConnectionFragment.this.startActivity(intent);
                        break;
                    }
                }
            }
        }

        /**
         * External displays need location services but have no Bluetooth or hardware check here.
         */
        @Override
        public void onExternalDisplaySelected(HwExternalDisplayEnum display) {
            if (!systemSettings.areLocationServicesEnabled(getHostActivity())) {
                locationPermissionsDialogWrapper.show();
            } else {
                displaySelected(display.getId());
            }
        }

        @Override
        public void onSHealthSelected() {
            sHealthSelected();
        }
    }

    /**
     * The negative button, labelled OK, dismisses the dialog and logs the dismissal. The positive
     * button opens the system Bluetooth settings under REQUEST_BLUETOOTH_SETTINGS. The dialog goes
     * through showDialogNowOrOnResume, so it can be shown later if the fragment is not resumed
     * yet. The display event is logged as soon as the dialog is built either way.
     */
    private void showBluetoothError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.bluetoothErrorBluetoothNotOn);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE: {
                        dialog.dismiss();
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Dismiss Bluetooth Off", null, getClass().getName());
                    }
                    break;

                    case DialogInterface.BUTTON_POSITIVE: {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTINGS);

                    }
                    break;
                }
            }
        };

        builder.setNegativeButton(getString(R.string.ok), clickListener);
        builder.setPositiveButton(R.string.editSettings, clickListener);

        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        getHostActivity().showDialogNowOrOnResume(dialog);

        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Display Bluetooth Off", null, this.getClass().getName());
    }

    /**
     * The same key is passed to setAds in onCreateViewSafe and onResumeSafe.
     */
    @Override
    public String getAnalyticsKey() {
        return "Connect_Apps_And_Devices";
    }
}
