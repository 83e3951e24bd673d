/*
 * Gives Dagger a binding that builds a UserGearFragment and fills its injected fields. attach
 * looks up one binding per field plus one for BaseFragment's members, and must run before get or
 * injectMembers, since those read the fields it sets. getDependencies reports those same bindings
 * to the graph. get creates the fragment with its no-argument constructor and hands it to
 * injectMembers. injectMembers sets this class's fields first and then lets the BaseFragment
 * binding inject the inherited ones.
 */
package com.velvadex.android.gear;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<UserGearFragment>} implementation which satisfies 
 * Dagger's required API surface.
 */
public final class UserGearFragment$$InjectAdapter extends Binding<UserGearFragment> {
  private Binding<GearManager> gearManager;
  private Binding<UserManager> userManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<ImageCache> imageCache;
  private Binding<BaseFragment> supertype;

  /**
   * The first key serves requests for instances, the "members/" key serves field-only injection,
   * and false marks the binding as not a singleton, so each get builds a new fragment.
   */
  public UserGearFragment$$InjectAdapter() {
    super("com.velvadex.android.gear.UserGearFragment", "members/com.velvadex.android.gear.UserGearFragment", false, UserGearFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the type's fully qualified name and names UserGearFragment as the
    // requester, so a missing binding can be traced back to this fragment.
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", UserGearFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UserGearFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", UserGearFragment.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", UserGearFragment.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", UserGearFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", UserGearFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UserGearFragment.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", UserGearFragment.class, getClass().getClassLoader());
    // The "members/" key and the two extra arguments make this a request for BaseFragment's field
    // injection rather than for a provider of BaseFragment instances.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", UserGearFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because the
    // fragment is built with a no-argument constructor and receives all its dependencies through
    // fields.
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserGearFragment get() {
    UserGearFragment result = new UserGearFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserGearFragment object) {
    // Direct assignment works because the fragment's fields have package access and this adapter
    // sits in the same package.
    object.gearManager = gearManager.get();
    object.userManager = userManager.get();
    object.premiumManager = premiumManager.get();
    object.systemFeatures = systemFeatures.get();
    object.gearSettingsDao = gearSettingsDao.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.imageCache = imageCache.get();
    // Inherited fields are injected last, after all eight of this class's own fields are set.
    supertype.injectMembers(object);
  }

}
