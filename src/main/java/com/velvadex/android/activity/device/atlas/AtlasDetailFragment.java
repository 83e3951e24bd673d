/*
 * Shows one shoe, identified by the address in the arguments, and keeps the view in step with bus
 * events. showShoe rebuilds every label and button visibility from the remembered device, falling
 * back to the gear argument. It runs again on resume, on connection changes and on firmware
 * events. A firmware update runs in order: a firmware read, or resume, calls checkForUpdate; the
 * check event stores newerFirmware and reveals the update button; a tap sets updating and starts
 * the update; download, step, percent and finish events then report progress until the finish
 * event clears updating. While updating is set, showShoe and the check handler leave the status
 * text to the update's events.
 */
package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.ua.dalnelia.Device;
import com.ua.qualevel.control.jumptest.AtlasJumpTestDebugToolPreferenceManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersion;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AtlasFirmwareCheckRequiredEvent;
import com.velvadex.android.event.type.AtlasFirmwareDownloadedEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.FirmwareReadEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateFinishedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdatePercentageUploadedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateStepStartedEvent;

import javax.inject.Inject;

/**
 * A connected shoe: the device at the given address and the gear it is paired with. Shows its
 * name, serial number, firmware and connection; offers newer firmware from the server and
 * installs it; forgets the shoe; starts the jump test.
 */
public class AtlasDetailFragment extends BaseFragment {

    /**
     * Keys of the arguments bundle that createArgs builds.
     */
    private static final String EXTRA_DEVICE_ADDRESS = "deviceAddress";
    private static final String EXTRA_USER_GEAR = "userGear";
    private static final String EXTRA_FROM_DASHBOARD = "fromDashboard";
    /**
     * Request code passed with the jump test intent to startActivityForResult.
     */
    private static final int REQUEST_JUMP_TEST = 1337;

    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;
    @Inject EventBus eventBus;

    private TextView nameText;
    private TextView serialText;
    private TextView firmwareText;
    private TextView statusText;
    private Button updateButton;
    private Button jumpTestButton;
    private Button forgetButton;
    /**
     * Newer version reported by the last firmware check for this shoe, or null. The update button
     * shows only while this is set and the shoe is connected. Every assignment is followed by
     * showShoe, so the button never shows while this is null.
     */
    private DeviceFirmwareVersion newerFirmware;
    /**
     * True from an update tap until the finish event. While it is true, showShoe keeps the status
     * text and check results are ignored.
     */
    private boolean updating;

    /**
     * Arguments for the shoe at the address (null when not remembered) and its gear (may be null).
     */
    public static Bundle createArgs(String deviceAddress, UserGear userGear) {
        // A null address means no remembered device, so showShoe falls back to the gear. A null
        // gear is stored as null and read back as null.
        Bundle args = new Bundle();
        args.putString(EXTRA_DEVICE_ADDRESS, deviceAddress);
        args.putParcelable(EXTRA_USER_GEAR, userGear);
        return args;
    }

    /**
     * The same, opened from the dashboard when fromDashboard.
     */
    public static Bundle createArgs(String deviceAddress, UserGear userGear, boolean fromDashboard) {
        Bundle args = createArgs(deviceAddress, userGear);
        args.putBoolean(EXTRA_FROM_DASHBOARD, fromDashboard);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_detail";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas_detail, container, false);
        getHostActivity().setContentTitle(R.string.atlas_detail_title);
        nameText = (TextView) view.findViewById(R.id.atlas_detail_name);
        serialText = (TextView) view.findViewById(R.id.atlas_detail_serial);
        firmwareText = (TextView) view.findViewById(R.id.atlas_detail_firmware);
        statusText = (TextView) view.findViewById(R.id.atlas_detail_status);
        updateButton = (Button) view.findViewById(R.id.atlas_detail_update);
        jumpTestButton = (Button) view.findViewById(R.id.atlas_detail_jump_test);
        forgetButton = (Button) view.findViewById(R.id.atlas_detail_forget);
        updateButton.setOnClickListener(new MyUpdateClickListener());
        jumpTestButton.setOnClickListener(new MyJumpTestClickListener());
        forgetButton.setOnClickListener(new MyForgetClickListener());
        return view;
    }

