package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FriendChallengeJoinRouter>} implementation which satisfies dependencies
 * of instances of FriendChallengeJoinRouter, and understands from how to inject
 * into instances of FriendChallengeJoinRouter.
 *
 * Note that this is a private class - if your application code needs to obtain
 * a binding for this class, do not reference this class directly. Instead,
 * inject an instance of {@code Foo}, or equivalently, use
 * {@code Key.get(FriendChallengeJoinRouter.class)}.
 */
public final class FriendChallengeJoinRouter$$InjectAdapter extends Binding<FriendChallengeJoinRouter> {
  /**
   * One binding per injected field, plus one for the base router's members.
   */
  private Binding<Context> context;
  private Binding<UserManager> userManager;
  private Binding<GroupManager> groupManager;
  private Binding<GroupUserManager> groupUserManager;
  private Binding<DeepLinkRouter> supertype;

  /**
   * Creates a new binding to {@code FriendChallengeJoinRouter}, injecting 
   * to its constructor. Use this only if {@code FriendChallengeJoinRouter} has no accessible 
   * default no-arguments constructor.
   */
  public FriendChallengeJoinRouter$$InjectAdapter() {
    // False makes the binding unscoped, so each get() builds a new router.
    super("com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter", "members/com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter", false, FriendChallengeJoinRouter.class);
  }

  /**
   * Links this binding using the provided linker. This will
   * be invoked prior to {@link getDependencies} for all
   * required types and super/sub types of the type specified
   * by this binding.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The qualified key resolves only to the application Context, matching the ForApplication
    // field.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    groupManager = (Binding<GroupManager>)linker.requestBinding("com.ua.zenvenix.group.GroupManager", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    groupUserManager = (Binding<GroupUserManager>)linker.requestBinding("com.ua.zenvenix.group.user.GroupUserManager", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    // Requests DeepLinkRouter's member injection so the base-class fields are filled too.
    supertype = (Binding<DeepLinkRouter>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendChallengeJoinRouter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Add the binding's dependencies to the specified set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are member-injection dependencies. Construction uses the no-arg constructor and
    // needs none.
    injectMembersBindings.add(context);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(groupManager);
    injectMembersBindings.add(groupUserManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the value for the binding.
   */
  @Override public FriendChallengeJoinRouter get() {
    // The manager fields stay null until injectMembers runs below.
    FriendChallengeJoinRouter result = new FriendChallengeJoinRouter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the specified instance.
   */
  @Override public void injectMembers(FriendChallengeJoinRouter object) {
    object.context = context.get();
    object.userManager = userManager.get();
    object.groupManager = groupManager.get();
    object.groupUserManager = groupUserManager.get();
    // The base-class fields are injected after this class's four fields.
    supertype.injectMembers(object);
  }

}
