package com.velvadex.android.rollout;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.util.Set;

/**
 * A Binding&lt;RolloutManager> implementation which uses constructor
 * injection to create instances of RolloutManager.
 */
public final class RolloutManager$$InjectAdapter extends Binding<RolloutManager> {
  private Binding<UacfVariantSdk> uacfVariantSdk;

  /**
   * Creates a new binding to RolloutManager members.
   */
  public RolloutManager$$InjectAdapter() {
    // In this binding, the provide key and the members key both name RolloutManager. False marks
    // it as not a singleton, so every get() builds a new instance.
    super("com.velvadex.android.rollout.RolloutManager", "members/com.velvadex.android.rollout.RolloutManager", false, RolloutManager.class);
  }

  /**
   * Links rolloutManager binding with its dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // The key string must exactly match the UacfVariantSdk binding's key, or linking fails.
    uacfVariantSdk = (Binding<UacfVariantSdk>)linker.requestBinding("io.uacf.rollouts.sdk.UacfVariantSdk", RolloutManager.class, getClass().getClassLoader());
  }

  /**
   * Add rolloutManager binding's dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The SDK is a constructor argument used in get(), so it is listed as a get binding and not as
    // a members binding.
    getBindings.add(uacfVariantSdk);
  }

  /**
   * Returns a new RolloutManager built with its injected constructor parameters.
   */
  @Override
  public RolloutManager get() {
    // attach() must have run first. Until then uacfVariantSdk is null.
    RolloutManager result = new RolloutManager(uacfVariantSdk.get());
    return result;
  }

}