    @Override
    public void onResumeSafe() {
        eventBus.register(this);
        // showShoe runs first so the labels reflect the device before the check is sent. A check
        // is requested only when the shoe has reported firmware (non-null cache) and no update is
        // running. Its answer arrives as an AtlasFirmwareCheckRequiredEvent.
        AtlasDeviceWrapper deviceWrapper = showShoe();
        if (deviceWrapper != null && deviceWrapper.getFirmwareCache() != null && !updating) {
            atlasFirmwareUpdateManager.checkForUpdate(deviceWrapper.getDeviceAddress());
        }
    }

    @Override
    public void onPauseSafe() {
        eventBus.unregister(this);
    }

    private String getDeviceAddress() {
        // May be null when the shoe was not remembered; showShoe then skips the device lookup.
        return getArguments().getString(EXTRA_DEVICE_ADDRESS);
    }

    /**
     * Shows what is known of the shoe: from the remembered shoe when there is one, else from the
     * gear. Answers the remembered shoe, or null.
     */
    private AtlasDeviceWrapper showShoe() {
        UserGear userGear = getArguments().getParcelable(EXTRA_USER_GEAR);
        AtlasDeviceWrapper deviceWrapper = getDeviceAddress() == null ? null
                : deviceManagerWrapper.getRememberedAtlasDevice(getDeviceAddress());
        // The name prefers the gear, while the serial prefers the device. For example, gear plus a
        // remembered device shows the gear's name with the device's serial, while gear alone shows
        // both from the gear.
        String name = userGear != null ? userGear.getName() : deviceWrapper != null ? deviceWrapper.getDevice().getName() : null;
        String serial = deviceWrapper != null ? deviceWrapper.getSerialNumber() : userGear != null ? userGear.getSerialNumber() : null;
        // Firmware comes only from the device, so without a remembered device it reads as unknown.
        String firmware = deviceWrapper != null ? deviceWrapper.getFirmwareCache() : null;
        String unknown = getString(R.string.atlas_detail_unknown);
        nameText.setText(name != null ? name : unknown);
        serialText.setText(getString(R.string.atlas_detail_serial, serial != null ? serial : unknown));
        firmwareText.setText(getString(R.string.atlas_detail_firmware, firmware != null ? firmware : unknown));
        // Connected requires a remembered device, and a null device reads as not paired.
        boolean connected = deviceWrapper != null && deviceWrapper.isConnected();
        if (!updating) {
            statusText.setText(deviceWrapper == null ? R.string.atlas_detail_not_paired
                    : connected ? R.string.atlas_detail_connected : R.string.atlas_detail_not_connected);
        }
        // Forget needs a remembered device, the jump test needs a connection, and update needs
        // both a connection and a known newer version.
        forgetButton.setVisibility(deviceWrapper != null ? View.VISIBLE : View.GONE);
        jumpTestButton.setVisibility(connected ? View.VISIBLE : View.GONE);
        updateButton.setVisibility(connected && newerFirmware != null ? View.VISIBLE : View.GONE);
        return deviceWrapper;
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // A connection change for any shoe triggers a redraw; showShoe then reads this shoe's
        // state afresh.
        showShoe();
    }

    /**
     * The shoe (re)connected and told its firmware, as after an update: look for newer firmware.
     */
    @Subscribe
    public void onFirmwareReadEvent(FirmwareReadEvent event) {
        if (event.getDeviceWrapper().getDeviceAddress().equals(getDeviceAddress())) {
            // The previous result is dropped before the redraw, so the update button hides until
            // the new check answers. The check is sent even while updating, and the check handler
            // then ignores its answer.
            newerFirmware = null;
            showShoe();
            atlasFirmwareUpdateManager.checkForUpdate(getDeviceAddress());
        }
    }

