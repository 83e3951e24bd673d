package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Sends the user to the system's Bluetooth settings to pair the headphones, then closes.
 */
public class UaJblBluetoothSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        finish();
    }
}
