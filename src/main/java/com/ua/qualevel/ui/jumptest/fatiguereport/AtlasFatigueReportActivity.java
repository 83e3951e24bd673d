package com.ua.qualevel.ui.jumptest.fatiguereport;

import android.app.Activity;

/**
 * Shows the fatigue report built from the jump tests.
 */
public class AtlasFatigueReportActivity extends Activity {
}
