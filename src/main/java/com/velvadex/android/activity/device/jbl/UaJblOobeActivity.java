package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvadex.android.R;

/**
 * First-time setup of the heart-rate headphones: pair them in the Bluetooth settings, or read the
 * connection tips.
 */
public class UaJblOobeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jbl_oobe);
        findViewById(R.id.jbl_pair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
}
