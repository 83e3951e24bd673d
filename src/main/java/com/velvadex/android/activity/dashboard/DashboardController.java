/*
 * Coordinates the three training tabs (dashboard, my plan, workouts) inside the host activity's
 * TabLayout. The fragment calls setDashboardLayout, selectTab, setSessionRef and onCreate, then
 * register on start, onResume on resume and unregister on stop. setDashboardLayout adds the tab
 * views at pager positions 0, 1 and 2. The tab listener maps those positions back to show/hide
 * calls, the stored type and analytics events, and onResume reselects the stored type.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.ui.widget.TypefaceHelper;

import javax.inject.Inject;

public class DashboardController extends BaseController {
    /**
     * Menu item id matched in onOptionsItemSelectedSafe; any other id is reported as unhandled.
     */
    private static final int WORKOUTS_DELETE_ID = 3;

    /**
     * Cast to HostActivity throughout, so the activity-qualified context must be that activity.
     */
    @ForActivity
    @Inject
    Context context;

    @Inject
    EventBus eventBus;
    @Inject
    DashboardTabController dashboardTabController;
    @Inject
    TrainingTabController trainingTabController;
    @Inject
    WorkoutsTabController workoutsTabController;
    @Inject
    AnalyticsManager analyticsManager;

    private final MyOnTabSelectedListener tabSelectedListener = new MyOnTabSelectedListener();
    private DashboardLayout dashboardLayout;
    /**
     * Last chosen tab, set by selectTab and by the tab listener; onResume reselects it, so
     * returning to the screen shows the tab the user last picked.
     */
    private TabView.Type type;
    private String sessionRef;

    @Override
    public DashboardController register() {
        eventBus.register(this);
        dashboardTabController.register();
        trainingTabController.register();
        // sessionRef is handed to the workouts controller only here, so setSessionRef must run
        // before register to take effect.
        workoutsTabController.setTrainingPlanSessionRef(sessionRef).register();
        ((HostActivity) context).getTabLayout().addOnTabSelectedListener(tabSelectedListener);
        return this;
    }

    @Override
    public DashboardController unregister() {
        eventBus.unregister(this);
        dashboardTabController.unregister();
        trainingTabController.unregister();
        workoutsTabController.unregister();
        ((HostActivity) context).getTabLayout().removeOnTabSelectedListener(tabSelectedListener);
        return this;
    }

    public DashboardController setDashboardLayout(DashboardLayout dashboardLayout) {
        TabLayout tabLayout = ((HostActivity) context).getTabLayout();
        // Clears existing tabs so a repeated call does not leave old tabs next to the new ones.
        tabLayout.removeAllTabs();

        // The add order fixes pager positions: dashboard 0, training 1, workouts 2. The tab
        // listener's switch and DashboardLayout.selectTab both depend on these positions.
        this.dashboardLayout = dashboardLayout.setTabLayout(tabLayout)
                .addTabView(dashboardTabController.getTabView())
                .addTabView(trainingTabController.getTabView())
                .addTabView(workoutsTabController.getTabView());

        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        return this;
    }

    public DashboardController selectTab(TabView.Type type) {
        // Ignored until setDashboardLayout has run, so that call must come first; a null type is
        // stored and later ignored by DashboardLayout.selectTab.
        if (dashboardLayout != null) {
            this.type = type;
        }
        return this;
    }

    public DashboardController setSessionRef(String sessionRef) {
        this.sessionRef = sessionRef;
        return this;
    }

    public DashboardController onCreate() {
        ((HostActivity) context).setToolbarScrollBehaviour(true);

        dashboardTabController.onCreate();
        trainingTabController.onCreate();
        workoutsTabController.onCreate();

        return this;
    }

    public DashboardController onResume() {
        TabLayout tabLayout = ((HostActivity) context).getTabLayout();
        tabLayout.setVisibility(View.VISIBLE);

        trainingTabController.onResume();

        // The stored selection is applied on each resume; a null type leaves the pager on its
        // current page.
        if (dashboardLayout != null) {
            dashboardLayout.selectTab(type);
        }

        return this;
    }

    public DashboardController onCreateOptionsMenuSafe(Menu menu) {
        // The delete action appears only while the workouts tab is in selection mode; otherwise
        // clear removes every item from the menu, not just the delete action.
        if (workoutsTabController.isSelectionMode()) {
            menu.add(Menu.NONE, WORKOUTS_DELETE_ID, Menu.NONE, context.getString(R.string.delete))
                    .setIcon(R.drawable.ic_action_trash)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.clear();
        }
        return this;
    }
    public boolean onOptionsItemSelectedSafe(MenuItem menuItem) {
        boolean result;
        switch (menuItem.getItemId()) {
            // Deletes the workouts selection and consumes the event; any other id returns false so
            // the caller can handle it.
            case WORKOUTS_DELETE_ID:
                workoutsTabController.deleteSelection();
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Only the dashboard tab receives activity results.
        dashboardTabController.onActivityResultSafe(requestCode, resultCode, data);
    }

    private class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Positions match the add order in setDashboardLayout. Each case shows one tab, hides
            // the other two, records the type and logs an analytics event; other positions are
            // ignored.
            switch (tab.getPosition()) {
                case 0:
                    dashboardTabController.onShowTabView();
                    trainingTabController.onHideTabView();
                    workoutsTabController.onHideTabView();
                    type = TabView.Type.DASHBOARD;
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_DASHBOARD, "Training Dashboard", null, getClass().getName());
                    break;
                case 1:
                    dashboardTabController.onHideTabView();
                    trainingTabController.onShowTabView();
                    workoutsTabController.onHideTabView();
                    type = TabView.Type.MY_PLAN;
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_DASHBOARD, "Training My Plan", null, getClass().getName());
                    break;
                case 2:
                    dashboardTabController.onHideTabView();
                    trainingTabController.onHideTabView();
                    workoutsTabController.onShowTabView();
                    type = TabView.Type.WORKOUTS;
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_DASHBOARD, "Training Workouts", null, getClass().getName());
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
