/*
 * Builds a height picker from two number pickers, feet from 2 to 8 and inches from 0 to 11. It is
 * seeded from the stored inches, and OK reports feet times 12 plus inches. A starting height
 * outside the feet range is clamped on the feet picker only, so the height shown can differ from
 * the one given.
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
 * Picks a height in feet and inches (2'0" to 8'11"), starting at the given height. The result goes
 * to the listener in inches.
 */
public class HeightDialog extends BaseDialogFragment {
    private static final String ARG_INCHES = "inches";
    private static final String ARG_TITLE = "title";

    private DialogListener listener;

    /**
     * Told the height picked, in inches.
     */
    public interface DialogListener {
        void onResult(double inches);
    }

    /** Sets the starting height in inches and the title. */
    public void setArguments(double inches, int titleRes) {
        Bundle args = new Bundle();
        args.putDouble(ARG_INCHES, inches);
        args.putInt(ARG_TITLE, titleRes);
        setArguments(args);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "height_dialog";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // Arguments are read without a null check, so setArguments(double, int) must be called
        // before the dialog is shown. The height is rounded to whole inches, so 70.4 becomes 70.
        int inches = (int) Math.round(getArguments().getDouble(ARG_INCHES));
        final NumberPicker feetPicker = new NumberPicker(getActivity());
        feetPicker.setMinValue(2);
        feetPicker.setMaxValue(8);
        // 70 inches gives 70 / 12 = 5 feet; 110 inches would give 9, clamped to 8, and 20 inches
        // gives 1, clamped to 2.
        feetPicker.setValue(Math.max(2, Math.min(8, inches / 12)));
        final NumberPicker inchPicker = new NumberPicker(getActivity());
        inchPicker.setMinValue(0);
        inchPicker.setMaxValue(11);
        // The remainder is the inches part, so 70 gives 10 and the pickers show 5 feet 10 inches.
        inchPicker.setValue(inches % 12);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(feetPicker);
        layout.addView(label(R.string.dialog_feet));
        layout.addView(inchPicker);
        layout.addView(label(R.string.dialog_inches));

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(ARG_TITLE))
                .setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // 5 feet and 10 inches report 5 * 12 + 10 = 70; a 20-inch start left
                            // unchanged reports 2 * 12 + 8 = 32.
                            listener.onResult(feetPicker.getValue() * 12 + inchPicker.getValue());
                        }
                    }
                })
                .create();
    }

    private TextView label(int textRes) {
        TextView view = new TextView(getActivity());
        view.setText(textRes);
        return view;
    }
}
