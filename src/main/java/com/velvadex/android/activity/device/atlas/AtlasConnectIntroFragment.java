/*
 * Walks the user through connecting a shoe and saving it as their gear. A tap on the search button
 * clears the remembered address and starts a scan. Bus events then drive the rest: a discovery
 * records the found shoe's address, a failure resets the button, and a firmware read, or the
 * discovery of a shoe already connected with cached firmware, passes the shoe to saveGear.
 * saveGear goes on only for the shoe at the recorded address and only while no save is running, so
 * repeated events start at most one SaveGearTask at a time. Events arrive only between resume and
 * pause, and pausing also cancels a running save.
 */
package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceDiscoveredEvent;
import com.velvadex.android.event.type.DeviceDiscoveryFailedEvent;
import com.velvadex.android.event.type.FirmwareReadEvent;

import javax.inject.Inject;

/**
 * Connects the user's shoe: a search for the one shoe close by, which is connected and
 * remembered; once the shoe has told its serial number, it is saved as the user's selected gear
 * (the user gear with that serial) and its details open.
 */
public class AtlasConnectIntroFragment extends BaseFragment {

    /**
     * Discovery failure reason that selects the several-shoes message; any other reason shows the
     * none-found message.
     */
    private static final int REASON_MULTIPLE = 2;

    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject EventBus eventBus;

    private TextView statusText;
    private Button searchButton;
    private View progress;
    /**
     * Address of the shoe found by the current search. It is null until a discovery arrives and is
     * reset by each new search, so saveGear ignores shoes from an earlier search.
     */
    private String deviceAddress;
    /**
     * The save in progress, or null. While it is set, saveGear will not start a second save; it is
     * cleared in onFinally or on pause.
     */
    private SaveGearTask saveGearTask;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_connect_intro";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas_connect_intro, container, false);
        getHostActivity().setContentTitle(R.string.atlas_connect_title);
        statusText = (TextView) view.findViewById(R.id.atlas_connect_status);
        progress = view.findViewById(R.id.atlas_connect_progress);
        searchButton = (Button) view.findViewById(R.id.atlas_connect_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return view;
    }

    @Override
    public void onResumeSafe() {
        // The subscribe handlers below run only while the fragment is registered, from resume
        // until pause.
        eventBus.register(this);
    }

    @Override
    public void onPauseSafe() {
        eventBus.unregister(this);
        // The reference is dropped explicitly, so a firmware event after the next resume can start
        // a fresh save.
        if (saveGearTask != null) {
            saveGearTask.cancel();
            saveGearTask = null;
        }
    }

    /**
     * Looks for a shoe, connecting (and so remembering) the one it picks.
     */
    private void search() {
        // Cleared first, so no firmware event can match until this search discovers a shoe.
        deviceAddress = null;
        // The button stays disabled until a discovery failure or a failed save turns it back on.
        searchButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        statusText.setText(R.string.atlas_connect_searching);
        deviceManagerWrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_ATLAS, null, true);
    }

    @Subscribe
    public void onDeviceDiscoveredEvent(DeviceDiscoveredEvent event) {
        // saveGear compares every later shoe against this address.
        deviceAddress = event.getDiscoveryResult().getDevice().getAddress();
        statusText.setText(getString(R.string.atlas_connect_connecting, event.getDiscoveryResult().getDevice().getName()));
        // A shoe connected before tells nothing new.
        AtlasDeviceWrapper known = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        // All three conditions must hold. A remembered shoe that is disconnected or has no cached
        // firmware waits for onFirmwareReadEvent instead.
        if (known != null && known.isConnected() && known.getFirmwareCache() != null) {
            saveGear(known);
        }
    }

    @Subscribe
    public void onDeviceDiscoveryFailedEvent(DeviceDiscoveryFailedEvent event) {
        // Resets the screen so the user can search again, with the button relabelled.
        progress.setVisibility(View.GONE);
        searchButton.setEnabled(true);
        searchButton.setText(R.string.atlas_connect_try_again);
        statusText.setText(event.getReason() == REASON_MULTIPLE ? R.string.atlas_connect_multiple : R.string.atlas_connect_none);
    }

    /**
     * The connected shoe has told its serial number and firmware: time to save it as gear.
     */
    @Subscribe
    public void onFirmwareReadEvent(FirmwareReadEvent event) {
        // Firmware reads from any shoe arrive here; saveGear filters them by address.
        saveGear(event.getDeviceWrapper());
    }

    private void saveGear(AtlasDeviceWrapper deviceWrapper) {
        // String.equals is false against a null deviceAddress, so nothing is saved before a
        // discovery.
        if (deviceWrapper.getDeviceAddress().equals(deviceAddress) && saveGearTask == null) {
            saveGearTask = new SaveGearTask(deviceWrapper);
            saveGearTask.execute();
        }
    }

    /**
     * Selects the user gear with the shoe's serial number (fetched from the server) as the gear
     * in use.
     */
    private class SaveGearTask extends ExecutorTask<Void, Void, Boolean> {
        private final AtlasDeviceWrapper deviceWrapper;

        SaveGearTask(AtlasDeviceWrapper deviceWrapper) {
            this.deviceWrapper = deviceWrapper;
        }

        @Override
        protected Boolean onExecute(Void... params) {
            // The boolean from saveGearSettings alone decides which outcome onPostExecute shows.
            return deviceManagerWrapper.saveGearSettings(deviceWrapper.getDevice());
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            progress.setVisibility(View.GONE);
            // On success the detail screen opens for this shoe's address with no gear argument,
            // and this screen closes. On failure the search comes back, and the status names the
            // serial that matched no gear.
            if (saved) {
                getHostActivity().show(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(deviceWrapper.getDeviceAddress(), null));
                finish();
            } else {
                searchButton.setEnabled(true);
                statusText.setText(getString(R.string.atlas_connect_not_gear, deviceWrapper.getSerialNumber()));
            }
        }

        @Override
        protected void onFinally() {
            // Clearing this here lets another firmware event or search start a new save once this
            // one ends.
            saveGearTask = null;
        }
    }
}
