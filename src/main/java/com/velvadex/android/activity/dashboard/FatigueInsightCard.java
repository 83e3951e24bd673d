package com.velvadex.android.activity.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.activity.dashboard.event.ViewFatigueReportEvent;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * Shown after a completed jump test: the test's result and a way to the fatigue report.
 */
public class FatigueInsightCard extends BaseDialogFragment {

    @Inject EventBus eventBus;

    private DashboardModelManager.Recovery model;

    /** The recovery model held when the jump test finished. */
    public void setModel(DashboardModelManager.Recovery model) {
        this.model = model;
    }

    @Override
    public String getAnalyticsKey() {
        return "dashboard_fatigue_insight";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dashboard_fatigue_title)
                .setMessage(getMessage())
                .setNegativeButton(R.string.ok, null)
                .setPositiveButton(R.string.dashboard_fatigue_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventBus.post(new ViewFatigueReportEvent());
                    }
                })
                .create();
    }

    /** The result text, with the last jump test's date when the model has one. */
    private String getMessage() {
        String text = getString(R.string.dashboard_fatigue_text);
        if (model != null && model.getLastJumpTest() != null && model.getLastJumpTest().getStart() != null) {
            text = getString(R.string.dashboard_recovery_last_test,
                    DateFormat.format("MMM d", model.getLastJumpTest().getStart().asDate())) + "\n" + text;
        }
        return text;
    }
}
