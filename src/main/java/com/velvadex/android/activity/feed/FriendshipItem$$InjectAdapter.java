/*
 * Gives Dagger a way to create and field-inject a FriendshipItem. attach looks up bindings for
 * UserProfilePhotoManager, FriendshipManager and FeedItem's members binding. get builds a new item
 * with the no-argument constructor and then fills it through injectMembers. attach must run before
 * get or injectMembers, because until then the three binding fields are null.
 */
package com.velvadex.android.activity.feed;

import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FriendshipItem>} implementation which injects the members of FriendshipItem.
 */
public final class FriendshipItem$$InjectAdapter extends Binding<FriendshipItem> {
  private Binding<UserProfilePhotoManager> userProfilePictureManager;
  private Binding<FriendshipManager> friendshipManager;
  private Binding<FeedItem> supertype;

  public FriendshipItem$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, which matches get creating a fresh
    // FriendshipItem on each call.
    super("com.velvadex.android.activity.feed.FriendshipItem", "members/com.velvadex.android.activity.feed.FriendshipItem", false, FriendshipItem.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userProfilePictureManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", FriendshipItem.class, getClass().getClassLoader());
    friendshipManager = (Binding<FriendshipManager>) linker.requestBinding("com.ua.zenvenix.friendship.FriendshipManager", FriendshipItem.class, getClass().getClassLoader());
    supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", FriendshipItem.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are reported; getBindings is left untouched because
    // creation takes no constructor arguments.
    injectMembersBindings.add(userProfilePictureManager);
    injectMembersBindings.add(friendshipManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FriendshipItem get() {
    FriendshipItem result = new FriendshipItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FriendshipItem object) {
    object.userProfilePictureManager = userProfilePictureManager.get();
    object.friendshipManager = friendshipManager.get();
    // FeedItem's own fields are injected after this class's two fields are set.
    supertype.injectMembers(object);
  }
}
