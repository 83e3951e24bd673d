/*
 * Fragment hosting the training dashboard: it sets the title, inflates the dashboard layout and
 * hands all tab logic to the injected DashboardController. The tab to open and an optional session
 * reference travel in the arguments built by createArgs. onCreateViewSafe passes them to the
 * controller before its onCreate. Lifecycle, menu and activity-result callbacks are forwarded one
 * to one to the controller.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

public class DashboardFragment extends BaseFragment {
    public static final String SELECTED_TAB = "selected_tab";
    private static final String SESSION_HREF = "session_ref";

    private static final int REQUEST_WORKOUT_DETAIL = 1;
    private static final int REQUEST_WORKOUT_EDIT = 2;

    public static final String WORKOUT_HREF = "workoutHref";

    /**
     * Empty arguments carry no tab type, so selectTab receives null and the pager keeps its
     * default page.
     */
    public static Bundle createArgs(){
        return new Bundle();
    }

    public static Bundle createArgs(TabView.Type type){
        return createArgs(type, null);
    }

    /**
     * A null href is stored as a null entry, so getString later yields a null session ref.
     */
    public static Bundle createArgs(TabView.Type type,String href){
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_TAB, type);
        bundle.putSerializable(SESSION_HREF,href);

        return bundle;
    }

    @Inject
    DashboardController dashboardController;

    public DashboardFragment() {
        // Gives a default-constructed fragment non-null arguments, so the controller setup in
        // onCreateViewSafe runs even without createArgs.
        setArguments(new Bundle());
    }

    @Override
    public String getAnalyticsKey() {
        return "Training Dashboard";
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
      	getHostActivity().setContentTitle(R.string.title_training);

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        if(getArguments() != null){
            setHasOptionsMenu(true);

            // Order matters: selectTab needs the layout set first. setSessionRef must come before
            // onStartSafe's register, which passes the ref on to the workouts tab.
            dashboardController.setDashboardLayout((DashboardLayout) view.findViewById(R.id.dashboard))
                    .selectTab((TabView.Type) getArguments().getSerializable(SELECTED_TAB))
                    .setSessionRef(getArguments().getString(SESSION_HREF))
                    .onCreate();
        }

        return view;
    }

    @Override
    public void onStartSafe() {
        dashboardController.register();
    }

    @Override
    public void onStopSafe() {
        dashboardController.unregister();
    }

    @Override
    public void onResumeSafe() {
        dashboardController.onResume();
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        dashboardController.onCreateOptionsMenuSafe(menu);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        return dashboardController.onOptionsItemSelectedSafe(item);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        dashboardController.onActivityResultSafe(requestCode, resultCode, data);
    }
}
