package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FriendChallengeCreateRouter>} implementation which satisfies dependencies
 * of instances of FriendChallengeCreateRouter, and understands from how to inject
 * into instances of FriendChallengeCreateRouter.
 *
 * Note that this is a private class - if your application code needs to obtain
 * a binding for this class, do not reference this class directly. Instead,
 * inject an instance of {@code Foo}, or equivalently, use
 * {@code Key.get(FriendChallengeCreateRouter.class)}.
 */
public final class FriendChallengeCreateRouter$$InjectAdapter extends Binding<FriendChallengeCreateRouter> {
  /**
   * One binding per injected field, plus one for the base router's members.
   */
  private Binding<Context> context;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<DeepLinkRouter> supertype;

  /**
   * Creates a new binding to {@code FriendChallengeCreateRouter}, injecting 
   * to its constructor. Use this only if {@code FriendChallengeCreateRouter} has no accessible 
   * default no-arguments constructor.
   */
  public FriendChallengeCreateRouter$$InjectAdapter() {
    // False makes the binding unscoped, so each get() returns a new router.
    super("com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter", "members/com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter", false, FriendChallengeCreateRouter.class);
  }

  /**
   * Links this binding using the provided linker. This will
   * be invoked prior to {@link getDependencies} for all
   * required types and super/sub types of the type specified
   * by this binding.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key includes the ForApplication qualifier, so only the application-qualified Context
    // binding satisfies it, matching the annotated field.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", FriendChallengeCreateRouter.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", FriendChallengeCreateRouter.class, getClass().getClassLoader());
    // Requests DeepLinkRouter's member injection so the base-class fields are also filled on this
    // router.
    supertype = (Binding<DeepLinkRouter>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendChallengeCreateRouter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Add the binding's dependencies to the specified set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies, and the no-arg constructor needs none.
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the value for the binding.
   */
  @Override public FriendChallengeCreateRouter get() {
    // The fields are null until injectMembers runs below.
    FriendChallengeCreateRouter result = new FriendChallengeCreateRouter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the specified instance.
   */
  @Override public void injectMembers(FriendChallengeCreateRouter object) {
    object.context = context.get();
    object.activityTypeManager = activityTypeManager.get();
    // The base-class fields are injected after context and activityTypeManager.
    supertype.injectMembers(object);
  }

}
