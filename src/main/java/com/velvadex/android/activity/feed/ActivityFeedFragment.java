/*
 * Shows the activity feed as two list fragments in a ViewPager that is tied to the host activity's
 * TabLayout, with tab 0 titled friends and tab 1 titled me. onCreateViewSafe reads the bundle
 * built by createArgs. setupFragments then builds the list that the pager adapter and the delete,
 * replace and reload paths all share. The event bus subscription only lives between onStartSafe
 * and onStopSafe. Deleting a story goes from the options dialog through ActivityStoryManager, and
 * its callback removes the story from every tab. onResumeSafe shows at most one ad, and only after
 * a saved workout.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.velvadex.android.R;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityFeedFragment extends BaseFragment {
    private static final String SHOW_SUGGESTED_CHALLENGE = "showSuggestedChallenge";
    public static final String NEW_SAVED_WORKOUT = "newSavedWorkout";
    /**
     * The same request code is used for both the story detail screen and the workout detail
     * screen, and onActivityResultSafe checks only this code.
     */
    public static final int STORY_DETAIL = 1;
    private static final String AD_TYPE_KEY = "adType";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The index of each entry matches its tab position. The adapter writes restored fragment
     * instances back into this same list object.
     */
    private List<ActivityFeedListFragment> fragments;
    private boolean showSuggestedChallenge;
    private Workout newSavedWorkout;
    /**
     * Once set, this stops updateAds from showing anything again for the life of this fragment
     * instance.
     */
    private boolean adsRendered;
    private AdType adType;
    private boolean seenInterstitialKey;
    private TabLayout.TabLayoutOnPageChangeListener onPageChangeListener;

    @Inject @ForActivity Context context;
    @Inject ActivityStoryManager activityStoryManager;
    @Inject FeatureChecker featureChecker;
    @Inject PublisherAdController publisherAdController;

    @Inject
    public ActivityFeedFragment() {
        // onCreateViewSafe overwrites this default with the argument value. Bundle.getBoolean
        // returns false when the key is absent.
        showSuggestedChallenge = true;
    }

    /**
     * Gives the same result as createArgs(false), so the suggested challenge is hidden.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, false);
        return args;
    }

    public static Bundle createArgs(boolean showSuggestedChallenge) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        return args;
    }

    /**
     * A null workout or ad type is stored as null, and updateAds then shows no ad, or shows the
     * normal ad, respectively.
     */
    public static Bundle createArgs(boolean showSuggestedChallenge, Workout newSavedWorkout, AdType adType) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        args.putParcelable(NEW_SAVED_WORKOUT, newSavedWorkout);
        args.putSerializable(AD_TYPE_KEY, adType);
        return args;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feed, container, false);

        getHostActivity().setContentTitle(R.string.activityFeed);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Arguments must be set before the view is created, because a null bundle would throw on
        // these reads.
        showSuggestedChallenge = args.getBoolean(SHOW_SUGGESTED_CHALLENGE);
        newSavedWorkout = args.getParcelable(NEW_SAVED_WORKOUT);
        adType = (AdType) args.getSerializable(AD_TYPE_KEY);


        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = getHostActivity().getTabLayout();
        FloatingActionButton fab = getHostActivity().getFab();
        fab.show();
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_edit));

        //Clear any existing tabs before the adapter adds its own
        tabLayout.removeAllTabs();


        // Keeps the tabs in step with swipes and sets the toolbar scroll behaviour from the
        // selected list. fragments must be filled before any page is selected, which
        // setupFragments does before setCurrentItem runs.
        onPageChangeListener =  new TabLayout.TabLayoutOnPageChangeListener(tabLayout){
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // The page callback can arrive after the fragment has lost its host activity, so
                // in that case the toolbar is left untouched.
                if (getHostActivity() != null){
                    getHostActivity().setToolbarScrollBehaviour(fragments.get(i).isScrollable());
                }
            }
        };

        viewPager.addOnPageChangeListener(onPageChangeListener);

        // The adapter's constructor attaches it to the pager and the tabs, so no reference to it
        // needs to be kept.
        new FeedFragmentPagerAdapter(getChildFragmentManager(), viewPager, setupFragments());

        if (savedInstanceState != null) {
            // Restores the tab saved in onSaveInstanceStateSafe, falling back to the first tab if
            // the key is absent.
            int currentTab = savedInstanceState.getInt("tabIndex", 0);
            viewPager.setCurrentItem(currentTab);

        } else {
            viewPager.setCurrentItem(0);
        }

        return view;
    }

    private void updateAds() {
        //Ads are only rendered once, and only after a workout has been saved
        if (!adsRendered) {
            if (newSavedWorkout != null) {
                // An interstitial is requested only for RECORD_INTERSTITIAL. For example, a null
                // adType or NORMAL shows a normal ad carrying the workout.
                if (adType != null && adType != AdType.NORMAL && !seenInterstitialKey) {
                    showRecordFinishInterstitial();
                } else {
                    AdExtras adExtras = new AdExtras.Builder()
                            .setWorkout(newSavedWorkout)
                            .build();
                    getHostActivity().setAds(getAnalyticsKey(), adExtras);
                }
                // The flag is set after either kind of ad, so later resumes show neither kind
                // again.
                adsRendered = true;
            }
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        //We have to save the tab id manually so the adapter knows what tab it's on
        outState.putInt("tabIndex", viewPager.getCurrentItem());
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();

        eventBus.register(this);
        // The listener is removed before it is added so it is never registered twice, since
        // onCreateViewSafe has already added it before the first start.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();
        tabLayout.setVisibility(View.VISIBLE);
        // This runs on every resume, and adsRendered limits the actual ad display to one.
        updateAds();
    }

    @Override
    public void onStopSafe() {
        // Unregistering pairs with the registration in onStartSafe, which stops bus events and
        // page callbacks from reaching a stopped fragment.
        eventBus.unregister(this);
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        super.onStopSafe();
    }

    @Override
    public String getAnalyticsKey() {
        return "Activity_Feed_New";
    }

    /**
     * Instantiate and configure the fragments
     */
    private List<ActivityFeedListFragment> setupFragments() {
        // A fresh list is built on each view creation, and it replaces the field that the event
        // and delete handlers iterate.
        fragments = new ArrayList<>();

        ActivityFeedListFragment statusPostActivityFragment = new ActivityFeedListFragment();
        // Only the first tab receives the caller's showSuggestedChallenge value. The second tab
        // always gets false for it and true for the first flag.
        statusPostActivityFragment.setArguments(ActivityFeedListFragment.createArgs(false, showSuggestedChallenge, newSavedWorkout));

        ActivityFeedListFragment myActivityFragment = new ActivityFeedListFragment();
        myActivityFragment.setArguments(ActivityFeedListFragment.createArgs(true, false, newSavedWorkout));

        fragments.add(statusPostActivityFragment);
        fragments.add(myActivityFragment);

        return fragments;

    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    public enum AdType {
        NORMAL, RECORD_INTERSTITIAL
    }

    //Manages the view pager and the fragments in its tabs.
    protected class FeedFragmentPagerAdapter extends FragmentPagerAdapter {
        private final ViewPager viewPager;
        private List<ActivityFeedListFragment> fragments;

        public FeedFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<ActivityFeedListFragment> fragments) {
            super(fragmentManager);
            this.viewPager = viewPager;
            this.fragments = fragments;

            this.viewPager.setAdapter(this);
            tabLayout.setupWithViewPager(this.viewPager);
            TypefaceHelper.updateTypefaceTabLayout(tabLayout);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged and instantiate it again.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation, the superclass can return a fragment already held by the
            // FragmentManager instead of the new one from setupFragments. Storing it back through
            // the shared list lets the outer class reach the attached instance.
            ActivityFeedListFragment fragment = (ActivityFeedListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        //Unknown positions get a blank title
        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets a single space as its title.
            String returnString = " ";
            switch (position) {
                case 0:
                    returnString = getString(R.string.friends);
                    break;
            case 1:
                returnString = getString(R.string.me);
                break;
            }

            return returnString;
        }
    }

    public void showStoryOptionDialog(FeedItem feedItem) {
        StoryOptionsDialog df = new StoryOptionsDialog();
        df.init(new MyStoryOptionsListener(), feedItem.getStory(), feedItem.getOptionsListId());
        df.show(getFragmentManager(), "StoryOptionsDialog");
    }

    public void showDetail(Bundle args) {
        getHostActivity().show(ActivityStoryFragment.class, args, this, STORY_DETAIL);
    }

    public void showWorkoutDetail(Bundle args) {
        getHostActivity().show(WorkoutDetailFragment.class, args, this, STORY_DETAIL);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored. resultCode 1 removes the story from every tab, and any
        // other code replaces the story in place.
        if(requestCode == STORY_DETAIL && data != null) {
            if(resultCode == 1) {
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                deleteStoryFromLists(story.getId());
            } else {
                //Replace the item, such as when the comments or likes have been updated
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                int position = data.getExtras().getInt("position");

                // Only the visible tab is updated, at the position reported by the detail screen.
                ActivityFeedListFragment currentFragment = fragments.get(viewPager.getCurrentItem());
                if(currentFragment != null){
                    currentFragment.replace(story, position);
                }
            }
        }
    }

    private void showRecordFinishInterstitial() {

        AdExtras adExtras = new AdExtras.Builder()
                .setWorkout(newSavedWorkout)
                .build();

        // The interstitial is built with the activity-qualified Context that is injected into this
        // fragment.
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        publisherAdController.requestAd("Record_Finish", adExtras, null, null, interstitialAd);
    }


    private class MyStoryOptionsListener implements StoryOptionsDialog.StoryOptionListener {

        @Override
        public void onResult(int value, ActivityStory story) {
            // Only option 0, delete, is acted on, and every other value is ignored.
            switch (value) {
                case 0:
                    deleteStory(story);
                    break;
            }
        }
    }

    private void deleteStory(ActivityStory activityStory) {
        EntityRef<ActivityStory> activityStoryRef = activityStory.getRef();
        // The delete call does not change the lists directly. MyStoryDeleteCallback updates them
        // when the result arrives.
        activityStoryManager.deleteStory(activityStoryRef, new MyStoryDeleteCallback());
    }

    private class MyStoryDeleteCallback implements DeleteCallback<EntityRef<ActivityStory>> {
        @Override
        public void onDeleted(EntityRef<ActivityStory> entityRef, UaException e) {
            // A null exception means the delete succeeded, so the story is removed from both tabs
            // by its id. On failure it is only logged and the lists stay unchanged.
            if(e == null) {
                deleteStoryFromLists(entityRef.getId());
            } else {
                MmfLogger.error("Failed to delete activityStory.", e);
            }
        }
    }

    private void deleteStoryFromLists(String activityStoryId) {
        for(ActivityFeedListFragment listFragment : fragments)
            listFragment.remove(activityStoryId);
    }

    private void deleteItemFromLists(FeedItem feedItem) {
        for(ActivityFeedListFragment listFragment : fragments)
            listFragment.remove(feedItem);
    }

    @Subscribe
    public void onCreateStatusPostEvent(CreateStatusPostEvent statusPostData) {
        //Reload all of the fragments after a new post
        for (ActivityFeedListFragment feedListFragment : fragments) {
            // Every tab reloads, not just the visible one, so a new post appears wherever it
            // belongs.
            feedListFragment.reload();
        }
    }

    @Subscribe
    public void onScrollStateChanged(ScrollStateChangedEvent event) {
        // Scroll events from tabs that are not showing are ignored, so only the visible list
        // drives the toolbar.
        if(viewPager.getCurrentItem() == event.getPosition())
            getHostActivity().setToolbarScrollBehaviour(event.isScrollable());
    }
}
