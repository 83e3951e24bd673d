/*
 * Dagger binding that creates UaJblHeartRateDeviceWrapper with its no-argument constructor, then
 * injects members through the binding for HeartRateDeviceWrapper members. attach must run before
 * get or injectMembers, because supertype stays null until the linker supplies it.
 */
package com.velvadex.android.device;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UaJblHeartRateDeviceWrapper$$InjectAdapter extends Binding<UaJblHeartRateDeviceWrapper> {
  private Binding<HeartRateDeviceWrapper> supertype;

  public UaJblHeartRateDeviceWrapper$$InjectAdapter() {
    super("com.velvadex.android.device.UaJblHeartRateDeviceWrapper", "members/com.velvadex.android.device.UaJblHeartRateDeviceWrapper", false, UaJblHeartRateDeviceWrapper.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<HeartRateDeviceWrapper>)linker.requestBinding("members/com.velvadex.android.device.HeartRateDeviceWrapper", UaJblHeartRateDeviceWrapper.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency, since it only fills in the inherited fields and
    // never provides an instance.
    injectMembersBindings.add(supertype);
  }

  @Override
  public UaJblHeartRateDeviceWrapper get() {
    UaJblHeartRateDeviceWrapper result = new UaJblHeartRateDeviceWrapper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UaJblHeartRateDeviceWrapper object) {
    supertype.injectMembers(object);
  }

}
