/*
 * Shows an alert list of three privacy choices and reports the tapped one to the listener set with
 * setListener. The tapped position is used as an index into LEVELS, so the labels built in
 * onCreateDialogSafe and LEVELS must stay in the same order.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.privacy.Privacy;

/**
 * Lets the user pick who can see something: everyone, friends or only them. The choice goes to
 * the listener.
 */
public class PrivacyDialog extends BaseDialogFragment {

    /**
     * Indexed by the tapped item's position: item 0 gives PUBLIC, 1 gives FRIENDS and 2 gives
     * PRIVATE. Reordering this array or the label array changes which level a tap reports.
     */
    private static final Privacy.Level[] LEVELS = {Privacy.Level.PUBLIC, Privacy.Level.FRIENDS, Privacy.Level.PRIVATE};

    /**
     * A plain field that is not kept in the arguments, so a recreated dialog has it null and
     * reports nothing until it is set again.
     */
    private PrivacyDialogListener listener;

    /**
     * Told the level picked.
     */
    public interface PrivacyDialogListener {
        void onResult(Privacy.Level level);
    }

    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "privacy_dialog";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        String[] items = {getString(R.string.privacyPublic), getString(R.string.privacyFriends), getString(R.string.privacyPrivate)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.privacy)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the label's index in items, from 0 to 2, which is always in
                            // range for LEVELS.
                            listener.onResult(LEVELS[which]);
                        }
                    }
                })
                .create();
    }
}
