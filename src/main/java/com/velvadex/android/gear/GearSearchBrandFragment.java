package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The first step of adding gear: picking its brand. There is no gear catalogue to search, so the
 * screen lists no brands and says so.
 */
public class GearSearchBrandFragment extends BaseFragment {

    /**
     * Arguments that open the brand search.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_search_brand";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.gear_add);
        TextView noResults = new TextView(getActivity());
        noResults.setGravity(Gravity.CENTER);
        noResults.setText(R.string.gearSearchBrandNoResults);
        return noResults;
    }
}
