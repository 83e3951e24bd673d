/*
 * Reuses the brand screen's list and loading, swapping in the brand's models, model labels and a
 * pick that creates the user's gear. The brand comes from the arguments. The RESULT_OK set after
 * the gear is created also closes the brand screen.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearListRef;
import com.ua.zenvenix.gear.user.UserGear;
import com.velvadex.android.R;
import com.velvadex.android.dal.ExecutorTask;

/**
 * The second step of adding gear: the models of the brand picked. Picking one makes it the
 * user's gear, named after the model, and closes with RESULT_OK.
 */
public class GearSearchModelFragment extends GearSearchBrandFragment {

    /**
     * Key of the brand name; both the title and the catalogue query read it.
     */
    private static final String EXTRA_BRAND = "brand";

    public static Bundle createArgs(String brand) {
        Bundle args = new Bundle();
        args.putString(EXTRA_BRAND, brand);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_search_model";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent sets the generic add title; the next line replaces it with the brand.
        View view = super.onCreateViewSafe(inflater, container, savedInstanceState);
        getHostActivity().setContentTitle(getArguments().getString(EXTRA_BRAND));
        return view;
    }

    @Override
    protected EntityListRef<Gear> getListRef() {
        return GearListRef.models(getArguments().getString(EXTRA_BRAND));
    }

    @Override
    protected String getLabel(Gear gear) {
        return gear.getModel();
    }

    @Override
    protected void onPicked(Gear gear) {
        // Instead of opening a further step, the pick is saved at once.
        new GearAdder(gear).execute();
    }

    /** Creates the user's gear of the model, then closes. */
    private class GearAdder extends ExecutorTask<Void, Void, UserGear> {
        /**
         * Filled in the constructor, which runs from the row click, with the picked gear and its
         * model as the default name.
         */
        private final UserGear userGear = new UserGear();

        GearAdder(Gear gear) {
            userGear.setGear(gear);
            userGear.setName(gear.getModel());
        }

        @Override
        protected UserGear onExecute(Void... params) {
            try {
                // A UaException becomes null, which onPostExecute treats as a failure.
                return gearManager.createUserGear(userGear);
            } catch (UaException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(UserGear added) {
            if (!isAdded()) {
                return;
            }
            // On failure the list stays open, so another model can be picked.
            if (added == null) {
                showMessage(R.string.gear_add_failed);
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
