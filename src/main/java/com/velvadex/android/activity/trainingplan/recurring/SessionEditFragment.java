/*
 * Builds a date label, a notes field and a save button that starts disabled. The first resume
 * fetches the session by href, fills the notes and enables save. save() builds a patch from the
 * fetched session with the edited notes and sends it. On success the screen sets RESULT_OK and
 * finishes; on failure it enables save again so the user can retry. Save stays disabled until the
 * fetch succeeds, so save() never runs while session is null.
 */
package com.velvadex.android.activity.trainingplan.recurring;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilderImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;

import javax.inject.Inject;

/**
 * Edits one training plan session's notes. Save patches the session and closes with RESULT_OK.
 * Opened from the notes cell, the notes field takes the focus.
 */
public class SessionEditFragment extends BaseFragment {
    /**
     * Bundle keys written by createArgs and read in onCreateViewSafe and onResumeSafe.
     */
    private static final String ARG_DATE = "date";
    private static final String ARG_SESSION_HREF = "sessionHref";
    private static final String ARG_OPEN_NOTES = "openNotes";

    @Inject TrainingPlanSessionManager sessionManager;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * Stays null until the fetch succeeds. It both gates re-fetching in onResumeSafe and serves as
     * the base of the patch.
     */
    private TrainingPlanSession session;
    private EditText notesText;
    private Button saveButton;

    /**
     * Opens without moving the focus to the notes field.
     */
    public static Bundle createArgs(LocalDate date, String sessionHref) {
        return createArgs(date, sessionHref, false);
    }

    public static Bundle createArgs(LocalDate date, String sessionHref, boolean openNotes) {
        Bundle args = new Bundle();
        // The date is kept as its string form and shown verbatim as the screen's label.
        args.putString(ARG_DATE, date == null ? null : date.toString());
        args.putString(ARG_SESSION_HREF, sessionHref);
        args.putBoolean(ARG_OPEN_NOTES, openNotes);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "training_plan_session_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.tp_session);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView date = new TextView(getActivity());
        date.setText(getArguments().getString(ARG_DATE));
        layout.addView(date);
        notesText = new EditText(getActivity());
        notesText.setHint(R.string.tp_notes_hint);
        layout.addView(notesText);
        saveButton = new Button(getActivity());
        saveButton.setText(R.string.tp_save);
        // Disabled until the fetch callback stores the session, because save() dereferences it.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(saveButton);
        // Set by callers opening the screen from the notes cell, so typing can start at once.
        if (getArguments().getBoolean(ARG_OPEN_NOTES)) {
            notesText.requestFocus();
        }
        return layout;
    }

    @Override
    public void onResumeSafe() {
        // After one successful fetch, later resumes do not fetch again. Otherwise the fetched
        // notes would overwrite whatever the user had typed before leaving the screen.
        if (session != null) {
            return;
        }
        sessionManager.fetchTrainingPlanSession(new TrainingPlanSessionRef(getArguments().getString(ARG_SESSION_HREF)),
                new FetchCallback<TrainingPlanSession>() {
                    @Override
                    public void onFetched(TrainingPlanSession entity, UaException e) {
                        if (!isAdded()) {
                            return;
                        }
                        // On failure the session stays null and save stays disabled; the next
                        // resume tries again.
                        if (e != null) {
                            exceptionHandler.handleException("Failed to fetch session to edit.", e);
                            return;
                        }
                        session = entity;
                        notesText.setText(entity.getNotes());
                        saveButton.setEnabled(true);
                    }
                });
    }

    private void save() {
        // Disabled for as long as the request is pending so a second tap cannot send a duplicate
        // patch.
        saveButton.setEnabled(false);
        // Starts from the fetched session and replaces only its notes with the field's current
        // text.
        TrainingPlanSession patch = new TrainingPlanSessionBuilderImpl(session, true)
                .setNotes(notesText.getText().toString())
                .build();
        // The target ref is built from the fetched session's own href, not from the arguments.
        sessionManager.patchTrainingPlanSession(patch, new TrainingPlanSessionRef(session.getRef().getHref()),
                new CreateCallback<TrainingPlanSession>() {
                    @Override
                    public void onCreated(TrainingPlanSession entity, UaException e) {
                        // Skips the result if the fragment was detached while the patch was in
                        // flight.
                        if (!isAdded()) {
                            return;
                        }
                        if (e == null) {
                            // RESULT_OK is set before finish() so the opener sees the success when
                            // this screen closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // Re-enabled before reporting the error so the user can retry.
                            saveButton.setEnabled(true);
                            exceptionHandler.handleException("Failed to save session.", e);
                        }
                    }
                });
    }
}
