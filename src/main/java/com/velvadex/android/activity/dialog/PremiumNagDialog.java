/*
 * Builds a two-button alert whose choices go to the listener: remind reports onRescheduleNag and
 * stop reports onStopNag. Closing it without a button, for example with Back, cancels it, and
 * onCancel reports that as onNagDialogDismissed. Each close by the user therefore brings one of
 * the three callbacks, as long as a listener is set.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

/**
 * Asked when the user leaves the premium nag screen: remind later, or stop reminding. Closing it
 * otherwise is reported as dismissed.
 */
public class PremiumNagDialog extends BaseDialogFragment {

    private PremiumNagDialogListener listener;

    /**
     * Told the user's choice.
     */
    public interface PremiumNagDialogListener {
        void onNagDialogDismissed();

        void onStopNag();

        void onRescheduleNag();
    }

    @Inject
    public PremiumNagDialog() {
    }

    /**
     * The listener is held only in this field, so each new instance needs it set again.
     */
    public void setPremiumNagDialogListener(PremiumNagDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "premium_nag_dialog";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.premium_nag_title)
                .setMessage(R.string.premium_nag_message)
                .setPositiveButton(R.string.premium_nag_remind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRescheduleNag();
                        }
                    }
                })
                .setNegativeButton(R.string.premium_nag_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onStopNag();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A button press dismisses the alert without cancelling it, so this callback never follows
        // onStopNag or onRescheduleNag for the same close.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onNagDialogDismissed();
        }
    }
}
