/*
 * Creates two empty text fields when the view is built. On each resume it fetches the recurring
 * plan by its href through the injected manager and fills the fields in the callback. A fetch
 * error goes to the exception handler and leaves the fields as they were. Dates appear only when
 * the fetched object is a TrainingPlanRecurringImpl, the type that exposes them.
 */
package com.velvadex.android.activity.trainingplan.recurring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurring;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;

import javax.inject.Inject;

/**
 * The whole recurring plan a session belongs to, opened from the session's edit menu: its name,
 * its dates and whether it is stopped, loaded from the server.
 */
public class RecurringPlanEditFragment extends BaseFragment {
    /**
     * Bundle keys written by createArgs; only the href is read back in this class.
     */
    private static final String ARG_DATE = "date";
    private static final String ARG_PLAN_HREF = "planHref";

    @Inject TrainingPlanRecurringManager recurringManager;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * Created in onCreateViewSafe and filled by the fetch callback, so the view must exist before
     * a fetch completes.
     */
    private TextView nameText;
    private TextView datesText;

    public static Bundle createArgs(LocalDate date, String planHref) {
        Bundle args = new Bundle();
        // The date is stored as its toString() form, and a null date stays null.
        args.putString(ARG_DATE, date == null ? null : date.toString());
        args.putString(ARG_PLAN_HREF, planHref);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "training_plan_recurring_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.tp_training_plans);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        nameText = new TextView(getActivity());
        datesText = new TextView(getActivity());
        layout.addView(nameText);
        layout.addView(datesText);
        return layout;
    }

    @Override
    public void onResumeSafe() {
        // Unlike the session editor, this screen fetches again on every resume, so changes made
        // elsewhere show when the user returns.
        String href = getArguments().getString(ARG_PLAN_HREF);
        // The reference is built from the href alone, with null as the first argument.
        recurringManager.fetchTrainingPlanRecurring(new TrainingPlanRef(null, href), new FetchCallback<TrainingPlanRecurring>() {
            @Override
            public void onFetched(TrainingPlanRecurring plan, UaException e) {
                // The callback can arrive after the fragment is detached. Then getString would
                // throw, and the views are no longer shown.
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    exceptionHandler.handleException("Failed to fetch recurring plan.", e);
                    return;
                }
                // A stopped plan gets the tp_stopped text appended in parentheses, e.g. a plan
                // named "Base" becomes "Base (<stopped text>)".
                nameText.setText(plan.isStopped() ? plan.getName() + " (" + getString(R.string.tp_stopped) + ")" : plan.getName());
                // Other implementations leave the dates line empty.
                if (plan instanceof TrainingPlanRecurringImpl) {
                    TrainingPlanRecurringImpl impl = (TrainingPlanRecurringImpl) plan;
                    // A missing end date is passed as an empty string, so the template shows only
                    // the start date.
                    datesText.setText(getString(R.string.tp_plan_dates, impl.getStartDate(),
                            impl.getEndDate() == null ? "" : impl.getEndDate()));
                }
            }
        });
    }
}
