package com.velvadex.android.activity.feed;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation which will inject the eligible members of its
 * targets {@link javax.inject.Inject} annotated constructors, methods and fields.  If a target
 * has synthetic fields supporting reflection type injection from a subclass, that injection will
 * also be performed after the injection of members on the target.
 *
 * @generated
 */
public final class FeedRecyclerAdapter$$InjectAdapter extends Binding<FeedRecyclerAdapter> {
  private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
  private Binding<Provider<FriendshipItem>> friendshipItemProvider;
  private Binding<Provider<SuggestedFriendsItem>> suggestedFriendsItemProvider;
  private Binding<Provider<AdItem>> adItemProvider;
  private Binding<Provider<StatusPostItem>> statusPostItemProvider;
  private Binding<Provider<GroupItem>> groupItemProvider;
  private Binding<Provider<GroupLeaderboardItem>> groupLeaderboardItemProvider;
  private Binding<Provider<ProductCarouselItem>> productCarouselItemProvider;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<ImageCache> imageCache;
  private Binding<AppConfig> appConfig;
  private Binding<BaseRecyclerAdapter> supertype;

  public FeedRecyclerAdapter$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.FeedRecyclerAdapter", "members/com.velvadex.android.activity.feed.FeedRecyclerAdapter", false, FeedRecyclerAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    friendshipItemProvider = (Binding<Provider<FriendshipItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.FriendshipItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    suggestedFriendsItemProvider = (Binding<Provider<SuggestedFriendsItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedFriendsItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    adItemProvider = (Binding<Provider<AdItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.AdItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    statusPostItemProvider = (Binding<Provider<StatusPostItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.StatusPostItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    groupItemProvider = (Binding<Provider<GroupItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    groupLeaderboardItemProvider = (Binding<Provider<GroupLeaderboardItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupLeaderboardItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    productCarouselItemProvider = (Binding<Provider<ProductCarouselItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.ProductCarouselItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", FeedRecyclerAdapter.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", FeedRecyclerAdapter.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", FeedRecyclerAdapter.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", FeedRecyclerAdapter.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", FeedRecyclerAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", FeedRecyclerAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve a list of all
   * bindings/providers that could be injected using members injection
   * ({@code inject = true}) that are requested by the explicit dependencies
   * and implicit supertypes of the binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(workoutItemProvider);
    injectMembersBindings.add(friendshipItemProvider);
    injectMembersBindings.add(suggestedFriendsItemProvider);
    injectMembersBindings.add(adItemProvider);
    injectMembersBindings.add(statusPostItemProvider);
    injectMembersBindings.add(groupItemProvider);
    injectMembersBindings.add(groupLeaderboardItemProvider);
    injectMembersBindings.add(productCarouselItemProvider);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedRecyclerAdapter get() {
    FeedRecyclerAdapter result = new FeedRecyclerAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedRecyclerAdapter object) {
    object.workoutItemProvider = workoutItemProvider.get();
    object.friendshipItemProvider = friendshipItemProvider.get();
    object.suggestedFriendsItemProvider = suggestedFriendsItemProvider.get();
    object.adItemProvider = adItemProvider.get();
    object.statusPostItemProvider = statusPostItemProvider.get();
    object.groupItemProvider = groupItemProvider.get();
    object.groupLeaderboardItemProvider = groupLeaderboardItemProvider.get();
    object.productCarouselItemProvider = productCarouselItemProvider.get();
    object.activityStoryManager = activityStoryManager.get();
    object.premiumManager = premiumManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.imageCache = imageCache.get();
    object.appConfig = appConfig.get();
    supertype.injectMembers(object);
  }

}
