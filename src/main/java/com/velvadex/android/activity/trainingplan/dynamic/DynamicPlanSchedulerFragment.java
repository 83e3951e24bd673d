/*
 * Builds a read-only screen from arguments alone, with no loading. createArgs stores the program
 * as a Parcelable and reduces the dynamic plan to a stopped flag. onCreateViewSafe then adds one
 * TextView per available fact, in this order: title, description, week count and a stopped notice.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamic;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;

/**
 * The schedule of a dynamic plan, opened from a dynamic session's edit menu: the program it was
 * built from (title, description, length) and whether the plan is stopped.
 */
public class DynamicPlanSchedulerFragment extends BaseFragment {
    private static final String ARG_PROGRAM = "program";
    private static final String ARG_STOPPED = "stopped";

    public static Bundle createArgs(TrainingPlanProgram program, TrainingPlanDynamic dynamicPlan) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROGRAM, program);
        // A null plan is stored as not stopped, so the stopped notice is left out.
        args.putBoolean(ARG_STOPPED, dynamicPlan != null && dynamicPlan.isStopped());
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "training_plan_dynamic_scheduler";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.tp_training_plans);
        // The program may be null, for example when createArgs got none; the screen then shows at
        // most the stopped notice.
        TrainingPlanProgram program = getArguments().getParcelable(ARG_PROGRAM);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (program != null) {
            addText(layout, program.getTitle());
            addText(layout, program.getDescription());
            // The weeks value can be null. When it is 12, for instance, the tp_plan_weeks string
            // is formatted with 12; when it is null the line is left out.
            if (program.getWeeks() != null) {
                addText(layout, getString(R.string.tp_plan_weeks, program.getWeeks()));
            }
        }
        if (getArguments().getBoolean(ARG_STOPPED)) {
            addText(layout, getString(R.string.tp_stopped));
        }
        return layout;
    }

    /**
     * Appends one TextView below the previous ones in the vertical layout.
     */
    private void addText(LinearLayout layout, CharSequence text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        layout.addView(view);
    }
}
