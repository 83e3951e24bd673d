/*
 * Dagger 1 binding that only injects fields into an existing FeedItem and never constructs one,
 * since FeedItem is abstract. attach resolves the five dependency bindings by key, getDependencies
 * reports them all as members-injection needs, and injectMembers copies each provided value into
 * the matching package-visible field. There is no supertype binding because FeedItem extends
 * Object directly. attach must run before injectMembers.
 */
package com.velvadex.android.activity.feed;

import android.content.res.Resources;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedItem$$InjectAdapter extends Binding<FeedItem> {
  private Binding<Resources> res;
  private Binding<UserManager> userManager;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<AnalyticsManager> analytics;
  private Binding<LikeCommentHelper> likeCommentHelper;

  public FeedItem$$InjectAdapter() {
    // The null provide key registers this binding for members injection only, so asking the graph
    // to provide a FeedItem cannot use it.
    super(null, "members/com.velvadex.android.activity.feed.FeedItem", false, FeedItem.class);
  }

  @Override
  public void attach(Linker linker) {
    res = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", FeedItem.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", FeedItem.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>)linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", FeedItem.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", FeedItem.class, getClass().getClassLoader());
    likeCommentHelper = (Binding<LikeCommentHelper>)linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", FeedItem.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings, because this binding never builds an instance.
    injectMembersBindings.add(res);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(likeCommentHelper);
  }

  @Override
  public void injectMembers(FeedItem object) {
    // The fields are assigned directly, so they must stay non-private in FeedItem.
    object.res = res.get();
    object.userManager = userManager.get();
    object.activityStoryManager = activityStoryManager.get();
    object.analytics = analytics.get();
    object.likeCommentHelper = likeCommentHelper.get();
  }

}
