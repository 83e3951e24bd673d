/*
 * Shows a NumberPicker of whole pounds from 50 to 600 beside a pounds label and reports the chosen
 * value to the listener when OK is pressed. The starting weight and the title come from the Bundle
 * built by setArguments(double, int). That method must be called before the dialog is created,
 * because onCreateDialogSafe reads both keys.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Picks a weight in whole pounds (50 to 600), starting at the given weight. The result goes to
 * the listener in pounds.
 */
public class WeightPickerDialog extends BaseDialogFragment {
    private static final String ARG_POUNDS = "pounds";
    private static final String ARG_TITLE = "title";

    /**
     * Not kept in the arguments, so a recreated dialog reports nothing until it is set again.
     */
    private DialogListener listener;

    /**
     * Told the weight picked, in pounds.
     */
    public interface DialogListener {
        void onResult(double pounds);
    }

    /** Sets the starting weight in pounds and the title. */
    public void setArguments(double pounds, int titleRes) {
        // A new Bundle replaces any arguments set earlier, so both the weight and the title must
        // be given together.
        Bundle args = new Bundle();
        args.putDouble(ARG_POUNDS, pounds);
        args.putInt(ARG_TITLE, titleRes);
        setArguments(args);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "weight_dialog";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(50);
        picker.setMaxValue(600);
        // Rounds the starting weight and clamps it into the picker's range: 172.6 gives 173, 20
        // gives 50 and 800 gives 600.
        picker.setValue((int) Math.max(50, Math.min(600, Math.round(getArguments().getDouble(ARG_POUNDS)))));

        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(picker);
        TextView unit = new TextView(getActivity());
        unit.setText(R.string.lbs);
        layout.addView(unit);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(ARG_TITLE))
                .setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The int value widens to double, so the listener always gets whole
                            // pounds; Cancel calls nothing.
                            listener.onResult(picker.getValue());
                        }
                    }
                })
                .create();
    }
}