    @Subscribe
    public void onAtlasFirmwareCheckRequiredEvent(AtlasFirmwareCheckRequiredEvent event) {
        // Results for other shoes, or results arriving during an update, leave the screen
        // unchanged.
        if (!event.getDeviceAddress().equals(getDeviceAddress()) || updating) {
            return;
        }
        newerFirmware = event.getDeviceFirmwareVersion();
        // showShoe runs after the version is stored, so the button's visibility follows it; the
        // status is then overwritten. A null version from a failed check leaves showShoe's
        // connection status in place.
        showShoe();
        if (newerFirmware != null) {
            updateButton.setText(getString(R.string.atlas_detail_update, newerFirmware.getVersion()));
            statusText.setText(getString(R.string.atlas_detail_update_available, newerFirmware.getVersion()));
        } else if (event.isSuccess()) {
            statusText.setText(R.string.atlas_detail_up_to_date);
        }
    }

    @Subscribe
    public void onAtlasFirmwareDownloadedEvent(AtlasFirmwareDownloadedEvent event) {
        // Shows the download outcome; the later step, percent and finish events replace this text.
        statusText.setText(event.isSuccess() ? R.string.atlas_detail_downloaded : R.string.atlas_detail_download_failed);
    }

    @Subscribe
    public void onAtlasFirmwareUpdateStepStartedEvent(AtlasFirmwareUpdateStepStartedEvent event) {
        statusText.setText(getString(R.string.atlas_detail_update_step, event.getStepName()));
    }

    @Subscribe
    public void onAtlasFirmwareUpdatePercentageUploadedEvent(AtlasFirmwareUpdatePercentageUploadedEvent event) {
        statusText.setText(getString(R.string.atlas_detail_update_percent, event.getPercentUploaded()));
    }

    @Subscribe
    public void onAtlasFirmwareUpdateFinishedEvent(AtlasFirmwareUpdateFinishedEvent event) {
        // Ends the update by clearing the flag and enabling the button again. newerFirmware stays
        // set until the next firmware read or check replaces it.
        updating = false;
        updateButton.setEnabled(true);
        statusText.setText(event.isSuccessful() ? R.string.atlas_detail_update_done : R.string.atlas_detail_update_failed);
    }

    private class MyUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Set before calling update, so events fired during the update already see the flag.
            // newerFirmware is non-null here because the button is only visible while it is set.
            updating = true;
            updateButton.setEnabled(false);
            statusText.setText(getString(R.string.atlas_detail_downloading, newerFirmware.getVersion()));
            atlasFirmwareUpdateManager.update(getDeviceAddress(), newerFirmware);
        }
    }

    /**
     * Starts the jump test on the connected shoe as the dashboard does; firmware older than the
     * jump test's asks for an update first.
     */
    private class MyJumpTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // For example, with no connected shoe, or with firmware that is not jump-test
            // compatible, the status asks for an update and nothing starts.
            Device connectedDevice = deviceManagerWrapper.getConnectedAtlas();
            if (connectedDevice == null || !atlasFirmwareUpdateManager.isVersionJumpTestCompatible(connectedDevice.getAddress())) {
                statusText.setText(R.string.dashboard_recovery_update);
                return;
            }
            AtlasJumpTestDebugToolPreferenceManager.sharedInstance().setContext(getActivity());
            AtlasUiManager.setJumpTestDevice(connectedDevice);
            startActivityForResult(AtlasUiManager.getJumpTestIntent(getActivity()), REQUEST_JUMP_TEST);
        }
    }

    private class MyForgetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The shoe is looked up again at tap time. If it is no longer remembered there is
            // nothing to forget, and the screen closes either way.
            AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(getDeviceAddress());
            if (deviceWrapper != null) {
                deviceManagerWrapper.forgetRememberedDevice(deviceWrapper.getDevice());
            }
            finish();
        }
    }
}
