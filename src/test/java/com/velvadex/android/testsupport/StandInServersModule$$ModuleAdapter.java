package com.velvadex.android.testsupport;

import dagger.internal.ModuleAdapter;

/**
 * The adapter Dagger loads for {@link StandInServersModule}, written by hand as the app's are.
 */
public final class StandInServersModule$$ModuleAdapter extends ModuleAdapter<StandInServersModule> {
  private static final String[] INJECTS = {
      "members/com.velvadex.android.testsupport.StandInServersApplication",
      "com.fennora.identity.sdk.UacfIdentitySdk",
      "members/com.velvadex.android.auth.login.UserLoginProcess",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public StandInServersModule$$ModuleAdapter() {
    super(StandInServersModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public StandInServersModule newModule() {
    return new StandInServersModule();
  }
}
