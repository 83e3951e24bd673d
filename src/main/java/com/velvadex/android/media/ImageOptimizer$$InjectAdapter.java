/*
 * Provides ImageOptimizer to Dagger. attach looks up the application-qualified Context binding,
 * and get builds an ImageOptimizer through its no-argument constructor before injectMembers sets
 * its context field from that binding. attach must run before get or injectMembers, because
 * context is null until then.
 */
package com.velvadex.android.media;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ImageOptimizer$$InjectAdapter extends Binding<ImageOptimizer> {
  private Binding<Context> context;

  public ImageOptimizer$$InjectAdapter() {
    super("com.velvadex.android.media.ImageOptimizer", "members/com.velvadex.android.media.ImageOptimizer", false, ImageOptimizer.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ImageOptimizer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is reported only as a member-injection dependency, since the constructor takes no
    // arguments.
    injectMembersBindings.add(context);
  }

  @Override
  public ImageOptimizer get() {
    ImageOptimizer result = new ImageOptimizer();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ImageOptimizer object) {
    object.context = context.get();
  }

}
