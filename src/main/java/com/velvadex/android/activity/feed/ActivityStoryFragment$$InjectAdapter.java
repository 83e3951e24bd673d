package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.dialog.PhotoDialog;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A java representation of the {@link ActivityStoryFragment} which helps
 * fulfill instances of that class for Dagger.  This template simply represents
 * a static class, containing all the {@link @Inject} related injection
 * points.  Default constructors are supported for fragments.
 */
public final class ActivityStoryFragment$$InjectAdapter extends Binding<ActivityStoryFragment> {
    /**
     * Holds one binding per injected field of ActivityStoryFragment, plus one for BaseFragment's
     * members. injectMembers copies each field's value across by the same name.
     */
    private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
    private Binding<Provider<FriendshipItem>> friendshipItemProvider;
    private Binding<Provider<StatusPostItem>> statusPostItemProvider;
    private Binding<Provider<GroupLeaderboardItem>> leaderboardItemProvider;
    private Binding<Provider<PhotoDialog>> photoDialogProvider;
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<UserManager> userManager;
    private Binding<LikeCommentHelper> likeCommentHelper;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<ImageCache> imageCache;
    private Binding<BaseFragment> supertype;


    /** Constructor for {@link ActivityStoryFragment$$InjectAdapter}. */
    public ActivityStoryFragment$$InjectAdapter() {
        // The first key is used when the fragment is requested as a dependency, the second for
        // member injection. false marks it as not a singleton, so every get builds a new fragment.
        super("com.velvadex.android.activity.feed.ActivityStoryFragment",
            "members/com.velvadex.android.activity.feed.ActivityStoryFragment",
            false, ActivityStoryFragment.class);
    }


    /**
     * Attach method called when {@link Binding Bindings} are required to
     * be fulfilled for this instance of {@link ActivityStoryFragment}.
     * This method must be overridden, and contains the bindings necessary
     * to instantiate the instance.
     * 
     * @param linker The linker that will create all the (sub)-dependent
     *               bindings.
     *
     * @throws {@link InvalidBindingException} should any depedencies be missed,
     *          such that the {@link ActivityStoryFragment} cannot be
     *          injected.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The string keys are fully qualified type names. Moving or renaming a class, or changing
        // a field's type, must also change its key here, or linking cannot resolve the binding.
        // Provider keys inject a factory, so the fragment gets a new item on each get.
        workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        friendshipItemProvider = (Binding<Provider<FriendshipItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.FriendshipItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        statusPostItemProvider = (Binding<Provider<StatusPostItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.StatusPostItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        leaderboardItemProvider = (Binding<Provider<GroupLeaderboardItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupLeaderboardItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        photoDialogProvider = (Binding<Provider<PhotoDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PhotoDialog>", ActivityStoryFragment.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityStoryFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityStoryFragment.class, getClass().getClassLoader());
        likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", ActivityStoryFragment.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ActivityStoryFragment.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", ActivityStoryFragment.class, getClass().getClassLoader());
        // The members/ prefix requests injection of BaseFragment's fields rather than a provided
        // instance. This carries the superclass's own injected members along.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityStoryFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Provided the bindings and sub-bindings for the {@link ActivityStoryFragment}
     * instance, this method will provide back those bindings for the Dagger
     * framework for further use.
     * 
     * @param getBindings The set of {@link Binding Bindings} that may be
     *                    returned back to the framework for further use.
     * @param injectMembersBindings The set of {@link Binding Bindings} for the
     *                              child bindings.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding is listed as a members-injection dependency and none as a get dependency,
        // because the constructor takes no arguments.
        injectMembersBindings.add(workoutItemProvider);
        injectMembersBindings.add(friendshipItemProvider);
        injectMembersBindings.add(statusPostItemProvider);
        injectMembersBindings.add(leaderboardItemProvider);
        injectMembersBindings.add(photoDialogProvider);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(likeCommentHelper);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(supertype);
    }


    /**
     * Returns the fully constructed and properly injected representation of
     * an {@link ActivityStoryFragment} instance.
     */
    @Override
    public ActivityStoryFragment get() {
        // Builds the fragment with its empty @Inject constructor, then fills its fields. Nothing
        // is injected through constructor arguments.
        ActivityStoryFragment result = new ActivityStoryFragment();
        injectMembers(result);
        return result;
    }


    /**
     * Receives an injected {@link ActivityStoryFragment} instance and sets
     * any injected sub-dependencies.
     * 
     * @param object The {@link ActivityStoryFragment} requiring it's
     *               representative {@link Binding}'s members injected.
     */
    @Override
    public void injectMembers(ActivityStoryFragment object) {
        object.workoutItemProvider = workoutItemProvider.get();
        object.friendshipItemProvider = friendshipItemProvider.get();
        object.statusPostItemProvider = statusPostItemProvider.get();
        object.leaderboardItemProvider = leaderboardItemProvider.get();
        object.photoDialogProvider = photoDialogProvider.get();
        object.activityStoryManager = activityStoryManager.get();
        object.userManager = userManager.get();
        object.likeCommentHelper = likeCommentHelper.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.imageCache = imageCache.get();
        // Injects the fields declared in BaseFragment after this class's own. Without this call
        // those fields stay unset.
        supertype.injectMembers(object);
    }
}
