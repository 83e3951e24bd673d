/*
 * Runs the headphone setup screen. The pair button sets a flag and opens the Bluetooth settings,
 * and each time the screen resumes with that flag set it starts a scan filtered to the headphones.
 * Found and connection events reach an inner listener through the event bus; it connects the first
 * device found and closes the screen when the headphones report status 2. The listener is
 * registered only between onResume and onPause, and any scan is stopped on every pause, so nothing
 * is heard or searched for while the screen is hidden.
 */
package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;

import javax.inject.Inject;

/**
 * First-time setup of the heart-rate headphones: pair them in the Bluetooth settings, or read the
 * connection tips. Back from pairing, it searches for the headphones, connects and remembers the
 * first found, and closes once they are connected.
 */
public class UaJblOobeActivity extends Activity {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    EventBus eventBus;

    private final EventListener eventListener = new EventListener();
    private boolean paired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Injector) getApplication()).getObjectGraph().inject(this);
        setContentView(R.layout.jbl_oobe);
        findViewById(R.id.jbl_pair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only marks that pairing has started; the scan waits for onResume, which runs
                // when the user comes back from the Bluetooth settings.
                paired = true;
                startActivity(new Intent(UaJblOobeActivity.this, UaJblBluetoothSettings.class));
            }
        });
        findViewById(R.id.jbl_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UaJblOobeActivity.this, UaJblConnectionTipsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(eventListener);
        // No scan runs before the pair button has been used, or while the wrapper has no device
        // manager to scan with.
        if (paired && deviceManagerWrapper.getBaseDeviceManager() != null) {
            deviceManagerWrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_JBL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.unregister(eventListener);
        if (deviceManagerWrapper.getBaseDeviceManager() != null) {
            deviceManagerWrapper.stopDeviceScan();
        }
    }

    /** Hears the search and the connection; the event bus finds only a class's own subscribers. */
    private class EventListener {
        @Subscribe
        public void onSensorFoundBtleDevice(SensorFoundBtleDevice event) {
            // The scan ends at the first device found, so the device in this event is the one
            // connected.
            deviceManagerWrapper.stopDeviceScan();
            deviceManagerWrapper.connect(HwSensorEnum.UA_JBL, event.getDescriptor().getDevice());
        }

        @Subscribe
        public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
            if (event.getSensorType() == HwSensorEnum.UA_JBL && event.getStatus() == 2) {
                finish();
            }
        }
    }
}
