/*
 * Supplies BellIconManager instances to the Dagger 1 object graph by field injection. The linker
 * first calls attach, which resolves one binding per injected field by its string key.
 * getDependencies then reports those bindings so the graph can check and link them. get builds a
 * manager with the no-argument constructor and fills its fields through injectMembers.
 */
package com.velvadex.android.activity.notifications;

import android.content.Context;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BellIconManager$$InjectAdapter extends Binding<BellIconManager> {
  /**
   * Each of these fields stays null until attach runs, so get and injectMembers depend on attach
   * having been called first.
   */
  private Binding<Context> context;
  private Binding<NotificationsPendingCountCache> notificationsPendingCountCache;
  private Binding<EventBus> eventBus;
  private Binding<NotificationInboxManager> notificationInboxManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<NotificationInboxTrackerManager> notificationInboxTrackerManager;
  
  public BellIconManager$$InjectAdapter() {
    // The two keys name the class for provision and for members injection, and false marks the
    // binding as not a singleton, so each get call yields a new manager. The class object is
    // recorded as the requester.
    super("com.velvadex.android.activity.notifications.BellIconManager", "members/com.velvadex.android.activity.notifications.BellIconManager", false, BellIconManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Only the Context key carries the ForApplication qualifier, matching the annotation on the
    // target field, so the application-qualified Context is the one bound here.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BellIconManager.class, getClass().getClassLoader());
    notificationsPendingCountCache = (Binding<NotificationsPendingCountCache>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationsPendingCountCache", BellIconManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", BellIconManager.class, getClass().getClassLoader());
    notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", BellIconManager.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", BellIconManager.class, getClass().getClassLoader());
    notificationInboxTrackerManager = (Binding<NotificationInboxTrackerManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxTrackerManager", BellIconManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members-injection set and none into getBindings, because
    // constructing the manager takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(notificationsPendingCountCache);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(notificationInboxManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(notificationInboxTrackerManager);
  }

  @Override
  public BellIconManager get() {
    BellIconManager result = new BellIconManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BellIconManager object) {
    // The fields are assigned directly, which works because the target fields are package-private
    // and in the same package.
    object.context = context.get();
    object.notificationsPendingCountCache = notificationsPendingCountCache.get();
    object.eventBus = eventBus.get();
    object.notificationInboxManager = notificationInboxManager.get();
    object.featureChecker = featureChecker.get();
    object.notificationInboxTrackerManager = notificationInboxTrackerManager.get();
  }
}
