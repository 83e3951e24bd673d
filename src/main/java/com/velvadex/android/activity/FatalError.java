package com.velvadex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velvadex.android.R;

/**
 * Shown in place of the app when its load fails: it tells the user the app could not start and
 * closes on the button. It needs nothing from the object graph, which may be what failed.
 */
public class FatalError extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatal_error);
        findViewById(R.id.fatal_error_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
