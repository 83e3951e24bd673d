/*
 * Builds the navigation drawer's menu list and keeps it in step with login, premium, feature and
 * sponsor state. setupNavigationDrawer must run first, once the fields are injected: it builds the
 * ordered item list, takes an adapter from the provider, binds both to the RecyclerView and starts
 * a sponsor campaign fetch. The update methods then edit that same list in place, removing the
 * dealer, buy and premium items and reinserting them at positions counted from the start or the
 * end, and call notifyDataSetChanged. Between onStart and onStop the helper is registered on the
 * event bus, where its Otto subscriber methods trigger those updates.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.MMFAPIWebView;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeEvent;
import com.velvadex.android.social.facebook.FacebookManagerFragmentHelper;
import com.velvadex.android.sponsorship.SponsorCampaignUtil;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class NavigationDrawerHelper {

    /**
     * Prefixed to debug messages so log lines from this class can be told apart.
     */
    private static final String TAG = "NavigationDrawerHelper - ";

    @Inject
    AppConfig appConfig;

    @Inject
    PremiumManager premiumManager;

    @Inject
    UserManager userManager;

    @ForActivity
    @Inject
    Context context;

    @Inject
    EventBus eventBus;

    @Inject
    SponsorshipManager sponsorshipManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    Provider<NavigationDrawerMenuAdapter> navAdapterProvider;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    EcommManager ecommManager;

    /**
     * Null until setupNavigationDrawer; every update method reads it and menuAdapter without a
     * null check, so none may run before setup.
     */
    private List<NavigationMenuItem> navigationMenuItems;
    private NavigationDrawerMenuAdapter menuAdapter;

    // header item
    private NavigationMenuItem.HeaderItem headerItem;

    // premium item
    private NavigationMenuItem premiumItem;

    /**
     * These items are created once with the helper; the update methods remove, find and reinsert
     * these same objects in the list.
     */
    private NavigationMenuItem trackWorkoutItem = new NavigationMenuItem.TrackWorkoutMenuItem();
    private NavigationMenuItem logWorkoutItem = new NavigationMenuItem.LogWorkoutMenuItem();

    // menu items
    private NavigationMenuItem dashboardItem = new NavigationMenuItem.DashboardMenuItem();
    private NavigationMenuItem goalsItem = new NavigationMenuItem.GoalsMenuItem();
    private NavigationMenuItem trainingPlanItem = new NavigationMenuItem.TrainingPlansMenuItem();
    private NavigationMenuItem workoutsItem = new NavigationMenuItem.WorkoutsMenuItem();
    private NavigationMenuItem activityFeedItem = new NavigationMenuItem.ActivityFeedMenuItem();
    private NavigationMenuItem challengesItem = new NavigationMenuItem.ChallengesMenuItem();
    private NavigationMenuItem friendsItem = new NavigationMenuItem.FriendsMenuItem();
    private NavigationMenuItem routesItem = new NavigationMenuItem.RoutesMenuItem();
    private NavigationMenuItem connectedAppsItem = new NavigationMenuItem.ConnectAppsMenuItem();
    private NavigationMenuItem liveTrackingItem = new NavigationMenuItem.LiveTrackingMenuItem();
    private NavigationMenuItem gearTrackerItem = new NavigationMenuItem.GearTrackerMenuItem();
    private NavigationMenuItem nutritionItem = new NavigationMenuItem.NutritionMenuItem();
    private NavigationMenuItem settingsItem = new NavigationMenuItem.SettingsMenuItem();
    private NavigationMenuItem helpItem = new NavigationMenuItem.HelpMenuItem();
    private NavigationMenuItem dealerItem = new NavigationMenuItem.DealerLocatorMenuItem();
    
    // buy gear item, only shown when a buy gear URL exists
    private NavigationMenuItem buyItem;

    /**
     * Events are only delivered between onStart and onStop; each call here needs its matching
     * unregister.
     */
    public void onStart(){
        eventBus.register(this);
    }

    public void onStop(){
        eventBus.unregister(this);
    }

    /**
     * Must run after injection and before any update method or bus event, since those use the list
     * and adapter built here.
     */
    public void setupNavigationDrawer(RecyclerView rv) {
        // Add items to the adapter
        rv.setHasFixedSize(true);
        navigationMenuItems = getMenuItems();
        // The list goes to the adapter before the adapter is attached, so its first layout already
        // has every item.
        menuAdapter = navAdapterProvider.get();
        menuAdapter.init(navigationMenuItems, context);
        // Set the layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(menuAdapter);

        // Update the mvp upgrade item
        updateMvpButtonState();
        // The sponsor subtext is applied when a SponsorCampaignEvent reaches
        // onSponsorCampaignUpdatedEvent.
        sponsorshipManager.fetchSponsorCampaignsForUser();
    }

    /**
     * Builds 20 items in display order: header at 0, premium at 1, then the fixed entries, ending
     * with nutrition, settings and help. Dealer and buy are always included here;
     * updateFeatureCheckerItems later drops or moves them.
     */
    private List<NavigationMenuItem> getMenuItems() {
        List<NavigationMenuItem> menuItemList = new ArrayList<>();

        headerItem = new NavigationMenuItem.HeaderItem(userManager);
        menuItemList.add(headerItem);

        premiumItem = new NavigationMenuItem.PremiumMenuItem(ecommManager, analyticsManager);
        menuItemList.add(premiumItem);

        menuItemList.add(trackWorkoutItem);
        menuItemList.add(logWorkoutItem);
        menuItemList.add(dashboardItem);
        menuItemList.add(goalsItem);
        menuItemList.add(trainingPlanItem);
        menuItemList.add(workoutsItem);
        menuItemList.add(activityFeedItem);
        menuItemList.add(challengesItem);
        menuItemList.add(friendsItem);
        menuItemList.add(routesItem);
        menuItemList.add(connectedAppsItem);
        menuItemList.add(liveTrackingItem);
        menuItemList.add(gearTrackerItem);
        menuItemList.add(dealerItem);
        buyItem = new NavigationMenuItem.BuyMenuItem(userManager, appConfig);
        menuItemList.add(buyItem);
        menuItemList.add(nutritionItem);
        menuItemList.add(settingsItem);
        menuItemList.add(helpItem);

        return menuItemList;
    }
    
    /**
     * The sponsor subtext shows only for non-premium users with a campaign; a null campaign or an
     * enabled premium feature clears it.
     */
    private void updateSponsorCampaignItems(SponsorCampaign campaign) {
        if (!premiumManager.isPremiumFeatureEnabled() && campaign != null) {
            trainingPlanItem.setSubText(SponsorCampaignUtil.getSponsorText(context, campaign.getSponsorName()).toString());
        } else  {
            trainingPlanItem.setSubText(null);
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Only asks the adapter to rebind; the items themselves are left as they are.
     */
    public void updateUserProfileViews() {
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * headerItem exists only after setupNavigationDrawer, so this must not run earlier.
     */
    public void updateUserProfilePhoto(Bitmap image) {
        headerItem.setProfilePicture(image);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Update the item states depending on if they are enabled/disabled
     */
    public void updateFeatureCheckerItems(){
        // Example on the initial 20 items with a DOG app: removing dealer leaves 19, inserting at
        // 19-3=16 puts it just before nutrition, after buy. Then removing buy leaves 19 items and
        // inserting at 19-2=17 places buy between nutrition and settings.
        AppConfig.AppType appType = appConfig.getAppType();

        // remove the dealer item initially
        navigationMenuItems.remove(dealerItem);
        // add dealer item if the app is dog specific
        if(appType == AppConfig.AppType.DOG ) {
            // position it above the last three items
            if (!navigationMenuItems.contains(dealerItem)) {
                // Counting from the end keeps dealer above nutrition, settings and help; this
                // assumes the list holds at least three items, which setup guarantees.
                navigationMenuItems.add(navigationMenuItems.size() - 3, dealerItem);
            }
        } else {
            navigationMenuItems.remove(dealerItem);
        }
        //
        // Buy gear item
        //
        String buyGearUrl = MMFAPIWebView.getBuyGearUrl(userManager);
        // Buy is removed first so repeated calls never add it twice; a null or empty URL leaves it
        // out of the menu.
        navigationMenuItems.remove(buyItem);
        // show or hide the item depending on whether there is a buy gear URL
        if(buyGearUrl != null && !buyGearUrl.isEmpty()){
            // add it above Settings and Help
            navigationMenuItems.add(navigationMenuItems.size()-2, buyItem);
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Update the mvp upgrade menu item
     */
    public void updateMvpButtonState() {
        // With MVP disabled the list is not touched and no notify is made, so the premium item
        // stays wherever it already is.
        if(!appConfig.isMvpEnabled()){
            // mvp disabled, the menu is left unchanged
            MmfLogger.debug(TAG + "removing mvp button.");
        } else {
            boolean isAddingUpgrade;

            // The upgrade item is hidden only for a user who is authenticated and has premium;
            // everyone else sees it.
            if (userManager.isAuthenticated() && premiumManager.isPremiumFeatureEnabled()) {
                isAddingUpgrade = false;
                MmfLogger.debug(TAG + "Removed Upgrade to MVP button");
            } else {
                isAddingUpgrade = true;
                MmfLogger.debug(TAG + "Added Upgrade to MVP button");
            }

            // Remove mvp button
            navigationMenuItems.remove(premiumItem);

            // If mvp upgrade needed, put it at the top
            if(isAddingUpgrade) {
                // Index 1 places the item right below the header, which setup always puts at index
                // 0.
                navigationMenuItems.add(1, premiumItem);
                // If the upgrade color feature is on, change the color and icon of the upgrade button
                if(featureChecker.hasPremiumMenuUpgradeColorFeature()){
                    // The title color and icon change only while the item is being added; nothing
                    // here sets them back.
                    premiumItem.setTitleColor(context.getResources().getColor(R.color.premium_test_color));
                    ((NavigationMenuItem.PremiumMenuItem)premiumItem).setIconRes(R.drawable.icon_flame);
                }
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Update all drawer views
     */
    public void updateNavigationDrawer(){
        // Profile views, feature items and the MVP item are refreshed in that order, each making
        // its own notify call.
        updateUserProfileViews();
        updateFeatureCheckerItems();
        updateMvpButtonState();
    }

    /**
     * Update the selected item
     * @param contentType Subclass of Fragment.
     * @param args Bundle holding Fragment data.
     */
    public void updateSelectedItem(Class<? extends Fragment> contentType, Bundle args) {

        // Opening the Facebook helper fragment returns early, so the drawer's current selection
        // stays as it was.
        if (contentType.equals(FacebookManagerFragmentHelper.class)) {
            // the Facebook helper fragment leaves the current selection unchanged
            return;
        }

        // Set the selected item based on the new fragment
        for (NavigationMenuItem item : navigationMenuItems) {
            // Each item decides its own selected state from the new fragment class and its
            // arguments.
            item.onContentFragmentChanged(contentType, args);
        }
        menuAdapter.notifyDataSetChanged();

    }

    @com.squareup.otto.Subscribe
    public void onLoginEvent(LoginEvent event) {
        // The drawer refreshes only for an authenticated user; otherwise the event is just logged
        // as an error.
        if (userManager.isAuthenticated()) {
            updateNavigationDrawer();
        } else {
            MmfLogger.error("NavDrawer: LoginHandler called but user is not logged in!");
        }
    }

    @com.squareup.otto.Subscribe
    public void handlePremiumUpgradeEvent(PremiumUpgradeEvent event) {
        updateMvpButtonState();
    }

    @com.squareup.otto.Subscribe
    public void onFeaturesRetrieved(FeatureCheckerRetrieveEvent event) {
        updateFeatureCheckerItems();
    }
    
    @com.squareup.otto.Subscribe
    public void onSponsorCampaignUpdatedEvent(SponsorCampaignEvent sponsorCampaignEvent) {
        // The event's campaign may be null, in which case the training plan subtext is cleared.
        updateSponsorCampaignItems(sponsorCampaignEvent.getSponsorCampaign());
    }
}
