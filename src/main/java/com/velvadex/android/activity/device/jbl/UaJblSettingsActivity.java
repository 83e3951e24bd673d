/*
 * Shows the same layout as the first-time setup, titled with the headphones' name. Its buttons
 * only open the Bluetooth settings or the tips; it neither scans nor connects, and it stays open
 * after pairing.
 */
package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvadex.android.R;

/**
 * Settings of the paired heart-rate headphones: pair again in the Bluetooth settings, or read
 * the connection tips.
 */
public class UaJblSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jbl_oobe);
        setTitle(R.string.sensorNameUaJbl);
        findViewById(R.id.jbl_pair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No pairing flag is kept here, so coming back from the settings triggers nothing
                // on this screen.
                startActivity(new Intent(UaJblSettingsActivity.this, UaJblBluetoothSettings.class));
            }
        });
        findViewById(R.id.jbl_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UaJblSettingsActivity.this, UaJblConnectionTipsActivity.class));
            }
        });
    }
}
