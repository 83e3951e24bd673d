package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FeedStoryItemRouter>} implementation which satisfies dependencies
 * of instances of FeedStoryItemRouter, and understands from how to inject
 * into instances of FeedStoryItemRouter.
 *
 * Note that this is a private class - if your application code needs to obtain
 * a binding for this class, do not reference this class directly. Instead,
 * inject an instance of {@code Foo}, or equivalently, use
 * {@code Key.get(FeedStoryItemRouter.class)}.
 */
public final class FeedStoryItemRouter$$InjectAdapter extends Binding<FeedStoryItemRouter> {
  /**
   * One binding per injected field, plus one for the base router's own members.
   */
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<DeepLinkRouter> supertype;

  /**
   * Creates a new binding to {@code FeedStoryItemRouter}, injecting 
   * to its constructor. Use this only if {@code FeedStoryItemRouter} has no accessible 
   * default no-arguments constructor.
   */
  public FeedStoryItemRouter$$InjectAdapter() {
    // The first key provides the router itself and the second injects its members. False makes it
    // unscoped, so each get() builds a new router.
    super("com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter", "members/com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter", false, FeedStoryItemRouter.class);
  }

  /**
   * Links this binding using the provided linker. This will
   * be invoked prior to {@link getDependencies} for all
   * required types and super/sub types of the type specified
   * by this binding.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    activityStoryManager = (Binding<ActivityStoryManager>)linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", FeedStoryItemRouter.class, getClass().getClassLoader());
    // Asks only for DeepLinkRouter's member injection, so fields declared in the base class are
    // filled on this router too.
    supertype = (Binding<DeepLinkRouter>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FeedStoryItemRouter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Add the binding's dependencies to the specified set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies. Construction needs none, so getBindings
    // stays empty.
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the value for the binding.
   */
  @Override public FeedStoryItemRouter get() {
    FeedStoryItemRouter result = new FeedStoryItemRouter();
    // The no-arg constructor leaves activityStoryManager null until this call.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the specified instance.
   */
  @Override public void injectMembers(FeedStoryItemRouter object) {
    object.activityStoryManager = activityStoryManager.get();
    // The base-class fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
