/*
 * Builds the settings menu from a layout and wires each row to open another fragment through the
 * host activity, passing that fragment's own createArgs bundle. The developer row is shown only
 * when BuildConfig.DEBUG is true. Logging out disables its row and runs
 * UserSettingsHelper.onLogout on an ExecutorTask, and no code here navigates after that.
 */
package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.BuildConfig;
import com.velvadex.android.R;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.user.UserSettingsHelper;

import javax.inject.Inject;

/**
 * The settings menu: each row opens the screen of one setting (Unsynced workouts the workouts
 * not yet uploaded; Developer settings, in non-release builds only, the developer tools); Log out
 * signs the user out, which ends on the login gate.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Injected and used only by LogoutTask, on its background thread.
     */
    @Inject
    UserSettingsHelper userSettingsHelper;

    /**
     * Nothing is passed in, so the bundle stays empty, matching how the other settings screens are
     * opened.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        // Fixed name under which this screen is reported to analytics.
        return "settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.settings);
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Each row's listener only asks the host activity to show the target fragment class with
        // its args; the host does the navigation.
        view.findViewById(R.id.settings_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(PrivacySettingsFragment.class, PrivacySettingsFragment.createArgs());
            }
        });
        view.findViewById(R.id.settings_delay_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(DelayTimerSettingFragment.class, DelayTimerSettingFragment.createArgs());
            }
        });
        view.findViewById(R.id.settings_hr_zones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(HrZonesSettingFragment.class, HrZonesSettingFragment.createArgs());
            }
        });
        view.findViewById(R.id.settings_unsynced_workouts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(PendingWorkouts.class, PendingWorkouts.createArgs());
            }
        });
        View developer = view.findViewById(R.id.settings_developer);
        // GONE rather than INVISIBLE, so the row takes no space in release builds; its listener is
        // still set, but a gone view gets no taps.
        developer.setVisibility(BuildConfig.DEBUG ? View.VISIBLE : View.GONE);
        developer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
            }
        });
        view.findViewById(R.id.settings_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the row first stops a second tap from starting another LogoutTask
                // while the first runs; nothing here enables it again.
                v.setEnabled(false);
                new LogoutTask().execute();
            }
        });
        return view;
    }

    /**
     * Runs the logout cleanup off the main thread; its LogoutEvent takes the host to the login
     * gate.
     */
    private class LogoutTask extends ExecutorTask<Void, Void, Void> {
        /**
         * The task has no onPostExecute and returns null, so any follow-up after logout must come
         * from onLogout itself.
         */
        @Override
        protected Void onExecute(Void... params) {
            userSettingsHelper.onLogout();
            return null;
        }
    }
}
