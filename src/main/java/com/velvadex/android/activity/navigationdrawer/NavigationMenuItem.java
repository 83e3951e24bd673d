/*
 * Defines the entries of the app's navigation drawer. The abstract base keeps display state shared
 * by every entry: a highlight flag, optional subtitle text and a custom title color. Each nested
 * subclass supplies a title string resource, an icon drawable and what happens on click. Most
 * entries ask the HostActivity to show one fragment class, with arguments from that fragment's
 * createArgs; the dealer and buy-gear entries open web content instead. When the host swaps its
 * content fragment, each item's onContentFragmentChanged recomputes its highlight from the new
 * fragment class and, for dashboard-backed entries, from the "selected_tab" argument.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.activity.livetracking.LiveTrackingListFragment;
import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.MMFAPIWebView;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.gear.GearTrackerFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.support.ZendeskMenuFragment;
import com.ua.zenvenix.premium.user.UserManager;

/**
 * <p>This is the abstract class for an item that will be displayed in the {@link
 * android.support.v4.widget.DrawerLayout}.  Each class that extends NavigationMenuItem handles a
 * different menu entry.
 */
public abstract class NavigationMenuItem {

	/**
	 * Source label passed to both the ecommerce click call and the analytics event when the
	 * premium entry is clicked.
	 */
	private final static String NAV_MENU_KEY = "nav menu";
	
	/**
	 * Value for a custom color to set to the item title
	 */
	private int titleColor = 0;
	
	/**
	 * Value to indicate whether the item is highlighted for current active fragment
	 */
	private boolean highlighted;

	/**
	 * The flag starts false and changes only through setHighlighted, which each subclass calls
	 * from onContentFragmentChanged.
	 */
	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
	
	/**
	 * Drawable resource for the entry's icon; HeaderItem returns 0 here and for the title, so it
	 * has neither resource.
	 */
	abstract int getIconRes();

	/**
	 * String resource for the entry's title; BuyMenuItem is the only subclass that picks it at
	 * call time, from the app type.
	 */
	abstract int getTitleRes();

	/**
	 * Value to indicate whether a new icon is visible for a newly added {@link NavigationMenuItem}
	 *
	 * @return return true to display the new icon
	 */
	abstract boolean isNewIconVisible();
	
	/**
	 * Value used for a subtitle to the standard navigation menu item title
	 */
	private String subText;

	/**
	 * Whether subText should be shown under the title; in this file only TrainingPlansMenuItem
	 * returns true. The text itself comes from setSubText and stays null until that is called.
	 */
	abstract boolean isSubTitleTextVisible();

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	/**
	 * Holds 0 until set; what 0 means when drawn is up to the code that reads getTitleColor.
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
	
	public int getTitleColor() {
		return titleColor;
	}
	
	/**
	 * Handles what happens when a given {@link NavigationMenuItem} is clicked
	 *
	 * @param activity the hostActivity where the launched {@link Fragment} will be
	 *                 placed
	 */
	abstract void onClick(HostActivity activity);

	/**
	 * Sets this item to be highlighted if necessary
	 *
	 * @param contentFragment {@link Fragment} newly swapped sets this to highlighted if it is the
	 *                        relevant fragment
	 */
	abstract void onContentFragmentChanged(Class<? extends Fragment> contentFragment, Bundle args);

	/**
	 * Header menu item with the user's profile picture.
	 */
	public static class HeaderItem extends NavigationMenuItem {

		/**
		 * Stays null until setProfilePicture is called.
		 */
		private Bitmap profilePicture;
		/**
		 * Read on each click rather than at construction, so the profile opened is that of whoever
		 * is the current user at click time.
		 */
		private UserManager userManager;

		/**
		 * The ad view and the showAds flag are only stored and returned here; nothing in this
		 * class reads them.
		 */
		private AdView headerAdView;
		private boolean showAds;
		
		public AdView getHeaderAdView() {
			return headerAdView;
		}

