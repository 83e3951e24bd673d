/*
 * Dagger binding for AwardImageResolver, keyed by its class name; get returns a fresh instance
 * from the no-argument constructor on every call.
 */
package com.velvadex.android.activity.components;

import dagger.internal.Binding;

/**
 *  Dagger generated binding for injecting AwardImageResolver.
 */
@SuppressWarnings("unused")
public final class AwardImageResolver$$InjectAdapter extends Binding<AwardImageResolver> {

  public AwardImageResolver$$InjectAdapter() {
    super("com.velvadex.android.activity.components.AwardImageResolver", "members/com.velvadex.android.activity.components.AwardImageResolver", false, AwardImageResolver.class);
  }

  @Override
  public AwardImageResolver get() {
    AwardImageResolver result = new AwardImageResolver();
    return result;
  }
}
