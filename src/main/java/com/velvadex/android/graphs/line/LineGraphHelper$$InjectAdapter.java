/*
 * Builds LineGraphHelper instances and fills their injected fields, using Dagger's runtime
 * linking. attach must run first: it resolves one Binding per injected field and stores it here.
 * getDependencies then reports those bindings to the linker. get and injectMembers read them to
 * construct a helper and assign its fields.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and member-injects {@link LineGraphHelper}.
 */
public final class LineGraphHelper$$InjectAdapter extends Binding<LineGraphHelper> {
  /**
   * Each field holds the resolved binding for the helper field of the same name. All of them stay
   * null until attach runs, so get or injectMembers called before linking would fail.
   */
  private Binding<Context> context;
  private Binding<PremiumManager> premiumManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<Provider<LineGraphData.ElevationData>> elevationDataProvider;
  private Binding<Provider<LineGraphData.SpeedData>> speedDataProvider;
  private Binding<Provider<LineGraphData.HeartRateData>> heartRateDataProvider;
  private Binding<Provider<LineGraphData.PowerData>> powerDataProvider;
  private Binding<Provider<LineGraphData.CadenceData>> cadenceDataProvider;
  private Binding<CadenceFormat> cadenceFormat;
  private Binding<ElevationFormat> elevationFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<UserManager> userManager;
  private Binding<DurationFormat> durationFormat;
  private Binding<HeartRateZonesManager> heartRateZonesManager;

  public LineGraphHelper$$InjectAdapter() {
    super("com.velvadex.android.graphs.line.LineGraphHelper", "members/com.velvadex.android.graphs.line.LineGraphHelper", true, LineGraphHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the helper receives the context bound under
    // that qualifier rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", LineGraphHelper.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", LineGraphHelper.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", LineGraphHelper.class, getClass().getClassLoader());
    // The helper asks for a Provider of each data class rather than an instance. This lets
    // buildData and generateLineGraphDataForMvp call get() on it every time they need a data
    // object.
    elevationDataProvider = (Binding<Provider<LineGraphData.ElevationData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$ElevationData>", LineGraphHelper.class, getClass().getClassLoader());
    speedDataProvider = (Binding<Provider<LineGraphData.SpeedData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$SpeedData>", LineGraphHelper.class, getClass().getClassLoader());
    heartRateDataProvider = (Binding<Provider<LineGraphData.HeartRateData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$HeartRateData>", LineGraphHelper.class, getClass().getClassLoader());
    powerDataProvider = (Binding<Provider<LineGraphData.PowerData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$PowerData>", LineGraphHelper.class, getClass().getClassLoader());
    cadenceDataProvider = (Binding<Provider<LineGraphData.CadenceData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$CadenceData>", LineGraphHelper.class, getClass().getClassLoader());
    cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", LineGraphHelper.class, getClass().getClassLoader());
    elevationFormat = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", LineGraphHelper.class, getClass().getClassLoader());
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", LineGraphHelper.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", LineGraphHelper.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", LineGraphHelper.class, getClass().getClassLoader());
    heartRateZonesManager = (Binding<HeartRateZonesManager>) linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", LineGraphHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set because the helper receives all of them through
    // field injection. Its @Inject constructor takes no arguments, so nothing is added to
    // getBindings.
    injectMembersBindings.add(context);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(elevationDataProvider);
    injectMembersBindings.add(speedDataProvider);
    injectMembersBindings.add(heartRateDataProvider);
    injectMembersBindings.add(powerDataProvider);
    injectMembersBindings.add(cadenceDataProvider);
    injectMembersBindings.add(cadenceFormat);
    injectMembersBindings.add(elevationFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(heartRateZonesManager);
  }

  @Override
  public LineGraphHelper get() {
    // Construction and injection are split, so callers that already hold an instance can call
    // injectMembers alone.
    LineGraphHelper result = new LineGraphHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LineGraphHelper object) {
    // Each get() resolves its dependency when injection runs. None of the assignments depends on
    // another, so their order does not matter.
    object.context = context.get();
    object.premiumManager = premiumManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.elevationDataProvider = elevationDataProvider.get();
    object.speedDataProvider = speedDataProvider.get();
    object.heartRateDataProvider = heartRateDataProvider.get();
    object.powerDataProvider = powerDataProvider.get();
    object.cadenceDataProvider = cadenceDataProvider.get();
    object.cadenceFormat = cadenceFormat.get();
    object.elevationFormat = elevationFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.userManager = userManager.get();
    object.durationFormat = durationFormat.get();
    object.heartRateZonesManager = heartRateZonesManager.get();
  }
}
