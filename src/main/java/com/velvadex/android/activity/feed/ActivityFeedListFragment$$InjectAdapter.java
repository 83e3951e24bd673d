/*
 * Creates ActivityFeedListFragment instances for Dagger and fills their injected fields. attach
 * resolves one binding per injected field by its key string, and getDependencies reports those
 * same bindings to the graph. get builds a fragment with the no-argument constructor and hands it
 * to injectMembers, which copies each binding's value into the matching package-private field and
 * then runs the BaseFragment members binding. attach must run before get or injectMembers, because
 * every binding field is null until then.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.challenge.SuggestedChallengeChecker;
import com.velvadex.android.activity.dialog.PhotoDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.social.SocialManager;
import com.sharethrough.sdk.Sharethrough;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates and injects ActivityFeedListFragment.
 * This code is auto-generated.
 */
public final class ActivityFeedListFragment$$InjectAdapter extends Binding<ActivityFeedListFragment> {
    /**
     * Each field holds the resolved binding for one injected field of the fragment and stays null
     * until attach assigns it.
     */
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<UserManager> userManager;
    private Binding<SuggestedChallengeChecker> suggestedChallengeChecker;
    private Binding<SocialManager> socialManager;
    private Binding<FeatureChecker> featureChecker;
    private Binding<Provider<SuggestedChallengeTask>> suggestedChallengeTaskProvider;
    private Binding<Provider<SuggestedChallengeItem>> suggestedChallengeItemProvider;
    private Binding<Provider<PhotoDialog>> photoDialogProvider;
    private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<FeedRecyclerAdapter> adapter;
    private Binding<Sharethrough> sharethrough;
    /**
     * Injects the fields that BaseFragment declares, so the subclass adapter does not have to know
     * about them.
     */
    private Binding<BaseFragment> supertype;

    public ActivityFeedListFragment$$InjectAdapter() {
        // Dagger's Binding arguments are the provider key, the members-injection key, a singleton
        // flag and the class that requires it; with the flag false, each get call returns a new
        // fragment.
        super("com.velvadex.android.activity.feed.ActivityFeedListFragment", "members/com.velvadex.android.activity.feed.ActivityFeedListFragment", false, ActivityFeedListFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Each key string must match the key under which the graph binds that type; a mismatch
        // makes linking fail for this fragment.
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityFeedListFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityFeedListFragment.class, getClass().getClassLoader());
        suggestedChallengeChecker = (Binding<SuggestedChallengeChecker>) linker.requestBinding("com.velvadex.android.activity.challenge.SuggestedChallengeChecker", ActivityFeedListFragment.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", ActivityFeedListFragment.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ActivityFeedListFragment.class, getClass().getClassLoader());
        // A Provider key resolves to a provider object rather than one instance, so the fragment
        // can ask for a fresh task, item or dialog each time it needs one.
        suggestedChallengeTaskProvider = (Binding<Provider<SuggestedChallengeTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedChallengeTask>", ActivityFeedListFragment.class, getClass().getClassLoader());
        suggestedChallengeItemProvider = (Binding<Provider<SuggestedChallengeItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedChallengeItem>", ActivityFeedListFragment.class, getClass().getClassLoader());
        photoDialogProvider = (Binding<Provider<PhotoDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PhotoDialog>", ActivityFeedListFragment.class, getClass().getClassLoader());
        workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", ActivityFeedListFragment.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", ActivityFeedListFragment.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", ActivityFeedListFragment.class, getClass().getClassLoader());
        adapter = (Binding<FeedRecyclerAdapter>) linker.requestBinding("com.velvadex.android.activity.feed.FeedRecyclerAdapter", ActivityFeedListFragment.class, getClass().getClassLoader());
        sharethrough = (Binding<Sharethrough>) linker.requestBinding("com.sharethrough.sdk.Sharethrough", ActivityFeedListFragment.class, getClass().getClassLoader());
        // The members/ prefix requests a binding that injects fields into an existing object
        // instead of creating a new BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityFeedListFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All dependencies go into injectMembersBindings and getBindings stays empty, because the
        // fragment is built with a no-argument constructor and receives everything through fields.
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(suggestedChallengeChecker);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(suggestedChallengeTaskProvider);
        injectMembersBindings.add(suggestedChallengeItemProvider);
        injectMembersBindings.add(photoDialogProvider);
        injectMembersBindings.add(workoutItemProvider);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(adapter);
        injectMembersBindings.add(sharethrough);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<ActivityFeedListFragment>}.
     */
    @Override
    public ActivityFeedListFragment get() {
        // The fragment has no dependencies until injectMembers returns, so the constructor must
        // not use any injected field.
        ActivityFeedListFragment result = new ActivityFeedListFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<ActivityFeedListFragment>}.
     */
    @Override
    public void injectMembers(ActivityFeedListFragment object) {
        // For the Provider-typed bindings below, get returns the provider itself, not an instance
        // of the provided type.
        object.activityStoryManager = activityStoryManager.get();
        object.userManager = userManager.get();
        object.suggestedChallengeChecker = suggestedChallengeChecker.get();
        object.socialManager = socialManager.get();
        object.featureChecker = featureChecker.get();
        object.suggestedChallengeTaskProvider = suggestedChallengeTaskProvider.get();
        object.suggestedChallengeItemProvider = suggestedChallengeItemProvider.get();
        object.photoDialogProvider = photoDialogProvider.get();
        object.workoutItemProvider = workoutItemProvider.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.workoutConverter = workoutConverter.get();
        object.adapter = adapter.get();
        object.sharethrough = sharethrough.get();
        // The superclass fields are filled last, after all of this class's own fields have been
        // set.
        supertype.injectMembers(object);
    }

}
