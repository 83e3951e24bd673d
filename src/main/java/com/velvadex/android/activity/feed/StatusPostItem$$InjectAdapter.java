/*
 * Dagger binding for the status-post feed item. Its constructor takes no arguments, so the item
 * needs nothing to be built. Its fields need ImageCache plus whatever the FeedItem members binding
 * injects. get creates the item and injects it, setting imageCache first and then delegating to
 * the parent binding for the inherited fields.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.common.ImageCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StatusPostItem$$InjectAdapter extends Binding<StatusPostItem> {
  private Binding<ImageCache> imageCache;
  private Binding<FeedItem> supertype;

  public StatusPostItem$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.StatusPostItem", "members/com.velvadex.android.activity.feed.StatusPostItem", false, StatusPostItem.class);
  }

  @Override
  public void attach(Linker linker) {
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", StatusPostItem.class, getClass().getClassLoader());
    // The members/ key pulls in field injection for FeedItem, which this class extends.
    supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", StatusPostItem.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are members dependencies because the no-argument constructor needs nothing
    // resolved.
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StatusPostItem get() {
    StatusPostItem result = new StatusPostItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StatusPostItem object) {
    object.imageCache = imageCache.get();
    // The subclass field is set before the inherited fields, and both are done before get returns
    // the item.
    supertype.injectMembers(object);
  }
}
