/*
 * Supplies Dagger with the wiring for MediaUploadManager. The linker first calls attach to resolve
 * one binding per injected field, the graph reads getDependencies for checks such as cycle
 * detection, and get or injectMembers then copy each binding's value into the matching
 * package-visible field of the manager. The binding fields stay null until attach has run, so get
 * and injectMembers depend on attach having been called first.
 */
package com.velvadex.android.media;

import android.content.Context;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

public final class MediaUploadManager$$InjectAdapter extends Binding<MediaUploadManager>
{
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<FilemobileCredentialManager> filemobileCredentialManager;
  private Binding<ImageOptimizer> imageOptimizer;
  private Binding<OkHttpClient> okHttpClient;
  private Binding<RequestHeadersConfig> requestHeadersConfig;
  private Binding<CustomUrlBuilder> urlBuilder;
  private Binding<UserManager> userManager;

  public MediaUploadManager$$InjectAdapter()
  {
    // Passes the provide key, the members key (the class name prefixed with members/), true to
    // mark the binding as a singleton as @Singleton on the class requires, and the class that
    // needs these bindings.
    super("com.velvadex.android.media.MediaUploadManager", "members/com.velvadex.android.media.MediaUploadManager", true, MediaUploadManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    // The key carries the ForApplication qualifier, so only a Context bound under that qualifier
    // satisfies it, as the qualified field in the manager expects.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", MediaUploadManager.class, getClass().getClassLoader());
    requestHeadersConfig = (Binding<RequestHeadersConfig>)linker.requestBinding("com.ua.zenvenix.internal.RequestHeadersConfig", MediaUploadManager.class, getClass().getClassLoader());
    okHttpClient = (Binding<OkHttpClient>)linker.requestBinding("okhttp3.OkHttpClient", MediaUploadManager.class, getClass().getClassLoader());
    urlBuilder = (Binding<CustomUrlBuilder>)linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", MediaUploadManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", MediaUploadManager.class, getClass().getClassLoader());
    filemobileCredentialManager = (Binding<FilemobileCredentialManager>)linker.requestBinding("com.ua.zenvenix.authentication.FilemobileCredentialManager", MediaUploadManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", MediaUploadManager.class, getClass().getClassLoader());
    imageOptimizer = (Binding<ImageOptimizer>)linker.requestBinding("com.velvadex.android.media.ImageOptimizer", MediaUploadManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All eight go into the members-injection set and none into the get set, because the manager
    // receives its dependencies through fields rather than constructor parameters.
    injectMembersBindings.add(context);
    injectMembersBindings.add(requestHeadersConfig);
    injectMembersBindings.add(okHttpClient);
    injectMembersBindings.add(urlBuilder);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(filemobileCredentialManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(imageOptimizer);
  }

  public MediaUploadManager get()
  {
    // Builds with the no-argument constructor and then fills the fields; the instance is complete
    // only once injectMembers returns.
    MediaUploadManager result = new MediaUploadManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MediaUploadManager object)
  {
    object.context = context.get();
    object.requestHeadersConfig = requestHeadersConfig.get();
    object.okHttpClient = okHttpClient.get();
    object.urlBuilder = urlBuilder.get();
    object.userManager = userManager.get();
    object.filemobileCredentialManager = filemobileCredentialManager.get();
    object.eventBus = eventBus.get();
    object.imageOptimizer = imageOptimizer.get();
  }
}
