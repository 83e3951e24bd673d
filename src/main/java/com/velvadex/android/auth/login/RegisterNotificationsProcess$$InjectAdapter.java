/*
 * Dagger binding for RegisterNotificationsProcess that supplies three fields: the application
 * Context, NotificationRegistrationManager and GcmManager. attach requests each binding by key,
 * getDependencies lists all three as members-injection dependencies, and get builds a new instance
 * and assigns the fields. The linker must call attach before any get or injectMembers.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("all")
public final class RegisterNotificationsProcess$$InjectAdapter extends Binding<RegisterNotificationsProcess> {

  private Binding<Context> context;
  private Binding<NotificationRegistrationManager> notificationRegistrationManager;
  private Binding<GcmManager> gcmManager;

  public RegisterNotificationsProcess$$InjectAdapter() {
    // The third argument is false, so the binding is not a singleton and each get returns a new
    // object.
    super("com.velvadex.android.auth.login.RegisterNotificationsProcess", "members/com.velvadex.android.auth.login.RegisterNotificationsProcess", false, RegisterNotificationsProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier prefix, so only a Context bound with that
    // qualifier satisfies it. A plain Context binding would not match.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RegisterNotificationsProcess.class, getClass().getClassLoader());
    notificationRegistrationManager = (Binding<NotificationRegistrationManager>) linker.requestBinding("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", RegisterNotificationsProcess.class, getClass().getClassLoader());
    gcmManager = (Binding<GcmManager>) linker.requestBinding("com.ua.zenvenix.internal.gcm.GcmManager", RegisterNotificationsProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set, because the class is built with a
    // no-argument constructor and gets its values through fields, not constructor parameters.
    injectMembersBindings.add(context);
    injectMembersBindings.add(notificationRegistrationManager);
    injectMembersBindings.add(gcmManager);
  }

  @Override
  public RegisterNotificationsProcess get() {
    RegisterNotificationsProcess result = new RegisterNotificationsProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterNotificationsProcess object) {
      // The fields are package-private in the target class, which lets this adapter in the same
      // package assign them directly.
      object.context = context.get();
      object.notificationRegistrationManager = notificationRegistrationManager.get();
      object.gcmManager = gcmManager.get();
  }
}
