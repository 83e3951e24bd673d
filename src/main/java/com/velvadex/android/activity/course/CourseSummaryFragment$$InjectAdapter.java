/*
 * Supplies Dagger with a binding that builds CourseSummaryFragment and fills its eleven injected
 * fields plus those of BaseFragment. attach looks up a binding for each dependency by its key
 * string through the Linker, getDependencies reports those bindings back so the graph can link and
 * check them, and get or injectMembers pulls an instance from each one and assigns it to the
 * fragment's package-visible field. attach has to run before get or injectMembers, because every
 * binding field is null until then. The BaseFragment members binding runs last, after the subclass
 * fields are set.
 */
package com.velvadex.android.activity.course;

import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.NameFormat;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CourseSummaryFragment$$InjectAdapter extends Binding<CourseSummaryFragment> {
  private Binding<RoutePlugin> routePlugin;
  private Binding<PoiPlugin> poiPlugin;
  private Binding<AwardImageResolver> awardImageResolver;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<ElevationFormat> elevationFormat;
  private Binding<NameFormat> nameFormat;
  private Binding<CourseGraphFragment> elevationGraphFragment;
  private Binding<UserProfilePhotoManager> userProfilePhotoManager;
  private Binding<ImageCache> imageCache;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  /**
   * Injects the fields declared on BaseFragment; it does not create a BaseFragment.
   */
  private Binding<BaseFragment> supertype;

  public CourseSummaryFragment$$InjectAdapter() {
    // The first key lets callers ask for a whole fragment, and the "members/" key lets them inject
    // an existing one; false means not a singleton, so every get builds a new fragment.
    super("com.velvadex.android.activity.course.CourseSummaryFragment", "members/com.velvadex.android.activity.course.CourseSummaryFragment", false, CourseSummaryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names with no qualifier, so each resolves to whatever the
    // object graph binds for that type.
    routePlugin = (Binding<RoutePlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.RoutePlugin", CourseSummaryFragment.class, getClass().getClassLoader());
    poiPlugin = (Binding<PoiPlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.PoiPlugin", CourseSummaryFragment.class, getClass().getClassLoader());
    awardImageResolver = (Binding<AwardImageResolver>) linker.requestBinding("com.velvadex.android.activity.components.AwardImageResolver", CourseSummaryFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    elevationFormat = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    nameFormat = (Binding<NameFormat>) linker.requestBinding("com.velvadex.android.activity.format.NameFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    elevationGraphFragment = (Binding<CourseGraphFragment>) linker.requestBinding("com.velvadex.android.graphs.line.CourseGraphFragment", CourseSummaryFragment.class, getClass().getClassLoader());
    userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", CourseSummaryFragment.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", CourseSummaryFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", CourseSummaryFragment.class, getClass().getClassLoader());
    // The "members/" prefix requests BaseFragment's field injector; the trailing flags let the
    // superclass resolve even if it declares no injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CourseSummaryFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into the members set and none into getBindings, since the fragment is
   * built with its no-argument constructor and needs nothing at construction.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(routePlugin);
    injectMembersBindings.add(poiPlugin);
    injectMembersBindings.add(awardImageResolver);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(elevationFormat);
    injectMembersBindings.add(nameFormat);
    injectMembersBindings.add(elevationGraphFragment);
    injectMembersBindings.add(userProfilePhotoManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseSummaryFragment get() {
    // Android fragments need a public no-argument constructor, so construction and injection are
    // separate steps.
    CourseSummaryFragment result = new CourseSummaryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseSummaryFragment object) {
    // The fields are assigned in declaration order; each is ready once injectMembers returns,
    // before any lifecycle callback reads it.
    object.routePlugin = routePlugin.get();
    object.poiPlugin = poiPlugin.get();
    object.awardImageResolver = awardImageResolver.get();
    object.distanceFormat = distanceFormat.get();
    object.durationFormat = durationFormat.get();
    object.elevationFormat = elevationFormat.get();
    object.nameFormat = nameFormat.get();
    object.elevationGraphFragment = elevationGraphFragment.get();
    object.userProfilePhotoManager = userProfilePhotoManager.get();
    object.imageCache = imageCache.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    // Superclass fields are injected after the subclass fields, so BaseFragment's injected state
    // is set only at this point.
    supertype.injectMembers(object);
  }
}
