/*
 * Builds a plain alert dialog from fixed title and message strings with a single OK button, and
 * supplies the key that the base dialog fragment records it under for analytics.
 */
package com.velvadex.android.activity.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Explains what a jump test measures; opened from the recovery card.
 */
public class LearnMoreCard extends BaseDialogFragment {

    @Override
    public String getAnalyticsKey() {
        // A fixed key for this dialog, different from the keys of the other dashboard dialogs.
        return "dashboard_learn_more";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // The null listener means OK only dismisses the dialog; nothing else happens.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dashboard_learn_more)
                .setMessage(R.string.dashboard_learn_more_text)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
