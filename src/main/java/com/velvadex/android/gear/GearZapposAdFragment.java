package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The shoe store's ad under the gear list, added by UserGearFragment only when ads are shown.
 * Its slot stays hidden while no ad has filled it.
 */
public class GearZapposAdFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gear_ad, container, false);
        ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.adContainer);
        view.setVisibility(adContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
