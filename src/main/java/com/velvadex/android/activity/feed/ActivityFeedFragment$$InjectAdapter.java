/*
 * Supplies Dagger with the binding for ActivityFeedFragment. attach looks up one binding for each
 * injected field, plus the members binding of BaseFragment. getDependencies reports all of them as
 * members-injection dependencies. get builds a fragment with the no-arg constructor and then fills
 * it through injectMembers. attach must run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityFeedFragment$$InjectAdapter extends Binding<ActivityFeedFragment> {
  private Binding<Context> context;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<PublisherAdController> publisherAdController;
  private Binding<BaseFragment> supertype;

  public ActivityFeedFragment$$InjectAdapter() {
    // The provide key and the members key both name ActivityFeedFragment, and false marks the
    // binding as not a singleton, so each get call returns a new fragment.
    super("com.velvadex.android.activity.feed.ActivityFeedFragment", "members/com.velvadex.android.activity.feed.ActivityFeedFragment", false, ActivityFeedFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so the field receives the Context bound for the
    // activity rather than an unqualified Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ActivityFeedFragment.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityFeedFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ActivityFeedFragment.class, getClass().getClassLoader());
    publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", ActivityFeedFragment.class, getClass().getClassLoader());
    // The members/ key asks for BaseFragment's field injector, not an instance. The false flag
    // lets linking succeed even if BaseFragment declares no injectable members.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityFeedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(publisherAdController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivityFeedFragment get() {
    ActivityFeedFragment result = new ActivityFeedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityFeedFragment object) {
    object.context = context.get();
    object.activityStoryManager = activityStoryManager.get();
    object.featureChecker = featureChecker.get();
    object.publisherAdController = publisherAdController.get();
    // Superclass fields are filled only after this class's own four fields are set.
    supertype.injectMembers(object);
  }
}
