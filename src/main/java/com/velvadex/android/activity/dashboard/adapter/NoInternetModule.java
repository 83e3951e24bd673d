package com.velvadex.android.activity.dashboard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardTabView;
import com.velvadex.android.activity.dashboard.event.FetchDashboardEvent;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * Stands in for the weekly summary and intensity cards when they could not be loaded for lack of
 * a connection; Retry asks for the dashboard again.
 */
public class NoInternetModule extends DashboardModule<Void> {

    @Inject
    public NoInternetModule() {
    }

    @Override
    public View getView(DashboardTabView tabView, ViewGroup parent) {
        LinearLayout card = newCard(parent.getContext());
        addText(card, parent.getContext().getString(R.string.noInternet));
        addEventButton(card, parent.getContext().getString(R.string.dashboard_retry),
                tabView.get(EventBus.class), new FetchDashboardEvent());
        return card;
    }
}
