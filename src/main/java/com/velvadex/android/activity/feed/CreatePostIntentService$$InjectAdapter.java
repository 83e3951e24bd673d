/*
 * Dagger 1 binding that creates a CreatePostIntentService and fills its injected fields through
 * the linker. attach looks up a binding for each of the four fields, plus a members-only binding
 * for PhotoUploadIntentService, and getDependencies reports all five so the graph can be checked.
 * get constructs the service and hands it to injectMembers, which sets this class's fields and
 * then lets the superclass binding inject the inherited ones. attach must run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.config.AppConfig;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CreatePostIntentService$$InjectAdapter extends Binding<CreatePostIntentService> {
  private Binding<Context> appContext;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<UserManager> userManager;
  private Binding<AppConfig> appConfig;
  private Binding<PhotoUploadIntentService> supertype;

  public CreatePostIntentService$$InjectAdapter() {
    // The provide key and members key are both registered, and the false singleton flag means each
    // get call builds a new service instance.
    super("com.velvadex.android.activity.feed.CreatePostIntentService", "members/com.velvadex.android.activity.feed.CreatePostIntentService", false, CreatePostIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so this resolves to the application-level
    // Context binding rather than an unqualified one.
    appContext = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", CreatePostIntentService.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>)linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", CreatePostIntentService.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CreatePostIntentService.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>)linker.requestBinding("com.velvadex.android.config.AppConfig", CreatePostIntentService.class, getClass().getClassLoader());
    // The members/ key only requests field injection for the superclass, because the subclass
    // constructor has already built the object.
    supertype = (Binding<PhotoUploadIntentService>)linker.requestBinding("members/com.velvadex.android.activity.PhotoUploadIntentService", CreatePostIntentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreatePostIntentService get() {
    CreatePostIntentService result = new CreatePostIntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreatePostIntentService object) {
    object.appContext = appContext.get();
    object.activityStoryManager = activityStoryManager.get();
    object.userManager = userManager.get();
    object.appConfig = appConfig.get();
    // Inherited fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
