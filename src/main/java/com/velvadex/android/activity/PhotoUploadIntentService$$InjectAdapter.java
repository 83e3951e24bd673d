/*
 * Dagger binding that only injects fields into a PhotoUploadIntentService; it never constructs
 * one. attach requests the upload manager, the system NotificationManager, and the members binding
 * of BaseIntentService. getDependencies reports all three as field-injection dependencies.
 * injectMembers sets this class's two fields and then passes the object to the superclass binding,
 * so attach must run before it.
 */
package com.velvadex.android.activity;

import android.app.NotificationManager;

import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.media.MediaUploadManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PhotoUploadIntentService>} for Dagger.
 * It provides an implementation of the {@code injectMembers(T)} method for the 
 * PhotoUploadIntentService class, injecting its field dependencies.
 *
 */
public final class PhotoUploadIntentService$$InjectAdapter extends Binding<PhotoUploadIntentService> {
  private Binding<MediaUploadManager> mediaUploadManager;
  private Binding<NotificationManager> notificationManager;
  private Binding<BaseIntentService> supertype;

  public PhotoUploadIntentService$$InjectAdapter() {
    // The null provide key means this type can be reached only through its "members/" key, and
    // this class defines no get to build one.
    super(null, "members/com.velvadex.android.activity.PhotoUploadIntentService", false, PhotoUploadIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    mediaUploadManager = (Binding<MediaUploadManager>) linker.requestBinding("com.velvadex.android.media.MediaUploadManager", PhotoUploadIntentService.class, getClass().getClassLoader());
    notificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", PhotoUploadIntentService.class, getClass().getClassLoader());
    // The false flag accepts a BaseIntentService with no injected fields.
    supertype = (Binding<BaseIntentService>) linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", PhotoUploadIntentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // None of these go into getBindings, because this binding constructs nothing.
    injectMembersBindings.add(mediaUploadManager);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PhotoUploadIntentService object) {
    object.mediaUploadManager = mediaUploadManager.get();
    object.notificationManager = notificationManager.get();
    // This class's fields are set before the superclass is injected.
    supertype.injectMembers(object);
  }

}
