/*
 * Lets the dependency injector obtain KeyboardLayoutAdjustment. There is nothing to link, so get
 * builds a new instance with the no-argument constructor each time it is called.
 */
package com.velvadex.android.common;

import dagger.internal.Binding;

/**
 * A {@code Binding<KeyboardLayoutAdjustment>} which can inject members.
 */
@SuppressWarnings("all")
public final class KeyboardLayoutAdjustment$$InjectAdapter extends Binding<KeyboardLayoutAdjustment> {

  public KeyboardLayoutAdjustment$$InjectAdapter() {
    super("com.velvadex.android.common.KeyboardLayoutAdjustment", "members/com.velvadex.android.common.KeyboardLayoutAdjustment", false, KeyboardLayoutAdjustment.class);
  }

  @Override
  public KeyboardLayoutAdjustment get() {
    KeyboardLayoutAdjustment result = new KeyboardLayoutAdjustment();
    return result;
  }

}
