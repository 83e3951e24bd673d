/*
 * Requests the baseline context from the jump-test manager once, on creation, and fills two text
 * views from it. The first view describes the baseline's state. The second view gives the latest
 * jump test's value and where it falls against the baseline band. A null context sets only the
 * "unavailable" message. A context without a latest test leaves the second view untouched.
 */
package com.ua.qualevel.ui.jumptest.fatiguereport;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.communication.AtlasCommunicationBaselineContextCallback;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.R;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Shows the fatigue report built from the jump tests: where the baseline stands and how the
 * latest test compares with its band.
 */
public class AtlasFatigueReportActivity extends Activity {

    private TextView baselineText;
    private TextView latestText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_fatigue_report);
        baselineText = (TextView) findViewById(R.id.atlas_report_baseline);
        latestText = (TextView) findViewById(R.id.atlas_report_latest);
        // The status argument is not read; only whether a context arrived decides what is shown.
        AtlasJumpTestManager.getInstance().getBaselineContext(null, new AtlasCommunicationBaselineContextCallback() {
            @Override
            public void onGetBaselineContext(int status, AtlasBaselineContext context) {
                if (context == null) {
                    baselineText.setText(R.string.atlas_report_unavailable);
                } else {
                    show(context);
                }
            }
        });
    }

    private void show(AtlasBaselineContext context) {
        // ACTIVE shows the band limits and the days left, and PENDING shows how many jumps are
        // gathered out of BASELINE_JUMP_COUNT plus the days left. Any state not listed falls to
        // the "none" text.
        switch (context.getState()) {
            case AtlasBaselineContext.STATE_ACTIVE:
                baselineText.setText(getString(R.string.atlas_report_active, context.getLowerBandLimit(),
                        context.getUpperBandLimit(), context.getDaysRemainingInBaseline()));
                break;
            case AtlasBaselineContext.STATE_PENDING:
                baselineText.setText(getString(R.string.atlas_report_pending, context.getJumpsTowardsNextBaseline().size(),
                        AtlasJumpTestManager.BASELINE_JUMP_COUNT, context.getDaysRemainingInBaseline()));
                break;
            case AtlasBaselineContext.STATE_EXPIRED:
                baselineText.setText(R.string.atlas_report_expired);
                break;
            default:
                baselineText.setText(R.string.atlas_report_none);
        }
        // The state text is already set, so a context with no tests yet still shows its baseline
        // state.
        JumpTest latest = context.getLatestJumpTest();
        if (latest == null) {
            return;
        }
        // With no current baseline, the value is not compared with any band. Both limits are
        // inclusive: with a band of 10 to 20, a value of 9 is below, 20 is within, and 21 is
        // above.
        int verdict = context.getCurrentBaseline() == null ? R.string.atlas_report_no_band
                : latest.getValue() < context.getLowerBandLimit() ? R.string.atlas_report_below
                : latest.getValue() > context.getUpperBandLimit() ? R.string.atlas_report_above
                : R.string.atlas_report_within;
        // The verdict string is resolved first and passed as an argument to the latest-value
        // format.
        latestText.setText(getString(R.string.atlas_report_latest, latest.getValue(), getString(verdict)));
    }
}
