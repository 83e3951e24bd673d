/*
 * Backs the goals RecyclerView with three kinds of row: a header at position 0, goal rows, and one
 * ad row when PremiumManager.showAds() is true. The ad sits at position 4 once there are at least
 * five rows, otherwise last, and getItemCount, getItemViewType and getItem all derive positions
 * from that layout, so a change to one must be matched in the others. addAll turns UserGoal
 * objects into GoalItems from the injected Provider and marks a favorite. The @Inject fields are
 * null until the owner injects the adapter, and counting rows already calls premiumManager.
 */
package com.velvadex.android.activity.goals;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.internal.usergoal.UserGoal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class GoalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These ids come from getItemViewType and are switched on in both onCreateViewHolder and
     * onBindViewHolder; a new id needs a case in each, or both throw IllegalStateException.
     */
    private static final int VIEW_TYPE_GOAL_ITEM = 1;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_AD = 2;

    @Inject Provider<GoalItem> goalItemProvider;
    @Inject PublisherAdController publisherAdController;
    @Inject PremiumManager premiumManager;
    @Inject GoalHelper goalHelper;

    /**
     * Holds only goal rows; the header and ad rows are never stored, and getItem maps adapter
     * positions onto this list.
     */
    private List<GoalItem> goalItems;
    private GoalViewHolder.Listener listener;

    public GoalsAdapter(@NonNull GoalViewHolder.Listener listener) {
        goalItems = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case(VIEW_TYPE_HEADER):
                View headerView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.goals_list_header, parent, false);
                holder = new GoalHeaderViewHolder(headerView);
            break;
            case(VIEW_TYPE_GOAL_ITEM):
                View itemView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.goal_list_item, parent, false);
                holder = new GoalViewHolder(itemView, listener);
            break;
            case(VIEW_TYPE_AD):
                holder = new GoalAdViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.goal_ad_item, parent, false), publisherAdController);
            break;
            default:
                throw new IllegalStateException("There is no holder for this view type.");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case(VIEW_TYPE_HEADER):
                GoalHeaderViewHolder headerViewHolder = (GoalHeaderViewHolder) holder;
                // Days left are read again on every bind of the header, not cached.
                int daysLeft = goalHelper.getDaysLeftInWeek();
                headerViewHolder.init(daysLeft);
                break;
            case(VIEW_TYPE_GOAL_ITEM):
                GoalViewHolder goalHolder = (GoalViewHolder) holder;
                GoalItem item = getItem(position);
                goalHolder.init(item, position);
                break;
            case(VIEW_TYPE_AD):
                GoalAdViewHolder adHolder = (GoalAdViewHolder) holder;
                adHolder.bind();
                break;
            default:
                throw new IllegalStateException("There is no view type for this position.");
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, plus one for the ad: 3 goals with ads gives 3 + 1 + 1 = 5.
        int count = goalItems.size() + 1;
        return premiumManager.showAds() ? count + 1 : count;
    }

    /**
     * Goal rows plus the ad row but not the header; GoalsFragment.onFavourite walks positions 1
     * through this value, so the ad slot is included and getItem maps it onto a goal.
     */
    public int getGoalItemCount() {
        int count = goalItems.size();
        return premiumManager.showAds() ? count + 1 : count;
    }

    public GoalItem getItem(int position) {

        int goalItemPosition = position - 1; // header.
        // An ad position maps onto the goal before it. With ads and 5 goals, positions 1-3 give
        // indexes 0-2, position 4 (the ad) gives 2, and 5 and 6 give 3 and 4. With ads and 2 goals
        // the ad is at 3: index 2 equals the size, so it drops to 1.
        if ((premiumManager.showAds() && (position > 3)) || (goalItems.size() <= 3 && goalItemPosition == goalItems.size())) {
            goalItemPosition --;
        }

        return goalItems.get(goalItemPosition);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {

            int count = getItemCount();

            // With ads, fewer than five rows puts the ad last: 2 goals give count 4 and the ad at
            // 3. Otherwise it is at 4: 5 goals give count 7, goals at 1-3 and 5-6.
            if (premiumManager.showAds() && ((count < 5 && position == count - 1) || position == 4)) {
                return VIEW_TYPE_AD;
            } else {
                return VIEW_TYPE_GOAL_ITEM;
            }
        }
    }

    /**
     * A null list is ignored; an empty one adds nothing but still leaves the existing items in
     * place.
     */
    public void addAll(List<UserGoal> goals, @NonNull String favoriteGoalId) {

        if (goals != null) {

            boolean hasFavorite = false;
            List<GoalItem> tempGoalItems = new ArrayList<>();

            // Updates goal items.
            for (UserGoal goal : goals) {

                // Creates item.
                GoalItem item = goalItemProvider.get();
                item.init(goal);

                // Sets favorite item.
                if (goal.getRef().getId().equals(favoriteGoalId)) {
                    hasFavorite = true;
                    item.setFavorite(true);
                } else {
                    item.setFavorite(false);
                }

                tempGoalItems.add(item);
            }

            // Sets new favorite.
            if (!hasFavorite && tempGoalItems.size() > 0) {
                // If no id matched, the first new goal becomes the favorite, so a non-empty batch
                // always has at least one.
                tempGoalItems.get(0).setFavorite(true);
            }

            // Items are appended, not replaced, so callers clear first; GoalsFragment calls clear
            // before addAll.
            this.goalItems.addAll(tempGoalItems);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        this.goalItems.clear();
        this.notifyDataSetChanged();
    }
}
