/*
 * Gives the base tab controller the My Plan page, which is created once on the first bind. On each
 * onResume it is redrawn from the current session href read from the training plan settings.
 * onResume uses the view directly, so bindTabView must have run first. Showing the tab hides the
 * host activity's floating action button.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.trainingplan.TrainingPlanSettings;

import javax.inject.Inject;

/**
 * The My Plan tab: the training plan session the recorder currently coaches, which opens its
 * details, or a note that none is selected. Refreshed on each resume.
 */
public class TrainingTabController extends BaseTabController {

    private TrainingTabView trainingTabView;

    @Inject
    public TrainingTabController(@ForActivity final Context context) {
        super(context);
    }

    @Override
    protected TabView bindTabView(Context context) {
        // Reuses the one view so that repeated binds don't replace the page or lose its state.
        if (trainingTabView == null) {
            trainingTabView = new TrainingTabView(context);
        }
        return trainingTabView;
    }

    public TrainingTabController onCreate() {
        // Does nothing and returns this, so it chains like the other lifecycle calls.
        return this;
    }

    public TrainingTabController onResume() {
        // The href is read again on every resume, so a session chosen elsewhere shows up when the
        // activity comes back.
        trainingTabView.update(TrainingPlanSettings.getInstance(context).getCurrentSessionHRef());
        return this;
    }

    @Override
    protected void onShowTabView() {
        // The base handling runs first. The cast means the controller only works inside a
        // HostActivity.
        super.onShowTabView();
        ((HostActivity) context).getFab().hide();
    }

    /**
     * The current session's row, or the empty note.
     */
    private class TrainingTabView extends TabView {
        private final TextView text;
        private final Button openButton;

        TrainingTabView(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            text = new TextView(context);
            openButton = new Button(context);
            openButton.setText(R.string.tp_session_details);
            layout.addView(text);
            layout.addView(openButton);
            addView(layout);
        }

        @Override
        public CharSequence getTitle(Context context) {
            return context.getString(R.string.tp_my_plan);
        }

        void update(final String sessionHref) {
            // With no current session, the button is set to GONE, which takes it out of the
            // layout, so its listener from an earlier session can't be tapped.
            if (sessionHref == null) {
                text.setText(R.string.tp_no_current_session);
                openButton.setVisibility(GONE);
            } else {
                text.setText(R.string.tp_current_session);
                openButton.setVisibility(VISIBLE);
                // Each update installs a new listener that captures this href and replaces any
                // earlier one, so the button always opens the latest session.
                openButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HostActivity) context).show(SessionDetailsFragment.class,
                                SessionDetailsFragment.createArgs(sessionHref, null));
                    }
                });
            }
        }
    }
}
