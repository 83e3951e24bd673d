/*
 * Builds a filter dialog from two spinners whose positions match the enum orders. The starting
 * filter is shown by selecting each enum's ordinal, and OK turns the selected positions back into
 * enum values with values()[position]. Without arguments the pickers start at all genders and all
 * ages. Cancel reports nothing, and OK reports only when a listener is set.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Filters a course leaderboard by gender and age group, starting from the current filter. The
 * choice goes to the listener.
 */
public class CourseLeaderDialog extends BaseDialogFragment {
    private static final String ARG_GENDER = "gender";
    private static final String ARG_AGE_GROUP = "ageGroup";

    /**
     * Gender filter, with the value the leaderboard request takes.
     */
    public enum GenderSelect {
        ALL("all"), MALE("M"), FEMALE("F");

        private final String paramName;

        GenderSelect(String paramName) {
            this.paramName = paramName;
        }

        public String getParamName() {
            return paramName;
        }
    }

    /**
     * Age group filter, in the order the picker lists them.
     */
    public enum AgeGroupSelect {
        /**
         * Ordinals double as spinner positions, so the course_leader_age_groups array must list
         * its eight labels in this same order; if the two orders differ, the wrong group is
         * reported.
         */
        ALL_AGES, AGE_14_19, AGE_20_29, AGE_30_39, AGE_40_49, AGE_50_59, AGE_60_69, AGE_70_PLUS
    }

    private CourseDialogListener listener;

    /**
     * Told the filter chosen.
     */
    public interface CourseDialogListener {
        void onResult(GenderSelect genderSelect, AgeGroupSelect ageGroup);
    }

    /** Sets the filter the pickers start at. */
    public void setArguments(GenderSelect genderSelect, AgeGroupSelect ageGroup) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GENDER, genderSelect);
        args.putSerializable(ARG_AGE_GROUP, ageGroup);
        setArguments(args);
    }

    public void setListener(CourseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "course_leader_filter";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        GenderSelect gender = GenderSelect.ALL;
        AgeGroupSelect ageGroup = AgeGroupSelect.ALL_AGES;
        // When arguments are set, they replace both defaults.
        if (getArguments() != null) {
            gender = (GenderSelect) getArguments().getSerializable(ARG_GENDER);
            ageGroup = (AgeGroupSelect) getArguments().getSerializable(ARG_AGE_GROUP);
        }

        final Spinner genderSpinner = new Spinner(getActivity());
        // The labels follow GenderSelect's order, so position 2 is women and maps back to FEMALE,
        // whose request value is F.
        String[] genders = {getString(R.string.dialog_all_genders), getString(R.string.dialog_men), getString(R.string.dialog_women)};
        genderSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, genders));
        // Selecting the ordinal shows the current filter; MALE has ordinal 1, so the men entry
        // starts selected.
        genderSpinner.setSelection(gender.ordinal());

        final Spinner ageSpinner = new Spinner(getActivity());
        ageSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.course_leader_age_groups)));
        ageSpinner.setSelection(ageGroup.ordinal());

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(genderSpinner);
        layout.addView(ageSpinner);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.filter)
                .setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Positions map straight back to enums: the fourth age entry is
                            // position 3, which gives AGE_30_39.
                            listener.onResult(GenderSelect.values()[genderSpinner.getSelectedItemPosition()],
                                    AgeGroupSelect.values()[ageSpinner.getSelectedItemPosition()]);
                        }
                    }
                })
                .create();
    }
}
