/*
 * Edits one UserGear passed in the arguments and saves or deletes it through an ExecutorTask.
 * onCreateViewSafe reads the gear and fills the fields. A click on save or remove builds a
 * GearChange, which copies the fields into the gear and calls GearManager in onExecute. On success
 * it sets the result and closes; on failure it shows a message.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;

import javax.inject.Inject;

/**
 * Edits a piece of the user's gear, opened on the gear given: its name and whether it is retired
 * are saved (result OK); removing it deletes it and answers RESULT_REMOVED.
 */
public class GearEditFragment extends BaseFragment {

    /** The result when the gear was removed, which the workout detail reads. */
    public static final int RESULT_REMOVED = 11;

    /**
     * Key of the parcelable UserGear; the arguments must come from createArgs, as onCreateViewSafe
     * reads the gear without a null check.
     */
    private static final String EXTRA_USER_GEAR = "userGear";

    @Inject
    GearManager gearManager;

    private UserGear userGear;
    private EditText name;
    private CheckBox retired;
    private TextView message;

    public static Bundle createArgs(UserGear userGear) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER_GEAR, userGear);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gear_edit, container, false);
        userGear = getArguments().getParcelable(EXTRA_USER_GEAR);
        getHostActivity().setContentTitle(userGear.getName());
        name = (EditText) view.findViewById(R.id.gear_edit_name);
        retired = (CheckBox) view.findViewById(R.id.gear_edit_retired);
        message = (TextView) view.findViewById(R.id.gear_edit_message);
        // The catalogue gear can be absent; the model line then keeps the layout's text.
        if (userGear.getGear() != null) {
            ((TextView) view.findViewById(R.id.gear_edit_model)).setText(userGear.getGear().getBrand() + " " + userGear.getGear().getModel());
        }
        // Only on first creation, so that after a restore the views keep the user's unsaved edits
        // instead of the stored values.
        if (savedInstanceState == null) {
            name.setText(userGear.getName());
            retired.setChecked(userGear.isRetired());
        }
        view.findViewById(R.id.gear_edit_save).setOnClickListener(v -> new GearChange(false).execute());
        view.findViewById(R.id.gear_edit_remove).setOnClickListener(v -> new GearChange(true).execute());
        return view;
    }

    /** Saves or deletes the gear, then closes with the result. */
    private class GearChange extends ExecutorTask<Void, Void, Boolean> {
        private final boolean remove;

        /**
         * Runs in the click listener on the UI thread, so the views are read there. The edited
         * name and retired flag are written into the gear even when removing.
         */
        GearChange(boolean remove) {
            this.remove = remove;
            userGear.setName(name.getText().toString().trim());
            userGear.setRetired(retired.isChecked());
        }

        @Override
        protected Boolean onExecute(Void... params) {
            // Any exception, not only API failures, becomes false, so the screen shows a message
            // instead of letting the task fail.
            try {
                if (remove) {
                    gearManager.deleteUserGear(userGear);
                } else {
                    gearManager.updateUserGear(userGear);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // The task can outlive the fragment; once detached, the result and views are left
            // alone.
            if (!isAdded()) {
                return;
            }
            if (done) {
                // For example, remove=true closes with 11 (RESULT_REMOVED), and a save closes with
                // RESULT_OK.
                setResult(remove ? RESULT_REMOVED : Activity.RESULT_OK);
                finish();
            } else {
                message.setText(R.string.gear_edit_failed);
            }
        }
    }
}
