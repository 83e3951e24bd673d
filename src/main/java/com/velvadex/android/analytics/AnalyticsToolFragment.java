package com.velvadex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Developer settings of the analytics overlay: whether the list of sent analytics events is shown
 * over the app, and whether each new event shows as a snackbar. The switches are stored where
 * AnalyticsToolController reads them, and the overlay is updated at once.
 */
public class AnalyticsToolFragment extends BaseFragment {

    @Inject AnalyticsToolController analyticsToolController;
    @Inject AnalyticsCache analyticsCache;

    /**
     * No arguments are needed, so the bundle stays empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Debug_Analytics_Tool";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.analyticsToolTitle);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createSwitch(R.string.analyticsToolOverlay, AnalyticsManager.OVERLAY_KEY));
        content.addView(createSwitch(R.string.analyticsToolSnackbar, AnalyticsManager.SNACKBAR_KEY));
        TextView countText = new TextView(getActivity());
        countText.setText(getString(R.string.analyticsToolEvents, analyticsCache.getLogs().size()));
        content.addView(countText);
        return content;
    }

    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences(AnalyticsToolController.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A switch showing and storing the boolean preference under key.
     */
    private Switch createSwitch(int labelResId, final String key) {
        Switch toggle = new Switch(getActivity());
        toggle.setText(labelResId);
        toggle.setChecked(getPrefs().getBoolean(key, false));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPrefs().edit().putBoolean(key, isChecked).apply();
                analyticsToolController.updateOverlay();
            }
        });
        return toggle;
    }
}