		public void setHeaderAdView(AdView headerAdView) {
			this.headerAdView = headerAdView;
		}
		
		public boolean isShowAds() {
			return showAds;
		}

		public void setShowAds(boolean showAds) {
			this.showAds = showAds;
		}

		public HeaderItem(UserManager userManager) {
			this.userManager = userManager;
		}

		public Bitmap getProfilePicture() {
			return profilePicture;
		}

		public void setProfilePicture(Bitmap profilePicture) {
			this.profilePicture = profilePicture;
		}

		
		/**
		 * No title resource; the header is drawn from the profile picture rather than from a title
		 * and icon.
		 */
		@Override
		int getTitleRes() {
			return 0;
		}

		@Override
		int getIconRes() {
			return 0;
		}
		
		@Override
		boolean isNewIconVisible() {
			return false;
		}
		
		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the profile of the current user, with the final argument true, as in every
			// other show call in this file.
			activity.show(ProfileFragment.class, ProfileFragment.createArgs(userManager.getCurrentUserRef()), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// The header is never highlighted, even while ProfileFragment is the content fragment.
			this.setHighlighted(false);
		}
	}

	// analytics - used for click event tracking
	public static class PremiumMenuItem extends NavigationMenuItem {
		/**
		 * Both managers are used only by onClick, for click tracking before navigating.
		 */
		private final EcommManager ecommManager;
		private final AnalyticsManager analyticsManager;

		/**
		 * Starts as the premium icon but can be swapped through setIconRes, which is
		 * package-private so only drawer code in this package can change it.
		 */
		private int iconRes = R.drawable.icon_m_v_p;

		public PremiumMenuItem(final EcommManager ecommManager, AnalyticsManager analyticsManager) {
			this.ecommManager = ecommManager;
			this.analyticsManager = analyticsManager;
		}

		@Override
		int getTitleRes() {
			return R.string.upgradeMVP;
		}

		@Override
		int getIconRes() {
			return iconRes;
		}

		void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}

		@Override
		void onClick(HostActivity activity) {
			// analytics
			ecommManager.click(NAV_MENU_KEY);
			// Records a generic ACCOUNT event labelled with NAV_MENU_KEY and carrying the
			// NavigationDrawerHelper class name. This and the ecommerce call both run before
			// navigation starts.
			analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
					"MVP Promo Click", NAV_MENU_KEY,
					NavigationDrawerHelper.class.getName());

