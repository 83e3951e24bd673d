/*
 * Builds and refreshes the record screen's list of devices and sensors inside a LinearLayout, and
 * opens the matching settings or connect screen when a row is tapped. After injection, callers run
 * setView and then register, which subscribes to the event bus, wires the add-device row and
 * starts loadDevices; unregister reverses this. loadDevices runs MyFetchSavedConnectionsTask,
 * which gathers remembered BLE devices and the user's gear in the background and pairs Atlas gear
 * with devices by serial number. The task's result goes to updateView, which rebuilds the rows.
 * Connection and sensor events trigger a new load, and the task field together with reloadPending
 * keeps at most one fetch in flight.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.gear.UserGearUtil;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Record pane for displaying devices/sensors
 */
public class  RecordDevicesController {

    @Inject
    UserManager userManager;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    GearManager gearManager;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    HwSensorManager hwSensorManager;
    @Inject
    HwSensorController hwSensorController;
    @Inject
    EventBus eventBus;
    @Inject
    RecordTimer recordTimer;
    @Inject
    ImageCache imageCache;

    /**
     * Activity-scoped context used to inflate rows and read colours. The click listeners cast it
     * to HostActivity, so it must be a HostActivity or a tap throws ClassCastException.
     */
    @ForActivity
    @Inject
    Context context;

    /**
     * Root layout passed to setView. register looks up the devices container and the add-device
     * row inside it, so setView must be called first.
     */
    private LinearLayout view;
    private LinearLayout devicesContainer;
    /**
     * True between register and unregister. updateView and the reload in onFinally both check it,
     * so a fetch that completes after unregister neither touches the views nor starts another
     * fetch.
     */
    private boolean isAdded;
    /**
     * Non-null while a fetch is in flight; both onFinally and unregister clear it.
     */
    private MyFetchSavedConnectionsTask fetchRemoteConnectionsTask;
    /**
     * Set when loadDevices is called during a fetch and consumed in onFinally, so several calls
     * during one fetch collapse into a single extra fetch.
     */
    private boolean reloadPending;

    @SuppressWarnings("unused")
    public RecordDevicesController() {
    }

    /**
     * Sets the view.
     *
     * @param view the view
     * @return this controller
     */
    public RecordDevicesController setView(final LinearLayout view) {
        this.view = view;
        return this;
    }

    /**
     * Register the controller
     *
     * @return this controller
     */
    public RecordDevicesController register() {
        // Registering before loadDevices means connection events that arrive during the first
        // fetch queue a reload through reloadPending.
        eventBus.register(this);

        isAdded = true;

        devicesContainer = (LinearLayout) view.findViewById(R.id.devices);

        final TextView addDevice = (TextView) view.findViewById(R.id.add_device);
        final View dividerLine = view.findViewById(R.id.device_divider);
        // While a workout is recording, the add-device row and its divider are hidden and no click
        // listener is attached, so no device can be added mid-workout.
        if (recordTimer.isRecordingWorkout()) {
            addDevice.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            addDevice.setOnClickListener(new MyAddDeviceClickListener());
        }
        loadDevices();
        return this;
    }

    /**
     * Unregister the controller
     *
     * @return this controller
     */
    public RecordDevicesController unregister() {
        // Clearing isAdded first means an in-flight fetch that still finishes neither updates the
        // views nor starts a pending reload.
        isAdded = false;

        //unregister from event bus
        eventBus.unregister(this);

        // The reference is dropped after cancelling so that a later register starts a fresh fetch
        // instead of only setting reloadPending.
        if (fetchRemoteConnectionsTask != null) {
            fetchRemoteConnectionsTask.cancel();
            fetchRemoteConnectionsTask = null;
        }

        return this;
    }

    public void loadDevices() {
        // Only one fetch runs at a time. A call made while one is pending is remembered, and a
        // new fetch starts once the pending one finishes.
        if (fetchRemoteConnectionsTask == null) {
            fetchRemoteConnectionsTask = new MyFetchSavedConnectionsTask();
            fetchRemoteConnectionsTask.execute();
        } else {
            reloadPending = true;
        }
    }

