/*
 * Runs the goals screen, which shows either a goal list, a panel of suggested goals or a progress
 * bar; showView makes one of them visible and hides the other two. Each resume shows the bar and
 * fetches the current user's goals through UserGoalManager. The callback keeps goals GoalHelper
 * supports and refills the adapter, or, when none remain, fills the panel with three suggestions
 * from GoalHelper. The views and adapter used there are created in onCreateViewSafe. Taps on
 * goals, suggestions and the add button log analytics and open goal detail or creation screens
 * through the host activity, and favouriting saves the chosen goal id through GoalHelper.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.velvadex.android.R;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalListRef;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GoalsFragment extends BaseFragment {

    private GoalsAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SuggestedGoalsView suggestedGoalsView;

    // DI
    @Inject UserGoalManager userGoalManager;
    @Inject UserManager userManager;
    @Inject GoalHelper goalHelper;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject PublisherAdController publisherAdController;
    @Inject PremiumManager premiumManager;
    @Inject FeatureChecker featureChecker;

    @Override
    public String getAnalyticsKey() {
        // Used both as the analytics key and as the ad request name in setupSuggestedGoals.
        return "goal_overview";
    }

    public static Bundle createArgs(){
        // The screen takes no arguments, so there is no Bundle to build.
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getHostActivity().setContentTitle(R.string.goals);

        View rootView = inflater.inflate(R.layout.fragment_goals, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.goals_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        adapter = new GoalsAdapter(new MyGoalListener());

        // Must run before setAdapter: RecyclerView asks for getItemCount, which reads the
        // adapter's injected premiumManager.
        inject(adapter);

        setHasOptionsMenu(true);

        // The list's own bounds do not depend on its content, so data changes need not resize the
        // RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        suggestedGoalsView = (SuggestedGoalsView) rootView.findViewById(R.id.suggested_goals_view);

        rootView.findViewById(R.id.add_goal).setOnClickListener(new MyOnAddButtonClickListener());

        return rootView;
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
    }

    @Override
    public boolean onBackPressed() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "Back", null,
                GoalsFragment.class.toString());
        return super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "Back", null,
                        GoalsFragment.class.toString());
                break;
        }

        // Returning false leaves the selection unconsumed; the home tap is only logged here.
        return false;
    }

    @Override
    public void onResumeSafe() {

        // The bar stays up until the fetch callback switches views.
        showView(R.id.progress_bar);

        // Fetches goals.
        UserGoalListRef goalRef = UserGoalListRef.getBuilder()
                .setUserId(userManager.getCurrentUserRef().getId())
                .afterEndDate(new Date())
                .build();

        // The fetch is asynchronous; MyFetchGoalsCallback checks that the fragment is still added
        // before touching views.
        userGoalManager.fetchUserGoals(goalRef, new MyFetchGoalsCallback());
    }

    private void showView(int id) {

        // An id other than these three changes nothing.
        switch (id) {
            case R.id.goals_list:
                recyclerView.setVisibility(View.VISIBLE);
                suggestedGoalsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case R.id.progress_bar:
                recyclerView.setVisibility(View.GONE);
                suggestedGoalsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.suggested_goals_view:
                recyclerView.setVisibility(View.GONE);
                suggestedGoalsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    private void setupSuggestedGoals() {

        // The three get calls below need at least three suggestions; fewer throws
        // IndexOutOfBoundsException.
        List<GoalModel> goalSuggestions = goalHelper.getGoalSuggestion();

        MySuggestedGoalListener listener = new MySuggestedGoalListener();
        setupSuggestedGoalView(suggestedGoalsView.getFirstSuggestion(),
                goalSuggestions.get(0),
                getString(R.string.first_goal_suggestion_title),
                listener);

        setupSuggestedGoalView(suggestedGoalsView.getSecondSuggestion(),
                goalSuggestions.get(1),
                getString(R.string.second_goal_suggestion_title),
                listener);

        setupSuggestedGoalView(suggestedGoalsView.getThirdSuggestion(),
                goalSuggestions.get(2),
                getString(R.string.third_goal_suggestion_title),
                listener);

        if (premiumManager.showAds()) {
            PublisherAdView adView = new PublisherAdView(getContext());
            adView.setAdSizes(AdSize.SMART_BANNER);
            publisherAdController.requestAd(getAnalyticsKey(), null, adView, AdPosition.EMBEDDED);
            suggestedGoalsView.addAdView(adView);
        }
    }

    private void setupSuggestedGoalView(SuggestedGoalView view, GoalModel goalModel, String title, MySuggestedGoalListener listener) {

        // The tag carries the model to MySuggestedGoalListener, which reads it back on click.
        view.setTag(goalModel);
        view.setTitleText(title);
        view.setText(goalHelper.buildDescriptionString(goalModel, false));
        // The start date uses GoalHelper.monthDayFormat inside the starts_date string.
        view.setDateText(getString(R.string.starts_date, DateFormat.format(GoalHelper.monthDayFormat, goalModel.startDate)));
        view.setOnClickListener(listener);
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    private class MyOnAddButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_start", null, GoalsFragment.class.getName());
            // Creation starts with no arguments, unlike a suggested goal, which passes its model.
            GoalsFragment.this.getHostActivity().show(CreateGoalFragment.class, null, false);
        }
    }

    private class MyFetchGoalsCallback implements FetchCallback<EntityList<UserGoal>> {

        @Override
        public void onFetched(EntityList<UserGoal> entity, UaException e) {

            // A result arriving after the fragment has been detached is dropped.
            if (!GoalsFragment.this.isAdded()) return;

            if (e == null) {

                // Two paths lead to suggestions: an empty result, and a non-empty one whose goals
                // all fail isSupported. In the second the list is shown and cleared first.
                if (!entity.isEmpty()) {
                    List<UserGoal> supportedGoals = new ArrayList<>();
                    for (UserGoal goal : entity.getAll()) {
                        if (!goalHelper.isSupported(goal)) {
                            continue;
                        }
                        supportedGoals.add(goal);
                    }

                    GoalsFragment.this.showView(R.id.goals_list);

                    // Cleared each time because addAll appends, and every resume refetches.
                    GoalsFragment.this.adapter.clear();
                    if (!supportedGoals.isEmpty()) {
                        GoalsFragment.this.adapter.addAll(supportedGoals, goalHelper.getFavoriteGoalId());
                    } else {
                        setupSuggestedGoals();
                        GoalsFragment.this.showView(R.id.suggested_goals_view);
                    }

                } else {
                    setupSuggestedGoals();
                    GoalsFragment.this.showView(R.id.suggested_goals_view);
                }
            } else {
                // On failure only the exception handler runs; no view switch happens.
                exceptionHandler.handleException("Failed to fetch goals.", e);
            }
        }
    }

    private class MySuggestedGoalListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            GoalModel model = (GoalModel) v.getTag();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_select_suggested",
                    model.goalType.dateField.getId(), GoalsFragment.class.getName());
            getHostActivity().show(CreateGoalFragment.class, CreateGoalFragment.createArgs(model));
        }
    }

    private class MyGoalListener implements GoalViewHolder.Listener {

        @Override
        public void onGoalSelected(int position) {

            // The position is an adapter position; getItem removes the header and ad offsets.
            GoalItem goalItem = adapter.getItem(position);
            UserGoal userGoal = goalItem.getGoal();

            // Taps on an item still processing are ignored.
            if (!goalItem.isProcessing()) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                        "goal_select_active", goalHelper.getDataField(userGoal).getId(),
                        GoalsFragment.class.getName());
                getHostActivity().show(GoalDetailFragment.class, GoalDetailFragment.createArgs(userGoal, goalItem.getProgress()));
            }
        }

        @Override
        public void onFavourite(int position) {

            GoalItem goalItem = adapter.getItem(position);
            String goalId = goalItem.getGoal().getRef().getId();

            // Covers positions 1 through getGoalItemCount; with ads and 5 goals that is positions
            // 1-6, indexes 0, 1, 2, 2, 3, 4, so one goal is set twice with the same value.
            for (int i = 0; i < adapter.getGoalItemCount(); i ++) {
                GoalItem item = adapter.getItem(i + 1);
                // Only goals whose id equals the tapped goal's id end up favorite.
                item.setFavorite(goalId.equals(item.getGoal().getRef().getId()));
            }

            getHostActivity().createSnackBarMessage(getContext().getString(R.string.favourite_goal_message));
            // Saving the id lets the next addAll, on the following resume, mark the same goal.
            goalHelper.saveFavoriteGoalId(goalId);
            // Every row is redrawn because the previous favorite changed too.
            adapter.notifyDataSetChanged();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "Favorite", null,
                    GoalsFragment.class.toString());
        }
    }
}
