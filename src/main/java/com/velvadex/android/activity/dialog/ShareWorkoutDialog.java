/*
 * Builds a dialog with a message field and three buttons, fetches the workout named by the href in
 * its arguments, and shares it when a button is pressed. The Facebook and Twitter buttons go
 * through share, which does nothing until the fetch callback has stored the workout. The third
 * button sends the message and href to another app through an ACTION_SEND chooser and needs no
 * workout. The arguments from createArgs must be set before the dialog is created, because
 * fetchWorkout and shareElsewhere read the href from them, and setAutoShare must be called before
 * the fetch returns.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

/**
 * Shares a workout with an optional message: to Facebook or Twitter through the app's social
 * accounts, or to another app as a link. With auto-share set, sharing to that network starts as
 * soon as the workout is loaded.
 */
public class ShareWorkoutDialog extends BaseDialogFragment {
    private static final String ARG_WORKOUT_HREF = "workoutHref";

    @Inject SocialManager socialManager;
    @Inject WorkoutManager workoutManager;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * Read in the fetch callback: it is shared and set to null only if the fragment is still added
     * then, so an auto share runs at most once.
     */
    private SocialNetwork autoShare;
    /**
     * Null until the fetch succeeds; share returns early while it is null, so Facebook or Twitter
     * taps before then do nothing.
     */
    private Workout workout;
    private EditText messageText;

    public static Bundle createArgs(EntityRef<Workout> workoutRef) {
        Bundle args = new Bundle();
        args.putString(ARG_WORKOUT_HREF, workoutRef.getHref());
        return args;
    }

    /** Shares to this network as soon as the workout is loaded. */
    public void setAutoShare(SocialNetwork network) {
        this.autoShare = network;
    }

    @Override
    public String getAnalyticsKey() {
        return "share_workout";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        messageText = new EditText(getActivity());
        messageText.setHint(R.string.dialog_share_message_hint);
        layout.addView(messageText);
        addButton(layout, R.string.dialog_share_facebook, SocialNetwork.FACEBOOK);
        addButton(layout, R.string.dialog_share_twitter, SocialNetwork.TWITTER);
        addButton(layout, R.string.dialog_share_other, null);

        // messageText is created above before the fetch starts, so an auto share in the callback
        // can read the message.
        fetchWorkout();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_share_workout)
                .setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void addButton(LinearLayout layout, int textRes, final SocialNetwork network) {
        Button button = new Button(getActivity());
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null network marks the other-apps button, the last one added in
                // onCreateDialogSafe.
                if (network == null) {
                    shareElsewhere();
                } else {
                    share(network);
                }
            }
        });
        layout.addView(button);
    }

    private void fetchWorkout() {
        String href = getArguments().getString(ARG_WORKOUT_HREF);
        workoutManager.fetchWorkout(new WorkoutRef(href), false, new FetchCallback<Workout>() {
            @Override
            public void onFetched(Workout entity, UaException e) {
                // On error the workout stays null, so the network buttons keep doing nothing and
                // autoShare is left set but never used.
                if (e != null) {
                    exceptionHandler.handleException("Failed to fetch workout to share.", e);
                    return;
                }
                workout = entity;
                // isAdded skips the auto share if the result arrives after the dialog was
                // dismissed or detached.
                if (autoShare != null && isAdded()) {
                    share(autoShare);
                    autoShare = null;
                }
            }
        });
    }

    private void share(SocialNetwork network) {
        if (workout == null) {
            return;
        }
        // The message is read at the moment of sharing, so text typed after the dialog opened is
        // included.
        socialManager.shareWorkout(network, socialManager.registerActivityForSocial(getHostActivity()), workout,
                messageText.getText().toString(), new SocialManager.SocialShareWorkoutHandler() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.dialog_share_done, Toast.LENGTH_SHORT).show();
                        }
                        // Allows state loss because this callback may arrive after the host has
                        // saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.dialog_share_failed, reason), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onRetry(String workoutComment) {
                        // The handler hands back a comment, which replaces the message field so
                        // the user can edit it and press again.
                        messageText.setText(workoutComment);
                    }
                });
    }

    /** Hands the message and the workout's link to another app. */
    private void shareElsewhere() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = messageText.getText().toString();
        String href = getArguments().getString(ARG_WORKOUT_HREF);
        // An empty message sends only the href; otherwise the message and href are joined by one
        // space, e.g. "Great run" and href H give "Great run H".
        intent.putExtra(Intent.EXTRA_TEXT, text.isEmpty() ? href : text + " " + href);
        startActivity(Intent.createChooser(intent, getString(R.string.dialog_share_workout)));
        dismiss();
    }
}
