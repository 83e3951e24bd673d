/*
 * Builds a debug screen in code with a Google Fit switch, a connection line, a query button and a
 * sessions text. The switch starts disabled, and MyLoadTask fetches the Fit settings row; only
 * then does it fill fitSettings, set the switch and attach its listener, so no toggle can run
 * against a null row. Each toggle writes the flag into that shared row, and MySaveTask stores the
 * row, passes the flag to GoogleFitManager and reconnects. The query button reconnects and asks
 * the manager for the past week's sessions. The result is drawn on the UI thread with distance and
 * calorie sums for each session.
 */
package com.velvadex.android.dal.settings.fit;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Developer tool for Google Fit: turns writing workouts to Google Fit on or off (stored in the
 * Fit settings and applied to the Fit manager, which connects when on), shows whether the Fit
 * client is connected, and lists the past week's sessions with their distance and calories.
 */
public class FitFragment extends BaseFragment {

    @Inject FitSettingsDao fitSettingsDao;
    @Inject GoogleFitManager googleFitManager;

    /**
     * Null until MyLoadTask finishes; this one row is read and changed by both the switch listener
     * and MySaveTask.
     */
    private FitSettings fitSettings;
    private Switch enabledSwitch;
    private TextView connectionText;
    private TextView sessionsText;

    @Override
    public String getAnalyticsKey() {
        return "Debug_Fit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.fitToolTitle);

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        enabledSwitch = new Switch(getActivity());
        enabledSwitch.setText(R.string.fitToolEnabled);
        // Kept off until the stored setting arrives, so the user cannot toggle a value that was
        // never loaded.
        enabledSwitch.setEnabled(false);
        content.addView(enabledSwitch);
        connectionText = new TextView(getActivity());
        content.addView(connectionText);
        Button queryButton = new Button(getActivity());
        queryButton.setText(R.string.fitToolQuery);
        queryButton.setOnClickListener(new MyQueryClickListener());
        content.addView(queryButton);
        sessionsText = new TextView(getActivity());
        content.addView(sessionsText);

        // Started only after the views exist, so onPostExecute can safely touch enabledSwitch.
        new MyLoadTask().execute();
        return scrollView;
    }

    @Override
    public void onResumeSafe() {
        // Refreshed on every resume, because the connection state can change while the screen is
        // hidden.
        showConnection();
    }

    private void showConnection() {
        connectionText.setText(getString(R.string.fitToolConnection,
                getString(googleFitManager.isConnected() ? R.string.on : R.string.off)));
    }

    /**
     * The sum of the float values of the session's data of the given type.
     */
    private static float total(SessionReadResult result, Session session, DataType type) {
        // Starts at zero, so a session with no data of the type gives 0. Types are matched by
        // identity against the DataType constants. For example, two distance points of 1200.5 and
        // 800 give 2000.5.
        float total = 0;
        for (DataSet dataSet : result.getDataSet(session)) {
            if (dataSet.getDataType() == type) {
                for (DataPoint point : dataSet.getDataPoints()) {
                    for (float value : point.getFloatValues()) {
                        total += value;
                    }
                }
            }
        }
        return total;
    }

    private String formatTime(long millis) {
        Date date = new Date(millis);
        // Uses the device's locale date format and time format, joined by a space.
        return DateFormat.getDateFormat(getActivity()).format(date) + " " + DateFormat.getTimeFormat(getActivity()).format(date);
    }

    private class MyLoadTask extends ExecutorTask<Void, Void, FitSettings> {
        @Override
        protected FitSettings onExecute(Void... params) {
            return fitSettingsDao.getFitSettings();
        }

        @Override
        protected void onPostExecute(FitSettings settings) {
            // The fragment may have been detached while the read ran, and its views must not be
            // touched then.
            if (!isAdded()) {
                return;
            }
            fitSettings = settings;
            enabledSwitch.setChecked(settings.isFitEnabled());
            enabledSwitch.setEnabled(true);
            // Attached after setChecked, so applying the loaded state does not fire a save of an
            // unchanged row.
            enabledSwitch.setOnCheckedChangeListener(new MyEnabledChangeListener());
        }
    }

    /**
     * Stores the choice, then applies it to the Fit manager.
     */
    private class MySaveTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            fitSettingsDao.save(fitSettings);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Applied even if the screen has gone, so the manager always follows the stored
            // choice; only the text refresh needs the fragment attached.
            googleFitManager.setIsEnabled(fitSettings.isFitEnabled());
            googleFitManager.connect();
            if (isAdded()) {
                showConnection();
            }
        }
    }

    private class MyEnabledChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Changes the shared row in place before the task stores it.
            fitSettings.setFitEnabled(isChecked);
            new MySaveTask().execute();
        }
    }

    private class MyQueryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Connected again first: an upload disconnects the client after writing its workout.
            googleFitManager.connect();
            googleFitManager.querySessionPastWeek(new ResultCallback<SessionReadResult>() {
                @Override
                public void onResult(final SessionReadResult result) {
                    // The callback is not assumed to arrive on the UI thread, so the views are
                    // updated through runOnUiThreadSafe.
                    runOnUiThreadSafe(new Runnable() {
                        @Override
                        public void run() {
                            showSessions(result);
                        }
                    });
                }
            });
        }
    }

    private void showSessions(SessionReadResult result) {
        // Refreshed first, because the click reconnected the client.
        showConnection();
        // A failed read shows its status message instead of sessions.
        if (!result.getStatus().isSuccess()) {
            sessionsText.setText(getString(R.string.fitToolQueryFailed, result.getStatus().getStatusMessage()));
            return;
        }
        if (result.getSessions().isEmpty()) {
            sessionsText.setText(R.string.fitToolNoSessions);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Session session : result.getSessions()) {
            // A blank line separates sessions; none goes before the first.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            // Each entry fills fitToolSession with the name, activity, local start and end times,
            // then the distance and calorie totals.
            text.append(getString(R.string.fitToolSession, session.getName(), session.getActivity(),
                    formatTime(session.getStartTime(TimeUnit.MILLISECONDS)),
                    formatTime(session.getEndTime(TimeUnit.MILLISECONDS)),
                    total(result, session, DataType.TYPE_DISTANCE_DELTA),
                    total(result, session, DataType.TYPE_CALORIES_EXPENDED)));
        }
        sessionsText.setText(text);
    }
}
