/*
 * Shows a fixed title and five buttons. Each button is bound to one TrainingPlanSessionStatus
 * constant through button(). A tap posts a SessionSkipReasonEvent with that constant on the
 * injected EventBus. Nothing else happens on the tap, so subscribers decide what the chosen status
 * does to the session.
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
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;

import javax.inject.Inject;

/**
 * Why a session is skipped, shown inside the blurred dialog. The reason, as the skipped status
 * it sets, is posted as a SessionSkipReasonEvent.
 */
public class TrainingPlanSessionSkipFragment extends BaseFragment {

    /**
     * Must be injected before a tap, since every button posts through it.
     */
    @Inject EventBus eventBus;

    /**
     * The reason picked.
     */
    public static class SessionSkipReasonEvent {
        /**
         * One of the five statuses passed to button() in onCreateViewSafe.
         */
        public final TrainingPlanSessionStatus reason;

        public SessionSkipReasonEvent(TrainingPlanSessionStatus reason) {
            this.reason = reason;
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
        title.setText(R.string.tp_skip_title);
        layout.addView(title);
        // Buttons appear in the order they are added here. A new reason needs only another line
        // pairing a string resource with its status.
        layout.addView(button(R.string.tp_skip_sick, TrainingPlanSessionStatus.SICK));
        layout.addView(button(R.string.tp_skip_injury, TrainingPlanSessionStatus.INJURY));
        layout.addView(button(R.string.tp_skip_traveling, TrainingPlanSessionStatus.TRAVELING));
        layout.addView(button(R.string.tp_skip_busy, TrainingPlanSessionStatus.TOO_BUSY));
        layout.addView(button(R.string.tp_skip_other, TrainingPlanSessionStatus.OTHER));
        return layout;
    }

    private Button button(int textRes, final TrainingPlanSessionStatus reason) {
        Button button = new Button(getActivity());
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status comes from the final parameter captured when the button was built, so
                // each button always posts its own reason.
                eventBus.post(new SessionSkipReasonEvent(reason));
            }
        });
        return button;
    }
}
