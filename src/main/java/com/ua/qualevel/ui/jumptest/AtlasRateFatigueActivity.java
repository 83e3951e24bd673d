package com.ua.qualevel.ui.jumptest;

import android.app.Activity;

/**
 * Asks the user to rate their fatigue before a jump test.
 */
public class AtlasRateFatigueActivity extends Activity {
}