    /**
     * Clears and rebuilds every row in three passes: Atlas gear first, then remembered non-Atlas
     * devices, then active or saved hardware sensors. For example, one Atlas gear entry, a
     * remembered heart-rate device and a saved bike-speed sensor produce rows in that order.
     */
    private void updateView(Map<String, DeviceWrapper> devices, Map<UserGear, AtlasDeviceWrapper> atlasGear) {
        // Returns without touching the views once the controller is unregistered, so a late result
        // cannot repopulate a detached screen.
        if (atlasGear == null || !isAdded) {
            return;
        }

        devicesContainer.removeAllViews();

        // atlas first
        for (UserGear userGear : atlasGear.keySet()) {
            AtlasDeviceItem deviceItem = new AtlasDeviceItem(userGear, atlasGear.get(userGear));
            devicesContainer.addView(deviceItem.getView());
        }

        // other hw sensors here next
        for (DeviceWrapper deviceWrapper : devices.values()) {
            // Atlas devices are skipped here because the first pass already showed them through
            // their gear.
            if (deviceWrapper.getType() == HwSensorEnum.ATLAS) {
                continue;
            }

            HwSensorEnum hwSensor = deviceWrapper.getType();
            addHwSensorItem(hwSensor, deviceWrapper.isConnected());
        }

        // Active sensors are shown as connected, saved but inactive ones as disconnected.
        List<Integer> savedSensorIds = hwSensorManager.getSavedSensorIds();
        // Active is checked before saved, so a sensor that is both active and saved gets one
        // connected row, and a sensor that is neither gets no row.
        for (HwSensorEnum hwSensor : HwSensorEnum.values()) {
            if (hwSensorController.isSensorActive(hwSensor.getId())) {
                addHwSensorItem(hwSensor, true);
            } else if (savedSensorIds.contains(hwSensor.getId())) {
                addHwSensorItem(hwSensor, false);
            }
        }
    }

