package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.os.Bundle;

import com.velvadex.android.R;

/**
 * Tips for when the headphones do not connect.
 */
public class UaJblConnectionTipsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jbl_connection_tips);
    }
}