			// Both tracking calls above have already completed by the time the upgrade fragment is
			// requested.
			activity.show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// contentFragment must be non-null here and in every other equals-based check, since
			// equals is called on it.
			this.setHighlighted(contentFragment.equals(PremiumUpgradeFragment.class));
		}
	}

	public static class LogWorkoutMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {
			return R.string.logWorkoutNav;
		}

		@Override
		int getIconRes() {
			return R.drawable.icon_log_workout;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}

		@Override
		void onClick(HostActivity activity) {
			// Opens the workout editor with a single boolean argument, shared by no other entry.
			activity.show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(true), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted for any WorkoutEditFragment, however it was opened.
			this.setHighlighted(contentFragment.equals(WorkoutEditFragment.class));
		}
	}

	public static class TrackWorkoutMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {
			return R.string.recordWorkoutNav;
		}

		@Override
		int getIconRes() {
			return R.drawable.icon_record_w_k_o;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}

		@Override
		void onClick(HostActivity activity) {
			// Opens the recording screen with default arguments.
			activity.show(NewRecordFragment.class, NewRecordFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever NewRecordFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(NewRecordFragment.class));
		}
	}

	public static class WorkoutsMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {
			return R.string.workouts;
		}

		@Override
		int getIconRes() {
			return R.drawable.icon_w_k_o_history;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}

		@Override
		void onClick(HostActivity activity) {
			// Opens the dashboard preselected on the WORKOUTS tab, so the same fragment class
			// serves several entries.
			activity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// All three conditions must hold. Thanks to short-circuiting, args is only touched
			// when the class is DashboardFragment, and the key check runs before the value is
			// read. Example: a DashboardFragment whose args have selected_tab = MY_PLAN gives
			// false here and true for TrainingPlansMenuItem.
			this.setHighlighted((contentFragment.equals(DashboardFragment.class)
					&& args.containsKey("selected_tab")
					&& args.getSerializable("selected_tab") == TabView.Type.WORKOUTS));
		}
	}

	public static class ActivityFeedMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {
			return R.string.activityFeed;
		}

		@Override
		int getIconRes() {
			return R.drawable.icon_feed;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}

		@Override
		void onClick(HostActivity activity) {
			// Opens the feed with its single boolean argument set to true.
			activity.show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(true), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted for any ActivityFeedFragment, whatever its arguments.
			this.setHighlighted(contentFragment.equals(ActivityFeedFragment.class));
		}
	}

	public static class ChallengesMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.challenges;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_challenges;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}

		@Override
		void onClick(HostActivity activity) {
			// Opens the challenge list with default arguments.
			activity.show(ChallengesFragment.class, ChallengesFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever ChallengesFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(ChallengesFragment.class));
		}
	}

	public static class DashboardMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.dashboard;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_dash;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the dashboard with arguments built without a tab, unlike the Workouts,
			// Training Plans and Goals entries, which pass one.
			activity.show(DashboardFragment.class, DashboardFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Claims the dashboard only when no "selected_tab" key is present. The keyed cases go
			// to the tab-specific entries, e.g. selected_tab = DASHBOARD highlights GoalsMenuItem,
			// not this one. args must be non-null when the class matches.
			this.setHighlighted((contentFragment.equals(DashboardFragment.class)
					&& !args.containsKey("selected_tab")));
		}
	}

	 
	public static class TrainingPlansMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.tp_training_plans;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_training_plans;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			// The only entry in this file whose subtitle is shown, so its subText is the one the
			// drawer displays.
			return true;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Reuses DashboardFragment with the MY_PLAN tab rather than a dedicated fragment.
			activity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Same three-part test as WorkoutsMenuItem but for MY_PLAN, so these two entries
			// cannot both match one set of args.
			this.setHighlighted((contentFragment.equals(DashboardFragment.class)
					&& args.containsKey("selected_tab")
					&& args.getSerializable("selected_tab") == TabView.Type.MY_PLAN));
		}
	}

	public static class FriendsMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.friends;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_friends;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the friends list with default arguments.
			activity.show(FriendListFragment.class, FriendListFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever FriendListFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(FriendListFragment.class));
		}
	}

	public static class RoutesMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.routes;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_routes;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens routes in HOME mode.
			activity.show(RoutesFragment.class, RoutesFragment.createArgs(RoutesFragment.RouteMode.HOME), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlights for any RoutesFragment, whatever mode it was opened in.
			this.setHighlighted(contentFragment.equals(RoutesFragment.class));
		}
	}

	public static class GoalsMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.goals;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_goals;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Clicking goes to the dashboard on its DASHBOARD tab rather than to GoalsFragment
			// itself.
			activity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.DASHBOARD), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Two ways to highlight: the dashboard on its DASHBOARD tab, which is where the click
			// leads, or GoalsFragment reached from elsewhere. Example: GoalsFragment with any args
			// gives true; DashboardFragment with no selected_tab gives false.
			this.setHighlighted((contentFragment.equals(DashboardFragment.class)
					&& args.containsKey("selected_tab")
					&& args.getSerializable("selected_tab") == TabView.Type.DASHBOARD) ||
					contentFragment.equals(GoalsFragment.class));
		}
	}
	
	public static class ConnectAppsMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.connect_apps;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_connect_devices;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the connection screen with default arguments.
			activity.show(ConnectionFragment.class, ConnectionFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever ConnectionFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(ConnectionFragment.class));
		}
	}

	public static class GearTrackerMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.gearTracker;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_gear_tracker;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the gear tracker with default arguments.
			activity.show(GearTrackerFragment.class, GearTrackerFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever GearTrackerFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(GearTrackerFragment.class));
		}
	}

	public static class NutritionMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.nutrition;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_nutrition;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}
		
		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Passes null for the first two arguments and true for the third.
			activity.show(MyFitnessPalConnectFragment.class, MyFitnessPalConnectFragment.createArgs(null, null, true), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted for any MyFitnessPalConnectFragment, whatever its arguments.
			this.setHighlighted(contentFragment.equals(MyFitnessPalConnectFragment.class));
		}
	}

	public static class LiveTrackingMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.liveTracking;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_live_tracking;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the live-tracking list with default arguments.
			activity.show(LiveTrackingListFragment.class, LiveTrackingListFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever LiveTrackingListFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(LiveTrackingListFragment.class));
		}
	}

	public static class DealerLocatorMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.dealerLocator;
		}

		@Override
		int getIconRes() {

			return R.drawable.subaru_icon;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Hands the activity to a static WebViewFragment helper instead of calling
			// activity.show directly.
			WebViewFragment.showDealer(activity);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Never highlighted, because no content fragment is matched for this entry.
			this.setHighlighted(false);
		}
	}

	public static class BuyMenuItem extends NavigationMenuItem {
		/**
		 * Both are read lazily: appConfig each time the title is asked for, userManager on each
		 * click.
		 */
		private UserManager userManager;
		private AppConfig appConfig;

		public BuyMenuItem(UserManager userManager, AppConfig appConfig) {
			this.userManager = userManager;
			this.appConfig = appConfig;
		}

		@Override
		int getTitleRes() {
			// The default covers every app type not listed below. Example: RIDE gives
			// buy_riding_gear, and any other type keeps buy_fitness_gear.
			int titleRes = R.string.buy_fitness_gear;

			switch (appConfig.getAppType()) {
				case RUN:
					titleRes = R.string.buy_running_gear;
					break;

				case RIDE:
					titleRes = R.string.buy_riding_gear;
					break;

				case HIKE:
					titleRes = R.string.buy_hiking_gear;
					break;
			}

			return titleRes;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_shop;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// The URL is built from the user manager at click time and then handed to the web view
			// helper.
			String url = MMFAPIWebView.getBuyGearUrl(userManager);
			WebViewFragment.showBuyGear(activity, url);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Never highlighted, like the other web-backed entry.
			this.setHighlighted(false);
		}
	}

	public static class SettingsMenuItem extends NavigationMenuItem {
		@Override
		int getTitleRes() {

			return R.string.settings;
		}

		@Override
		int getIconRes() {

			return R.drawable.icon_settings;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}

		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens settings with default arguments.
			activity.show(SettingsFragment.class, SettingsFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever SettingsFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(SettingsFragment.class));
		}
	}
	
	public static class HelpMenuItem extends NavigationMenuItem {
		
		@Override
		int getTitleRes() {
			return R.string.help;
		}

		@Override
		int getIconRes() {
			return R.drawable.icon_help;
		}

		@Override
		boolean isNewIconVisible() {
			return false;
		}
		
		@Override
		boolean isSubTitleTextVisible() {
			return false;
		}
		
		@Override
		void onClick(HostActivity activity) {
			// Opens the help menu fragment with default arguments.
			activity.show(ZendeskMenuFragment.class, ZendeskMenuFragment.createArgs(), true);
		}

		@Override
		void onContentFragmentChanged(final Class<? extends Fragment> contentFragment, Bundle args) {
			// Highlighted whenever ZendeskMenuFragment is the content fragment.
			this.setHighlighted(contentFragment.equals(ZendeskMenuFragment.class));
		}
	}
}