    private void addHwSensorItem(HwSensorEnum hwSensor, boolean isConnected) {
        HwSensorDeviceItem item = new HwSensorDeviceItem(hwSensor, isConnected);
        devicesContainer.addView(item.getView());
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // Both events only trigger a reload; a burst of events while a fetch runs ends in one
        // extra fetch through reloadPending.
        loadDevices();
    }

    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event) {
        loadDevices();
    }

    /**
     * One row for a user gear entry. deviceWrapper is null when no remembered Atlas device has the
     * gear's serial number; the row then reads disconnected, and tapping it opens the connect
     * flow.
     */
    private class AtlasDeviceItem {
        private View deviceView;
        private UserGear gear;
        private DeviceWrapper deviceWrapper;

        public AtlasDeviceItem(UserGear gear, DeviceWrapper deviceWrapper) {
            this.gear = gear;
            this.deviceWrapper = deviceWrapper;

            // Inflated against the root view to get layout parameters but not attached to it;
            // updateView adds the row to the devices container.
            deviceView = LayoutInflater.from(context).inflate(R.layout.workout_settings_device_item, view, false);
            ImageView imageView = (ImageView) deviceView.findViewById(R.id.device_image);
            ImageView iconView = (ImageView) deviceView.findViewById(R.id.device_icon);
            ImageView recordEquippedImage = (ImageView) deviceView.findViewById(R.id.record_equipped_image);
            TextView nameTextView = (TextView) deviceView.findViewById(R.id.device_name);
            TextView statusTextView = (TextView) deviceView.findViewById(R.id.connection_status);

            iconView.setVisibility(View.GONE);

            nameTextView.setText(UserGearUtil.buildName(gear));

            if (deviceWrapper != null) {
                // Connecting is checked before connected and uses the connected colour, so a
                // device that reports both shows as connecting.
                if (deviceWrapper.isConnecting()) {
                    statusTextView.setText(R.string.connecting);
                    statusTextView.setTextColor(ContextCompat.getColor(context, R.color.deviceConnected));
                } else if (deviceWrapper.isConnected()) {
                    statusTextView.setText(R.string.connected);
                    statusTextView.setTextColor(ContextCompat.getColor(context, R.color.deviceConnected));
                } else {
                    statusTextView.setText(R.string.disconnected);
                    statusTextView.setTextColor(ContextCompat.getColor(context, R.color.deviceDisconnected));
                }
            } else {
                statusTextView.setText(R.string.disconnected);
                statusTextView.setTextColor(ContextCompat.getColor(context, R.color.deviceDisconnected));
            }

            recordEquippedImage.setVisibility(View.VISIBLE);

            UserGearUtil.loadImage(imageCache, gear, imageView, R.drawable.emptygt_icon_lg);

            // add click listener to bring up settings
            deviceView.setOnClickListener(new AtlasItemClickListener(this));
        }

        public View getView() {
            return deviceView;
        }

        public DeviceWrapper getDeviceWrapper() {
            return deviceWrapper;
        }

        public UserGear getUserGear() {
            return gear;
        }
    }

    /**
     * One row for a hardware sensor type. The caller decides the connected state, and the switch
     * picks which of the two images, the name text or the name image is shown for each type.
     */
    private class HwSensorDeviceItem {
        private View deviceView;

        public HwSensorDeviceItem(HwSensorEnum sensor, boolean isConnected) {
            deviceView = LayoutInflater.from(context).inflate(R.layout.workout_settings_device_item, view, false);
            ImageView imageView = (ImageView) deviceView.findViewById(R.id.device_image);
            ImageView iconView = (ImageView) deviceView.findViewById(R.id.device_icon);
            ImageView recordEquippedImage = (ImageView) deviceView.findViewById(R.id.record_equipped_image);
            ImageView nameImageView = (ImageView) deviceView.findViewById(R.id.device_name_image);
            TextView nameTextView = (TextView) deviceView.findViewById(R.id.device_name);
            TextView statusTextView = (TextView) deviceView.findViewById(R.id.connection_status);

            if (isConnected) {
                statusTextView.setText(R.string.connected);
                statusTextView.setTextColor(ContextCompat.getColor(context, R.color.deviceConnected));
            }
            else {
                statusTextView.setText(R.string.disconnected);
                statusTextView.setTextColor(ContextCompat.getColor(context, R.color.deviceDisconnected));
            }

            // Each case sets visibility only for the views it touches, and the rest keep the
            // layout's state; for example, UA_HEALTHBOX leaves iconView alone and BIKE_POWER
            // leaves nameImageView alone. Branded types show the large product image, generic
            // sensors hide it and show a small icon with the enum's name, and UA_JBL shows an
            // image in place of the name text.
            switch (sensor) {
                case ARMOUR39:
                    iconView.setVisibility(View.GONE);
                    nameTextView.setText(R.string.armour39name);
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.GONE);
                    //load image based on type
                    imageView.setBackgroundResource(R.drawable.a_39);
                    break;
                case UA_HEARTRATE:
                    iconView.setVisibility(View.GONE);
                    nameTextView.setText(R.string.sensorNameUaHeartRate);
                    recordEquippedImage.setVisibility(View.VISIBLE);

                    //load image based on type
                    imageView.setBackgroundResource(R.drawable.ua_hr_blue);
                    break;
                case UA_BAND:
                    iconView.setVisibility(View.GONE);
                    nameTextView.setText(R.string.sensorNameUaBand);
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.VISIBLE);
                    //load image based on type
                    imageView.setBackgroundResource(R.drawable.u_a_band);
                    break;
                case UA_SCALE:
                    iconView.setVisibility(View.GONE);
                    nameTextView.setText(R.string.sensorNameUaScale);
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.VISIBLE);
                    //load image based on type
                    imageView.setBackgroundResource(R.drawable.u_a_scale);
                    break;
                case UA_HEALTHBOX:
                    nameTextView.setText(R.string.sensorNameUaHealthbox);
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.VISIBLE);
                    //load healthbox image
                    imageView.setBackgroundResource(R.drawable.u_a_healthbox);
                    break;
                case HEART_RATE:
                    imageView.setVisibility(View.GONE);
                    nameTextView.setText(sensor.getName());
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.GONE);
                    //load image based on type
                    iconView.setBackgroundResource(R.drawable.ic_hr_blue);
                    break;
                case BIKE_SPEED:
                    imageView.setVisibility(View.GONE);
                    nameTextView.setText(sensor.getName());
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.GONE);
                    iconView.setBackgroundResource(R.drawable.ic_speed_blue);
                    break;
                case BIKE_CADENCE:
                    imageView.setVisibility(View.GONE);
                    nameTextView.setText(sensor.getName());
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.GONE);
                    iconView.setBackgroundResource(R.drawable.ic_cycling_cadence_blue);
                    break;
                case BIKE_SPEED_CADENCE:
                    imageView.setVisibility(View.GONE);
                    nameTextView.setText(sensor.getName());
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.GONE);
                    iconView.setBackgroundResource(R.drawable.ic_speed_blue);
                    break;
                case BIKE_POWER:
                    imageView.setVisibility(View.GONE);
                    nameTextView.setText(sensor.getName());
                    recordEquippedImage.setVisibility(View.GONE);
                    iconView.setBackgroundResource(R.drawable.ic_power_blue);
                    break;
                case UA_JBL:
                    iconView.setVisibility(View.GONE);
                    nameTextView.setVisibility(View.GONE);
                    nameImageView.setVisibility(View.VISIBLE);
                    recordEquippedImage.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.drawable.jbl_hr_headphones);
                    nameImageView.setBackgroundResource(R.drawable.ua_sport_heartrate);
                    break;
                // Any type not listed above, ATLAS included, is drawn like a generic sensor with
                // the power icon.
                default:
                    imageView.setVisibility(View.GONE);
                    nameTextView.setText(sensor.getName());
                    nameImageView.setVisibility(View.GONE);
                    recordEquippedImage.setVisibility(View.GONE);
                    iconView.setBackgroundResource(R.drawable.ic_power_blue);
                    break;
            }

            // add click listener to bring up settings
            deviceView.setOnClickListener(new HwSensorClickListener(sensor.getId()));
        }

        public View getView() {
            return deviceView;
        }
    }

    private class HwSensorClickListener implements View.OnClickListener {
        private int sensorId;

        public HwSensorClickListener(final int sensorId) {
            this.sensorId = sensorId;
        }

        @Override
        public void onClick(final View hwSensorView) {
            // Sensor id 348 opens UaJblSettingsActivity as its own activity. Every other id is
            // shown as a SensorConnectFragment inside the HostActivity.
            if (sensorId == 348) {
                Intent intent = new Intent(context, UaJblSettingsActivity.class);
                context.startActivity(intent);
            } else {
                ((HostActivity)context).show(
                        SensorConnectFragment.class,
                        SensorConnectFragment.createArgs(sensorId));
            }
        }
    }

    /**
     * Tap handler for an Atlas row. It reads the wrapper and the gear back from the item at tap
     * time, and the detail screen receives the device address together with the gear.
     */
    private class AtlasItemClickListener implements View.OnClickListener {
        private AtlasDeviceItem atlasDeviceItem;

        public AtlasItemClickListener(AtlasDeviceItem item) {
            atlasDeviceItem = item;
        }

        @Override
        public void onClick(final View hwSensorView) {
            // if there is a remembered device, show the detail screen; otherwise, start the connect flow
            if (atlasDeviceItem.getDeviceWrapper() != null) {
                ((HostActivity) context).show(
                        AtlasDetailFragment.class,
                        AtlasDetailFragment.createArgs(
                                atlasDeviceItem.getDeviceWrapper().getDeviceAddress(),
                                atlasDeviceItem.getUserGear()));
            } else {
                ((HostActivity)context).show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
            }
        }
    }

    /**
     * Opens ConnectionFragment through the HostActivity, passing false as the third argument to
     * show. register attaches it only when no workout is recording.
     */
    private class MyAddDeviceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((HostActivity) context).show(ConnectionFragment.class, ConnectionFragment.createArgs(), false);
        }
    }

    /**
     * Background fetch that fills devices and atlasGear in onExecute and passes them to updateView
     * in onPostExecute. Both maps start empty, so a device without BLE support, or a failed fetch,
     * still yields maps updateView can use, possibly empty ones.
     */
    private class MyFetchSavedConnectionsTask extends ExecutorTask<Void, Void, Void> {
        Map<String, DeviceWrapper> devices = new HashMap<>();
        Map<UserGear, AtlasDeviceWrapper> atlasGear = new HashMap<>();

        @Override
        protected Void onExecute(Void... params) {
            try {
                // Without BLE support both maps stay empty, so updateView shows only active or
                // saved hardware sensors.
                if (systemFeatures.hasBleSupport()){
                    // first, get the remembered devices
                    devices = deviceManagerWrapper.getRememberedDevices(null);

                    // for every non-retired UserGear, lookup DeviceWrapper and pair them together
                    EntityList<UserGear> results = gearManager.fetchUserGear(
                            UserGearListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build(),
                            CachePolicy.NETWORK_ELSE_CACHE);

                    if (results != null) {
                        for (UserGear userGear : results.getAll()) {
                            // Gear that is retired or has no serial number gets no row. Other gear
                            // is first mapped to null and is replaced only when a matching ATLAS
                            // device is found. For example, gear with serial A1 and a remembered
                            // ATLAS device with serial A1 are paired and the device's gear cache
                            // is updated, while gear with serial B2 and no such device stays
                            // mapped to null.
                            if (!userGear.isRetired() && userGear.getSerialNumber() != null) {
                                atlasGear.put(userGear, null);

                                // devices are matched to gear by serial number
                                for (DeviceWrapper deviceWrapper : devices.values()) {
                                    if (deviceWrapper.getType() == HwSensorEnum.ATLAS
                                            && deviceWrapper.getSerialNumber() != null
                                            && deviceWrapper.getSerialNumber().equals(userGear.getSerialNumber())) {
                                        // The cast relies on every device of type ATLAS being an
                                        // AtlasDeviceWrapper.
                                        AtlasDeviceWrapper atlasDeviceWrapper = (AtlasDeviceWrapper) deviceWrapper;
                                        atlasGear.put(userGear, atlasDeviceWrapper);
                                        atlasDeviceWrapper.updateUserGearCache(userGear);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (UaException e) {
                // The failure is reported and onExecute still returns normally, keeping whatever
                // the maps held when the exception was thrown.
                exceptionHandler.handleException("Error fetching remote connections", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateView(devices, atlasGear);
        }

        @Override
        protected void onFinally() {
            // The field is cleared before the pending check so that loadDevices starts a new task
            // instead of setting reloadPending again. The reload runs only while the controller is
            // still registered.
            fetchRemoteConnectionsTask = null;
            if (reloadPending && isAdded) {
                reloadPending = false;
                loadDevices();
            }
        }
    }
}
