/*
 * Supplies UaExceptionHandler to the Dagger 1 graph through constructor injection. attach resolves
 * the ForApplication-qualified Context, getDependencies lists it among the get dependencies, and
 * get passes its value to the constructor.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for class {@code UaExceptionHandler}.
 */
public final class UaExceptionHandler$$InjectAdapter extends Binding<UaExceptionHandler> {

  private Binding<Context> context;

  public UaExceptionHandler$$InjectAdapter() {
    // true is the singleton flag, matching the Singleton annotation. No injectMembers override
    // exists because nothing is field-injected.
    super("com.velvadex.android.common.UaExceptionHandler",
        "members/com.velvadex.android.common.UaExceptionHandler", true, UaExceptionHandler.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UaExceptionHandler.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override public UaExceptionHandler get() {
    UaExceptionHandler result = new UaExceptionHandler(context.get());
    return result;
  }

}
