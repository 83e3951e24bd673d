/*
 * Shows a title and three buttons, one per Action constant. A tap posts a
 * SessionStatusOptionsEvent carrying that button's Action on the injected EventBus. The screen
 * does nothing more itself, so the subscriber carries out pairing, logging or skipping.
 */
package com.velvadex.android.activity.trainingplan.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * What to do with a planned session, shown inside the blurred dialog: pair a recorded workout,
 * log one by hand, or skip it. The choice is posted as a SessionStatusOptionsEvent.
 */
public class TrainingPlanSessionStatusFragment extends BaseFragment {

    /**
     * Used only by the click handlers, so it must be injected before the first tap.
     */
    @Inject EventBus eventBus;

    /**
     * The options offered.
     */
    public enum Action {
        /**
         * Events carry the constant itself, not the button's position, so the enum order and the
         * button order need not match.
         */
        PAIR, LOG, SKIP
    }

    /**
     * The option picked.
     */
    public static class SessionStatusOptionsEvent {
        public final Action action;

        public SessionStatusOptionsEvent(Action action) {
            this.action = action;
        }
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getActivity());
        title.setText(R.string.tp_session_status_title);
        layout.addView(title);
        // Display order follows these addView calls.
        layout.addView(button(R.string.tp_pair_workout, Action.PAIR));
        layout.addView(button(R.string.tp_log_workout, Action.LOG));
        layout.addView(button(R.string.tp_skip_session, Action.SKIP));
        return layout;
    }

    private Button button(int textRes, final Action action) {
        Button button = new Button(getActivity());
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action comes from the parameter captured when button() built this button.
                eventBus.post(new SessionStatusOptionsEvent(action));
            }
        });
        return button;
    }
}
