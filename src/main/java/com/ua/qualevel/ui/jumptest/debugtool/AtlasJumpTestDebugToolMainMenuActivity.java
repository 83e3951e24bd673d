package com.ua.qualevel.ui.jumptest.debugtool;

import android.app.Activity;

/**
 * Main menu of the jump-test debug tool.
 */
public class AtlasJumpTestDebugToolMainMenuActivity extends Activity {
}
