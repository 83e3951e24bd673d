/*
 * Builds a white vertical layout from the arguments bundle that createArgs filled: a message
 * TextView and two buttons. Each button's click posts a SessionAlertEvent on the injected
 * EventBus, carrying the bundle's result code and which button was tapped. Posting is all a click
 * does here. Listeners tell different alerts apart by the result code, so each caller should pass
 * its own code.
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

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * A question with two answers, shown inside the training plan's blurred dialog. The answer is
 * posted as a SessionAlertEvent carrying the caller's result code.
 */
public class TrainingPlanAlertDialogFragment extends BaseFragment {
    /**
     * Bundle keys, written by createArgs and read back in onCreateViewSafe and in the click
     * handler.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON_ONE = "buttonOne";
    private static final String ARG_BUTTON_TWO = "buttonTwo";
    private static final String ARG_BUTTON_ONE_COLOR = "buttonOneColor";
    private static final String ARG_BUTTON_TWO_COLOR = "buttonTwoColor";
    private static final String ARG_RESULT_CODE = "resultCode";

    /**
     * Set by injection, and it must be set before any button is tapped, because the click handler
     * posts through it.
     */
    @Inject EventBus eventBus;

    /**
     * Which answer was picked.
     */
    public enum Action {
        BUTTON_ONE, BUTTON_TWO
    }

    /**
     * The answer to the alert with this result code.
     */
    public static class SessionAlertEvent {
        /**
         * Echoed from the caller's arguments so a subscriber can match the answer to the alert it
         * opened.
         */
        public final int resultCode;
        public final Action action;

        public SessionAlertEvent(int resultCode, Action action) {
            this.resultCode = resultCode;
            this.action = action;
        }
    }

    /**
     * Stores no colours, so both colour lookups fall back to 0 and the buttons keep their default
     * text colour.
     */
    public static Bundle createArgs(String message, String buttonOne, String buttonTwo, int resultCode) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_ONE, buttonOne);
        args.putString(ARG_BUTTON_TWO, buttonTwo);
        args.putInt(ARG_RESULT_CODE, resultCode);
        return args;
    }

    /** As above, with the colours of the two answers' texts. */
    public static Bundle createArgs(String message, String buttonOne, String buttonTwo,
                                    int buttonOneColor, int buttonTwoColor, int resultCode) {
        // Reuses the shorter overload so the message, labels and result code are stored under the
        // same keys.
        Bundle args = createArgs(message, buttonOne, buttonTwo, resultCode);
        args.putInt(ARG_BUTTON_ONE_COLOR, buttonOneColor);
        args.putInt(ARG_BUTTON_TWO_COLOR, buttonTwoColor);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(getActivity());
        message.setText(args.getString(ARG_MESSAGE));
        layout.addView(message);
        // An absent colour key reads as 0, which button() treats as "leave the colour alone". A
        // colour value of 0 passed on purpose is therefore ignored too.
        layout.addView(button(args.getString(ARG_BUTTON_ONE), args.getInt(ARG_BUTTON_ONE_COLOR, 0), Action.BUTTON_ONE));
        layout.addView(button(args.getString(ARG_BUTTON_TWO), args.getInt(ARG_BUTTON_TWO_COLOR, 0), Action.BUTTON_TWO));
        return layout;
    }

    private Button button(String text, int color, final Action action) {
        Button button = new Button(getActivity());
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code is read from the arguments at click time rather than captured
                // when the view is built.
                eventBus.post(new SessionAlertEvent(getArguments().getInt(ARG_RESULT_CODE), action));
            }
        });
        return button;
    }
}
