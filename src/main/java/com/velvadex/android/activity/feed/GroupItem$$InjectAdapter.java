/*
 * Lets Dagger create and field-inject a GroupItem, using the same attach, get and injectMembers
 * sequence as the friendship adapter. Its one own dependency is GroupUserManager, plus FeedItem's
 * members binding. attach has to run before get or injectMembers, which otherwise read null
 * binding fields.
 */
package com.velvadex.android.activity.feed;

import com.ua.zenvenix.group.user.GroupUserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GroupItem>} implementation which injects the members of GroupItem.
 */
public final class GroupItem$$InjectAdapter extends Binding<GroupItem> {
  private Binding<GroupUserManager> groupUserManager;
  private Binding<FeedItem> supertype;

  public GroupItem$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.GroupItem", "members/com.velvadex.android.activity.feed.GroupItem", false, GroupItem.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    groupUserManager = (Binding<GroupUserManager>) linker.requestBinding("com.ua.zenvenix.group.user.GroupUserManager", GroupItem.class, getClass().getClassLoader());
    supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", GroupItem.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(groupUserManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GroupItem get() {
    // The plain constructor is called directly, and all fields are then set through injectMembers.
    GroupItem result = new GroupItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GroupItem object) {
    object.groupUserManager = groupUserManager.get();
    // FeedItem's inherited fields are filled last, after groupUserManager.
    supertype.injectMembers(object);
  }
}
