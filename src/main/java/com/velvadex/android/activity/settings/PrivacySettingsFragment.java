/*
 * Shows and edits the current user's privacy levels for profile, routes, workouts, food log, sleep
 * and body mass, plus an email-search switch. onCreateSafe caches the user from the injected user
 * manager, onCreateViewSafe inflates the layout and wires listeners, and onResumeSafe fills each
 * row and the switch from that cached user. A row tap opens a privacy dialog whose result is
 * written into the cached user, shown on the row and saved through updateUser. The switch saves a
 * public or private level the same way, and both paths share one callback that reports failed
 * saves.
 */
package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class PrivacySettingsFragment extends BaseFragment {

    /**
     * Set by the injection adapter's injectMembers from its UserManager binding; onCreateSafe and
     * every save read it.
     */
    @Inject
    UserManager userManager;

    /**
     * The one user object every listener mutates; each save sends this whole object, not just the
     * changed field.
     */
    private User currentUser;

    private SettingItem profile, routes, workouts, foodLog, sleep, bodymass;
    private SettingSwitchItem emailSearch;

    /**
     * The fragment needs no arguments, so the bundle is always empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        currentUser = userManager.getCurrentUser();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_settings, container, false);
        getHostActivity().setContentTitle(R.string.privacy);

        profile = (SettingItem) view.findViewById(R.id.profile);
        emailSearch = (SettingSwitchItem) view.findViewById(R.id.emailSearch);
        routes = (SettingItem) view.findViewById(R.id.routes);
        workouts = (SettingItem) view.findViewById(R.id.workout);
        foodLog = (SettingItem) view.findViewById(R.id.food_log);
        sleep = (SettingItem) view.findViewById(R.id.sleep);
        bodymass = (SettingItem) view.findViewById(R.id.bodymass);

        // Turns off the switch item's own click handling; the switch listener's onClick toggles it
        // explicitly when called.
        emailSearch.setClickable(false);

        // One listener instance serves all six rows; the dialog result later tells them apart by
        // the tapped view's id.
        MyOnPrivacyClickListener privacyClickListener = new MyOnPrivacyClickListener();
        profile.setOnClickListener(privacyClickListener);
        emailSearch.setOnSettingsChangedListener(new MyEmailSearchSwitchListener());
        routes.setOnClickListener(privacyClickListener);
        workouts.setOnClickListener(privacyClickListener);
        foodLog.setOnClickListener(privacyClickListener);
        sleep.setOnClickListener(privacyClickListener);
        bodymass.setOnClickListener(privacyClickListener);

        return view;
    }

    @Override
    public void onResumeSafe() {
        // Rereads the cached user on each resume, so the rows and switch show its current
        // in-memory values.
        initSwitches();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    private void initSwitches() {
        setPrivacyText(profile, currentUser.getProfilePrivacy().getLevel());
        // The switch is on only for PUBLIC; PRIVATE or FRIENDS both show it off.
        emailSearch.setChecked(currentUser.getEmailSearchPrivacy().getLevel() == Privacy.Level.PUBLIC);
        setPrivacyText(routes, currentUser.getRoutePrivacy().getLevel());
        setPrivacyText(workouts, currentUser.getWorkoutPrivacy().getLevel());
        setPrivacyText(foodLog, currentUser.getFoodLogPrivacy().getLevel());
        setPrivacyText(sleep, currentUser.getSleepPrivacy().getLevel());
        setPrivacyText(bodymass, currentUser.getBodyMassPrivacy().getLevel());
    }

    private void setPrivacyText(SettingItem settingItem, Privacy.Level privacyLevel) {
        privacyLevel.toString().toLowerCase();

        // Only these three levels set text; any other level leaves the row's text as it was.
        switch (privacyLevel) {
            case PRIVATE:
                settingItem.setSettingText(R.string.privacyPrivate);
                break;
            case FRIENDS:
                settingItem.setSettingText(R.string.privacyFriends);
                break;
            case PUBLIC:
                settingItem.setSettingText(R.string.privacyPublic);
                break;
        }
    }

    private class MyOnPrivacyClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Logged on every row tap, before the dialog opens and whether or not a level is then
            // chosen.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "Status Post Edit Privacy",
                    null,
                    getClass().getName());
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onResult(Privacy.Level privacyLevel) {
                    // The tapped view's id picks the setter; an id outside these six cases changes
                    // no field, yet the row text is still set and the user is still saved.
                    switch (v.getId()) {
                        case R.id.profile:
                            currentUser.setProfilePrivacy(privacyLevel);
                            break;
                        case R.id.routes:
                            currentUser.setRoutePrivacy(privacyLevel);
                            break;
                        case R.id.workout:
                            currentUser.setWorkoutPrivacy(privacyLevel);
                            break;
                        case R.id.food_log:
                            currentUser.setFoodLogPrivacy(privacyLevel);
                            break;
                        case R.id.sleep:
                            currentUser.setSleepPrivacy(privacyLevel);
                            break;
                        case R.id.bodymass:
                            currentUser.setBodyMassPrivacy(privacyLevel);
                            break;
                    }

                    // The row shows the new level at once, before the save finishes, and is not
                    // reverted if the save fails.
                    setPrivacyText((SettingItem) v, privacyLevel);

                    userManager.updateUser(currentUser, new MySaveUserCallback());
                }
            });
            dialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    private class MyEmailSearchSwitchListener implements SettingSwitchItem.OnSettingsChangedListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked maps to PUBLIC and unchecked to PRIVATE, so FRIENDS can never be set from
            // this switch.
            currentUser.setEmailSearchPrivacy(isChecked ? Privacy.Level.PUBLIC : Privacy.Level.PRIVATE);
            userManager.updateUser(currentUser, new MySaveUserCallback());
        }

        @Override
        public void onClick(View v) {
            SettingSwitchItem settingSwitchItem = (SettingSwitchItem) v;
            settingSwitchItem.toggle();
        }
    }

    private class MySaveUserCallback implements SaveCallback<User> {
        @Override
        public void onSaved(User entity, UaException e) {
            // On success nothing happens; the returned entity is ignored and the cached user stays
            // as edited.
            if (e != null) {
                // With no context, for example once the fragment is detached, the toast is skipped
                // but the error is still logged.
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.update_privacy_error, Toast.LENGTH_SHORT).show();
                }
                MmfLogger.error("Error updating privacy settings.", e);
            }
        }
    }
}
