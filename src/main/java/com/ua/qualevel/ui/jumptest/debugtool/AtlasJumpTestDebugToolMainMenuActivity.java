/*
 * Gives the debug tool three buttons. One starts the jump test for a result and hands that result
 * on as this activity's own. One opens the fatigue report. One removes the stored first-time-user
 * value. The activity keeps no state besides the request code that links the jump test to its
 * result.
 */
package com.ua.qualevel.ui.jumptest.debugtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ua.qualevel.ui.AtlasSharedPrefUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;

/**
 * Main menu of the jump-test debug tool: run the jump test on the jump-test shoe (its result
 * goes on to this menu's caller), open the fatigue report, or show the introduction again.
 */
public class AtlasJumpTestDebugToolMainMenuActivity extends Activity {

    /**
     * Tags the jump test's result in onActivityResult; results under any other request code are
     * ignored.
     */
    private static final int REQUEST_JUMP_TEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_jump_test_debug_tool);
        findViewById(R.id.atlas_debug_run_jump_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that onActivityResult can pass the outcome to this
                // menu's caller.
                startActivityForResult(AtlasUiManager.getJumpTestIntent(AtlasJumpTestDebugToolMainMenuActivity.this), REQUEST_JUMP_TEST);
            }
        });
        findViewById(R.id.atlas_debug_fatigue_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AtlasUiManager.getFatigueReportIntent(AtlasJumpTestDebugToolMainMenuActivity.this));
            }
        });
        findViewById(R.id.atlas_debug_reset_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the stored first-time-user value; no screen is opened here.
                AtlasSharedPrefUtil.removeFirstTimeUser(AtlasJumpTestDebugToolMainMenuActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_JUMP_TEST) {
            // Copies the jump test's result code and data as this menu's result. The menu stays
            // open, and its caller receives this result once the menu finishes.
            setResult(resultCode, data);
        }
    }
}
