/*
 * Shows one course in three tabs (summary, leaders, awards) through a ViewPager tied to the host
 * activity's TabLayout, and loads that course's leaderboard, the user's history on it and its
 * location points with three background tasks. onCreateViewSafe reads the course, user ref and
 * activity type from the arguments and builds the pager adapter, then calls requestData to start
 * the tasks. Each task's onPostExecute pushes its result into the adapter's child fragments. A
 * filter menu item, shown only while the leaders tab is selected, opens a filter dialog for
 * premium users, and the dialog's choice comes back through the listener as a new leaders request.
 * onStopSafe cancels all three tasks.
 */
package com.velvadex.android.activity.course;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.CourseLeaderDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.api.ApiRequest;
import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.api.data.CourseInfo;
import com.velvadex.android.api.data.CourseLeaders;
import com.velvadex.android.api.data.CourseLocations;
import com.velvadex.android.api.data.CourseUserHistory;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class CourseDetailsFragment extends BaseFragment {

    /**
     * Argument keys written by createArgs and read back in onCreateViewSafe; ROUTE_KEY is not read
     * here.
     */
    public static final String COURSE_KEY = "course";
    public static final String ACTIVITY_TYPE_KEY = "activity_type";
    public static final String USER_REF_KEY = "user_ref";
    public static final String ROUTE_KEY = "route";

    /**
     * A separate progress key for each task, so each task's begin and end on progressController
     * are paired with its own key.
     */
    private static final String PROGRESS_LOCATIONS = "locations";
    private static final String PROGRESS_USER_HISTORY = "history";
    private static final String PROGRESS_COURSE_LEADERS = "leaders";

    /**
     * Tab count. It is also used as the offscreen limit (ITEMS-1 = 2), which keeps all three pages
     * alive while the user switches tabs.
     */
    private static final int ITEMS = 3;

    /**
     * Copied from the course in onCreateViewSafe and read by every task when it builds its
     * request.
     */
    private int courseId;

    private CourseInfo course;
    private EntityRef userRef;
    private ActivityType activityType;

    private CourseLeaders courseLeaders;
    private CourseUserHistory userHistory;

    private FrameLayout mapLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter tabsAdapter;

    private MyCourseLeadersTask courseLeadersTask;
    private MyUserHistoryTask userHistoryTask;
    private MyLocationsTask locationsTask;

    private MyCourseLeaderFilterListener leaderFilterListener;
    /**
     * The dialog reopens with these choices. The defaults match the ALL gender and 0/0 age range
     * that requestData sends first.
     */
    private CourseLeaderDialog.GenderSelect currentGenderSelect = CourseLeaderDialog.GenderSelect.ALL;
    private CourseLeaderDialog.AgeGroupSelect currentAgeGroupSelect = CourseLeaderDialog.AgeGroupSelect.ALL_AGES;
    /**
     * Set by TabPageChangeListener and read when the options menu is rebuilt.
     */
    private boolean showFilterMenuItem = false;

    /**
     * These fields are package-private so the injection adapter in the same package can assign
     * them directly.
     */
    @Inject
    PremiumManager premiumManager;

    @Inject
    Provider<MMFAPICourses.LeaderboardRequest> leaderboardRequestProvider;

    @Inject
    Provider<MMFAPICourses.LocsAndElevation> locsAndElevationProvider;

    @Inject
    Provider<MMFAPICourses.UserHistory> userHistoryProvider;

    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    /**
     * Returns an empty bundle with no course, and onCreateViewSafe throws when the course is
     * missing.
     */
    public static Bundle createArgs() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    /**
     * The course is stored as a Serializable, while the user ref and the activity type are stored
     * as Parcelables, matching the getters used in onCreateViewSafe.
     */
    public static Bundle createArgs(EntityRef userRef, CourseInfo course, ActivityType activityType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_KEY, course);
        bundle.putParcelable(USER_REF_KEY, userRef);
        bundle.putParcelable(ACTIVITY_TYPE_KEY, activityType);
        return bundle;
    }

    @Override
    public String getAnalyticsKey() {
        return "Course_Details";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.coursedetails, container, false);

        getHostActivity().setContentTitle(R.string.courseDetails);

        // Needed so that onCreateOptionsMenuSafe is called and the filter item can appear.
        setHasOptionsMenu(true);

        // Must be looked up before the adapter is built, because the adapter's constructor passes
        // it to the summary fragment.
        mapLayout = (FrameLayout)view.findViewById(R.id.course_mapFullLayout);

        Bundle bundle = getArguments();
        course = (CourseInfo) bundle.getSerializable(COURSE_KEY);
        userRef = (EntityRef) bundle.getParcelable(USER_REF_KEY);
        activityType = (ActivityType) bundle.getParcelable(ACTIVITY_TYPE_KEY);

        // Only the course is checked. The activity type is not checked here, but
        // getRootActivityType dereferences it on every request.
        if(course == null) {
            throw new NullPointerException("courseInfo must be supplied to window");
        }

        courseId = course.getCourseId();

        // The TabLayout belongs to the host activity, so it is cleared of earlier tabs before it
        // is reused.
        TabLayout tabs = getHostActivity().getTabLayout();
        tabs.removeAllTabs();
        tabs.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(ITEMS-1);
        leaderFilterListener = new MyCourseLeaderFilterListener();
        // The child fragment manager is used because the pages are nested inside this fragment.
        tabsAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabsAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(tabs));

        // Creates one tab per page using getPageTitle.
        tabs.setupWithViewPager(viewPager);
        TypefaceHelper.updateTypefaceTabLayout(tabs);

        // setup tab selection
        if (savedInstanceState != null) {
            // Restores the tab saved under "tab" by onSaveInstanceStateSafe, and falls back to the
            // first tab.
            int tabPosition = savedInstanceState.getInt("tab", 0);
            viewPager.setCurrentItem(tabPosition);
        }

        // Runs after tabsAdapter exists, because every task's onPostExecute writes into the
        // adapter's fragments.
        requestData();

        getHostActivity().setToolbarScrollBehaviour(true);

        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        int currentTab = viewPager.getCurrentItem();
        outState.putInt("tab", currentTab);
    }

    @Override
    public boolean onBackPressed() {
        // The adapter gets the first chance (closing a full-screen map, or back handling inside
        // the summary). Otherwise only the awards tab steps back. For example, on tab 2 back moves
        // to tab 1, and on tab 1 or 0 it returns false so the host handles back.
        if(!tabsAdapter.onBackPressed()){
            int currentTab = viewPager.getCurrentItem();
            if( currentTab != 0 && currentTab != 1)
                viewPager.setCurrentItem(currentTab-1);
            else
                return false;
        }
        return true;
    }

    private class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

        public TabPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Position 1 is the leaders tab. The menu is invalidated so the filter item is added
            // or removed.
            showFilterMenuItem = position == 1;
            getHostActivity().invalidateOptionsMenu();
        }

    }

    @Override
    public void onStopSafe() {
        // Each task is null until its request method runs, hence the checks.
        if (courseLeadersTask != null) {
            courseLeadersTask.cancel();
        }
        if (userHistoryTask != null) {
            userHistoryTask.cancel();
        }
        if (locationsTask != null) {
            locationsTask.cancel();
        }
    }

    public void requestData() {

        // Ages 0 and 0 are the same values the filter listener sends when no age group matches.
        requestLeaders(CourseLeaderDialog.GenderSelect.ALL.getParamName(), 0, 0);

        requestUserHistory();

        requestLocations();
    }

    private void requestLeaders(String gender, Integer minAge, Integer maxAge) {
        // Replaces any running leaders task, so the field always holds the newest task, which is
        // the one onStopSafe cancels.
        if (courseLeadersTask != null) {
            courseLeadersTask.cancel();
        }

        courseLeadersTask = new MyCourseLeadersTask(gender, minAge, maxAge);
        courseLeadersTask.execute();
    }

    private void requestUserHistory() {
        if (userHistoryTask != null) {
            userHistoryTask.cancel();
        }

        userHistoryTask = new MyUserHistoryTask();
        userHistoryTask.execute();
    }

    private void requestLocations() {
        if (locationsTask != null) {
            locationsTask.cancel();
        }

        locationsTask = new MyLocationsTask();
        locationsTask.execute();
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        if (showFilterMenuItem) {
            // 64007 is the id matched in onOptionsItemSelectedSafe. getItem(0) assumes this item
            // is first in the menu.
            menu.add(Menu.NONE, 64007, Menu.NONE, R.string.filter)
                    .setIcon(R.drawable.ic_action_filter);
            MenuItemCompat.setShowAsAction(menu.getItem(0), MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 64007:
                onFilterClicked();
                break;
            case android.R.id.home:
                // Up navigation uses the same back logic, so it returns false when there is
                // nothing to close and the tab is 0 or 1.
                result = onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelectedSafe(item);
                break;
        }
        return result;
    }

    private void onFilterClicked() {
        // Non-premium users get an upgrade dialog of type SPLITS instead of the filter dialog.
        if (premiumManager.isPremiumFeatureEnabled()) {
            CourseLeaderDialog dialog = new CourseLeaderDialog();
            dialog.setArguments(currentGenderSelect, currentAgeGroupSelect);
            dialog.setListener(leaderFilterListener);
            dialog.show(getFragmentManager(), "CourseLeaderDialog");
        }
        else {
            PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
            dialog.setType(PremiumUpgradeDialog.DialogType.SPLITS);
            dialog.show(getFragmentManager(), "filterPremiumUpgrade");
        }
    }

    /**
     * Builds all three page fragments up front so that the tasks can call update on them before
     * their pages have been shown.
     */
    protected class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private CourseSummaryFragment summaryFragment;
        private LeaderListFragment leaderListFragment;
        private AwardListFragment awardListFragment;

        public MyFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            summaryFragment = new CourseSummaryFragment();
            summaryFragment.setArguments(CourseSummaryFragment.createArgs(course, activityType, userRef));
            summaryFragment.setFullScreenMap(mapLayout);

            leaderListFragment = new LeaderListFragment();
            leaderListFragment.setArguments(LeaderListFragment.createArgs());

            awardListFragment = new AwardListFragment();
            awardListFragment.setArguments(AwardListFragment.createArgs(course, activityType));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager can return existing fragments rather than the
            // ones from getItem, so the fields are re-pointed and the summary is given the map
            // layout again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    summaryFragment = (CourseSummaryFragment) fragment;
                    summaryFragment.setFullScreenMap(mapLayout);
                    break;
                case 1:
                    leaderListFragment = (LeaderListFragment) fragment;
                    break;
                default:
                    awardListFragment = (AwardListFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object item) {
            // Always returning POSITION_NONE makes notifyDataSetChanged treat every page as
            // changed.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return ITEMS;
        }

        /**
         * Returns the instances built in the constructor. Any position other than 0 or 1 maps to
         * the awards fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = summaryFragment;
                    break;
                case 1:
                    fragment = leaderListFragment;
                    break;
                default:
                    fragment = awardListFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0–2 gets a single space as its title.
            String title = " ";
            switch (position) {
                case 0:
                    title = getString(R.string.routeSummary);
                    break;
                case 1:
                    title = getString(R.string.coursesLeaders);
                    break;
                case 2:
                    title = getString(R.string.courseAwards);
                    break;
            }
            return title;
        }

        public boolean onBackPressed(){
            boolean returnValue = false;
            // A full-screen map is closed first, on any tab. Otherwise only the summary tab passes
            // back handling to its fragment, and the other tabs return false.
            if( summaryFragment.mapLayoutHelper != null && !summaryFragment.mapLayoutHelper.isUsingMainLayout() ) {
                summaryFragment.mapLayoutHelper.switchToMainLayout();
                returnValue = true;
            } else {
                Fragment frag = getItem(viewPager.getCurrentItem());
                if(frag == summaryFragment)
                    returnValue = summaryFragment.onBackPressed();
            }
            return returnValue;
        }
    }

    /**
     * Uses the id of the root activity type when there is one, otherwise the activity type's own
     * id.
     */
    private String getRootActivityType() {
        String answer;
        if (activityType.getRootRef() != null) {
            answer = activityType.getRootRef().getId();
        } else {
            answer = activityType.getRef().getId();
        }

        return answer;
    }

    private class MyCourseLeaderFilterListener implements CourseLeaderDialog.CourseDialogListener {

        @Override
        public void onResult(CourseLeaderDialog.GenderSelect genderSelect,
                             CourseLeaderDialog.AgeGroupSelect ageGroup) {
            currentGenderSelect = genderSelect;
            currentAgeGroupSelect = ageGroup;

            // Maps the age group to bounds. For example, AGE_30_39 gives 30 and 39, and
            // AGE_70_PLUS gives 70 and 999. ALL_AGES, and any value not listed, keeps 0 and 0.
            int minAge = 0;
            int maxAge = 0;
            String gender = genderSelect.getParamName();
            switch(ageGroup) {
                case AGE_14_19:
                    minAge = 14;
                    maxAge = 19;
                    break;
                case AGE_20_29:
                    minAge = 20;
                    maxAge = 29;
                    break;
                case AGE_30_39:
                    minAge = 30;
                    maxAge = 39;
                    break;
                case AGE_40_49:
                    minAge = 40;
                    maxAge = 49;
                    break;
                case AGE_50_59:
                    minAge = 50;
                    maxAge = 59;
                    break;
                case AGE_60_69:
                    minAge = 60;
                    maxAge = 69;
                    break;
                case AGE_70_PLUS:
                    minAge = 70;
                    maxAge = 999;
                    break;
            }
            requestLeaders(gender, minAge, maxAge);
        }
    }

    private class MyCourseLeadersTask extends ExecutorTask<Void, Void, ApiRequest.MMFAPIResponse> {

        private String gender;
        private Integer minAge;
        private Integer maxAge;

        public MyCourseLeadersTask(String gender, Integer minAge, Integer maxAge) {
            super();
            this.gender = gender;
            this.minAge = minAge;
            this.maxAge = maxAge;
        }

        @Override
        protected void onPreExecute() {
            progressController.beginProgress(PROGRESS_COURSE_LEADERS);
        }

        @Override
        protected ApiRequest.MMFAPIResponse onExecute(Void... params) {
            // When params is non-null, null filter values are replaced with the ALL gender and an
            // age of 0.
            if (params != null) {
                gender = gender != null ? gender : CourseLeaderDialog.GenderSelect.ALL.getParamName();
                minAge = minAge != null ? minAge : 0;
                maxAge = maxAge != null ? maxAge : 0;
            }

            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added: January gives 0 + 1 = 1. Year and month
            // come from the current date when the task runs.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

            // A fresh request object is taken from the provider on every run.
            MMFAPICourses.LeaderboardRequest leaderboardRequest = leaderboardRequestProvider.get();

            leaderboardRequest.setParams(courseId, getRootActivityType(), year, month,
                    gender, minAge, maxAge);

            return leaderboardRequest.execute();
        }

        @Override
        protected void onPostExecute(ApiRequest.MMFAPIResponse complete) {
            // On success, the leaders go to both the summary and the leader list. On failure, only
            // the leader list changes, to its empty view.
            if (ApiRequest.checkForNetworkFailure(complete) == ApiRequest.RequestFail.NO_FAIL) {
                courseLeaders = (CourseLeaders) complete.getData();

                tabsAdapter.summaryFragment.update(courseLeaders);
                tabsAdapter.leaderListFragment.update(courseLeaders);
            } else {
                tabsAdapter.leaderListFragment.showView(R.id.emptyView);
            }
        }

        @Override
        protected void onFinally() {
            // Ends the progress key that onPreExecute began.
            progressController.endProgress(PROGRESS_COURSE_LEADERS);
        }
    }

    private class MyUserHistoryTask extends ExecutorTask<Void, Void, ApiRequest.MMFAPIResponse> {

        @Override
        protected void onPreExecute() {
            progressController.beginProgress(PROGRESS_USER_HISTORY);
        }

        @Override
        protected ApiRequest.MMFAPIResponse onExecute(Void... params) {
            MMFAPICourses.UserHistory userHistoryRequest = userHistoryProvider.get();

            userHistoryRequest.setParams(courseId, getRootActivityType());

            return userHistoryRequest.execute();
        }

        @Override
        protected void onPostExecute(ApiRequest.MMFAPIResponse complete) {
            // On failure the summary keeps whatever history it already showed.
            if (ApiRequest.checkForNetworkFailure(complete) == ApiRequest.RequestFail.NO_FAIL) {
                userHistory = (CourseUserHistory) complete.getData();

                tabsAdapter.summaryFragment.update(userHistory);
            }
        }

        @Override
        protected void onFinally() {
            progressController.endProgress(PROGRESS_USER_HISTORY);
        }
    }

    private class MyLocationsTask extends ExecutorTask<Void, Void, ApiRequest.MMFAPIResponse> {

        @Override
        protected void onPreExecute() {
            progressController.beginProgress(PROGRESS_LOCATIONS);
        }

        @Override
        protected ApiRequest.MMFAPIResponse onExecute(Void... params) {
            MMFAPICourses.LocsAndElevation locsAndElevationRequest = locsAndElevationProvider.get();

            locsAndElevationRequest.setCourseId(courseId);

            return locsAndElevationRequest.execute();
        }

        @Override
        protected void onPostExecute(ApiRequest.MMFAPIResponse complete) {
            if (ApiRequest.checkForNetworkFailure(complete) == ApiRequest.RequestFail.NO_FAIL) {
                CourseLocations courseLocations = (CourseLocations) complete.getData();

                // Only the location points are passed on, and only the summary tab receives them.
                List<Location> locations = courseLocations.getLocationPoints();

                tabsAdapter.summaryFragment.update(locations);
            }
        }

        @Override
        protected void onFinally() {
            progressController.endProgress(PROGRESS_LOCATIONS);
        }
    }
}
