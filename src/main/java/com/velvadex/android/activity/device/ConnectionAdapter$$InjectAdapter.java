/*
 * Creates and fills ConnectionAdapter instances for a Dagger 1 object graph. attach asks the
 * Linker for one binding per injected field, plus a members-only binding for BaseRecyclerAdapter.
 * getDependencies reports all of them as member-injection dependencies. get builds an adapter with
 * the no-arg constructor and passes it to injectMembers, which sets the five fields and then lets
 * the supertype binding inject the inherited members. attach must run before get or injectMembers,
 * because every binding field is null until then.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} subclass for {@link ConnectionAdapter}.
 */
public final class ConnectionAdapter$$InjectAdapter extends Binding<ConnectionAdapter> {

  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<UserManager> userManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<BaseRecyclerAdapter> supertype;

  public ConnectionAdapter$$InjectAdapter() {
    // The first key provides new instances and the "members/" key injects existing ones. Both
    // strings must match ConnectionAdapter's full class name for the Linker to find this binding.
    super("com.velvadex.android.activity.device.ConnectionAdapter", "members/com.velvadex.android.activity.device.ConnectionAdapter", false, ConnectionAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", ConnectionAdapter.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", ConnectionAdapter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ConnectionAdapter.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ConnectionAdapter.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.externalsync.shealth.SHealthConnectManager", ConnectionAdapter.class, getClass().getClassLoader());
    // Requested by its "members/" key, so it only injects inherited fields. BaseRecyclerAdapter is
    // never constructed through this binding, and only this request passes the two extra flags.
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", ConnectionAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the member-injection set and none into getBindings, because
    // ConnectionAdapter's constructor takes no injected arguments.
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConnectionAdapter get() {
    ConnectionAdapter result = new ConnectionAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConnectionAdapter object) {
    // Direct field writes work because ConnectionAdapter declares these fields package-private in
    // this same package.
    object.hwSensorController = hwSensorController.get();
    object.hwSensorManager = hwSensorManager.get();
    object.userManager = userManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    // Runs after the subclass fields are set, so the inherited members are injected last.
    supertype.injectMembers(object);
  }

}
