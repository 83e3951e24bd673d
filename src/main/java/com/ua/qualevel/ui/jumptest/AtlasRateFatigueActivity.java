/*
 * A screen that asks for a fatigue rating before it runs a jump test. The start button checks that
 * a rating is chosen, disables itself and starts the test on the controller and device held by
 * AtlasUiManager, with this activity as listener. Each jump updates the status text. The finished
 * test is stored through AtlasJumpTestManager, whose callback runs on the main thread, and only
 * then is the result set and the report button shown. A failed test or a failed store re-enables
 * the start button. Destroying the screen stops the test.
 */
package com.ua.qualevel.ui.jumptest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.control.jumptest.communication.AtlasCommunicationValueAsOfCallback;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.fatiguereport.AtlasFatigueReportActivity;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Asks the user to rate their fatigue, then runs the jump test on the jump-test shoe through the
 * controller and stores it. A stored test is the result {@link #RESULT_JUMP_TEST_COMPLETE}, with
 * the rating in {@link #EXTRA_FATIGUE_RATING}; from there the fatigue report opens.
 */
public class AtlasRateFatigueActivity extends Activity implements AtlasJumpTestController.JumpTestListener {

    /**
     * The result of a completed jump test, which the dashboard reads.
     */
    public static final int RESULT_JUMP_TEST_COMPLETE = 42;
    public static final String EXTRA_FATIGUE_RATING = "fatigueRating";

    private RadioGroup ratingGroup;
    private Button startButton;
    private Button reportButton;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_rate_fatigue);
        ratingGroup = (RadioGroup) findViewById(R.id.atlas_fatigue_rating);
        startButton = (Button) findViewById(R.id.atlas_jump_test_start);
        reportButton = (Button) findViewById(R.id.atlas_jump_test_report);
        statusText = (TextView) findViewById(R.id.atlas_jump_test_status);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_ID means no button is checked, and the test does not start until one is.
                if (ratingGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    statusText.setText(R.string.atlas_rate_fatigue_first);
                    return;
                }
                // Disabled so that a second test cannot start while one runs; onJumpTestFailed
                // turns it back on.
                startButton.setEnabled(false);
                statusText.setText(getString(R.string.atlas_jump_test_jump_now, AtlasJumpTestControllerImpl.JUMPS_PER_TEST));
                AtlasUiManager.getJumpTestController().startJumpTest(AtlasUiManager.getJumpTestDevice(), AtlasRateFatigueActivity.this);
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result was set when the test was stored, so finishing here returns it to the
                // caller.
                startActivity(AtlasUiManager.getFatigueReportIntent(AtlasRateFatigueActivity.this));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the controller's jump callback, so jumps measured after the screen is gone are
        // not passed to it.
        AtlasUiManager.getJumpTestController().stopJumpTest();
        super.onDestroy();
    }

    @Override
    public void onJump(int number, double heightCm) {
        statusText.setText(getString(R.string.atlas_jump_test_jump, number, AtlasJumpTestControllerImpl.JUMPS_PER_TEST, heightCm));
    }

    @Override
    public void onJumpTestFinished(JumpTest jumpTest) {
        AtlasJumpTestManager.getInstance().writeJumpTest(jumpTest, new AtlasCommunicationValueAsOfCallback<JumpTest>() {
            @Override
            public void onValueAsOf(Integer status, JumpTest stored) {
                // Any store failure, including a throw while writing a derived baseline, is shown
                // as a failed test and allows a retry.
                if (status != AtlasJumpTestManager.STATUS_SUCCESS) {
                    onJumpTestFailed();
                    return;
                }
                // The stored value is the mean height in centimetres of the test's jumps.
                statusText.setText(getString(R.string.atlas_jump_test_done, stored.getValue()));
                setResult(RESULT_JUMP_TEST_COMPLETE, new Intent().putExtra(EXTRA_FATIGUE_RATING, getRating()));
                reportButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onJumpTestFailed() {
        statusText.setText(R.string.atlas_jump_test_failed);
        startButton.setEnabled(true);
    }

    /**
     * 1 (fresh) to 5 (exhausted), from the checked button's place in the group.
     */
    private int getRating() {
        // Example: with the third button checked, indexOfChild gives 2, so the rating is 3.
        return ratingGroup.indexOfChild(findViewById(ratingGroup.getCheckedRadioButtonId())) + 1;
    }
}
