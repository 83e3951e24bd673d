/*
 * Chooses the alert's content from the dialog type. WELCOME builds a single OK button wired to the
 * listener; every other type builds a feature message with cancel and an upgrade button that opens
 * the premium upgrade screen in the host activity. The type is saved under its key in the instance
 * state and read back in onCreateSafe, so a recreated dialog keeps its message.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

/**
 * Premium messages. WELCOME thanks a new premium user and OK goes to the listener; the other types
 * say which feature needs premium and offer the upgrade screen.
 */
public class PremiumUpgradeDialog extends BaseDialogFragment {
    private static final String STATE_TYPE = "type";

    /**
     * Which message to show.
     */
    public enum DialogType {
        WELCOME, COACHING, LIVE_TRACK, SPLITS
    }

    /**
     * WELCOME is the default, so a dialog shown without setType greets the user instead of
     * offering an upgrade.
     */
    private DialogType type = DialogType.WELCOME;
    private PremiumUpgradeDialogListener listener;

    /**
     * Told when the welcome is acknowledged.
     */
    public interface PremiumUpgradeDialogListener {
        void onOk();
    }

    @Inject
    public PremiumUpgradeDialog() {
    }

    public void setType(DialogType type) {
        this.type = type;
    }

    public void setDialogListener(PremiumUpgradeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "premium_upgrade_dialog";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Only a saved, non-null type replaces the field; on a first creation the value from
        // setType stays.
        if (savedInstanceState != null && savedInstanceState.getSerializable(STATE_TYPE) != null) {
            type = (DialogType) savedInstanceState.getSerializable(STATE_TYPE);
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putSerializable(STATE_TYPE, type);
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The welcome returns early with its own title and only an OK button, so the switch below
        // never sees WELCOME.
        if (type == DialogType.WELCOME) {
            return builder.setTitle(R.string.premium_dialog_welcome_title)
                    .setMessage(R.string.premium_dialog_welcome_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onOk();
                            }
                        }
                    })
                    .create();
        }
        int message;
        switch (type) {
            case COACHING:
                message = R.string.premium_dialog_coaching;
                break;
            case LIVE_TRACK:
                message = R.string.premium_dialog_live_track;
                break;
            // SPLITS is handled by this default branch; WELCOME never reaches it.
            default:
                message = R.string.premium_dialog_splits;
                break;
        }
        return builder.setTitle(R.string.premium_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Upgrade opens the screen in the host activity and does not tell the
                        // listener.
                        getHostActivity().show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(false, false));
                    }
                })
                .create();
    }
}
