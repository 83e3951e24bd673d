/*
 * Supplies WorkoutDetailController instances for Dagger's runtime injection and fills an existing
 * controller's injected fields. The Linker first calls attach, which resolves one Binding per
 * dependency key and keeps it in a field. getDependencies then reports those bindings so the graph
 * can be validated. get and injectMembers copy each binding's current value into the matching
 * controller field. The call order matters: attach must run before get or injectMembers, or every
 * binding field is still null and the first get() call throws a NullPointerException.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dependency injection adapter for the {@link com.velvadex.android.workout.WorkoutDetailController}
 */
public final class WorkoutDetailController$$InjectAdapter extends Binding<WorkoutDetailController> {
	/**
	 * Resolved from the key qualified with ForApplication, so it holds the application-level
	 * Context, kept apart from the activity Context below even though both have the type Context.
	 */
	private Binding<Context> appContext;
	/**
	 * Resolved from the ForActivity-qualified key, so this Context is the one bound for the
	 * activity rather than the application.
	 */
	private Binding<Context> context;
	private Binding<Resources> res;
	private Binding<AppConfig> appConfig;
	private Binding<AnalyticsManager> analytics;
	private Binding<EventBus> eventBus;
	private Binding<InputMethodManager> inputMethodManager;
	private Binding<UaExceptionHandler> exceptionHandler;
	private Binding<UserManager> userManager;
	private Binding<SocialManager> socialManager;
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
	private Binding<WorkoutManager> workoutManager;
	private Binding<WorkoutNameFormat> workoutNameFormat;
	private Binding<PendingWorkoutManager> pendingWorkoutManager;
	private Binding<WorkoutDetailModelManager> workoutDetailModelManager;
	private Binding<WorkoutConverter> workoutConverter;
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<LikeCommentHelper> likeCommentHelper;
	private Binding<LineGraphHelper> lineGraphHelper;
	private Binding<DistanceFormat> distanceFormat;
	private Binding<DurationFormat> durationFormat;
	private Binding<PaceSpeedFormat> paceSpeedFormat;
	private Binding<CadenceFormat> cadenceFormat;
	private Binding<CaloriesFormat> caloriesFormat;
	private Binding<ElevationFormat> elevationFormat;
	private Binding<DateTimeFormat> dateTimeFormat;
	private Binding<PublisherAdController> publisherAdController;
	private Binding<ImageCache> imageCache;
	private Binding<TemperatureFormat> temperatureFormat;
	private Binding<PremiumManager> premiumManager;
	/**
	 * Requests the same AnalyticsManager key as the analytics field, so both controller fields are
	 * fed by that one key and get whatever instance its binding hands out.
	 */
	private Binding<AnalyticsManager> analyticsManager;
	private Binding<FeatureChecker> featureChecker;
	private Binding<EcommManager> ecommManager;
	/**
	 * Member-injection binding for BaseController, used only to fill the fields the controller
	 * inherits; it never constructs anything.
	 */
	private Binding<BaseController> supertype;

	/**
	 * Creating the adapter resolves nothing; its binding fields stay null until attach runs.
	 */
	public WorkoutDetailController$$InjectAdapter() {
		// The first key is the provision key that get() answers, and the "members/" key is the one
		// used when only field injection is wanted. The false flag marks the binding as not a
		// singleton, so each get() builds a new controller, and the class is passed as the
		// requester that appears in linker error messages.
		super("com.velvadex.android.workout.WorkoutDetailController", "members/com.velvadex.android.workout.WorkoutDetailController", false, WorkoutDetailController.class);
	}

	/**
	 * The Linker calls this once while building the graph. Each requestBinding call only looks up
	 * or queues the binding for a key, so a binding may not be ready to produce values until
	 * linking finishes. Keys are the fully qualified type name, with a qualifier prefix such as
	 * "@...ForApplication()/" where one is needed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The qualifier is part of the key string, so this lookup and the next one reach different
		// bindings even though both ask for android.content.Context.
		appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutDetailController.class, getClass().getClassLoader());
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutDetailController.class, getClass().getClassLoader());
		res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", WorkoutDetailController.class, getClass().getClassLoader());
		appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", WorkoutDetailController.class, getClass().getClassLoader());
		analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", WorkoutDetailController.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutDetailController.class, getClass().getClassLoader());
		inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", WorkoutDetailController.class, getClass().getClassLoader());
		exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", WorkoutDetailController.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailController.class, getClass().getClassLoader());
		socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", WorkoutDetailController.class, getClass().getClassLoader());
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WorkoutDetailController.class, getClass().getClassLoader());
		workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailController.class, getClass().getClassLoader());
		workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutDetailController.class, getClass().getClassLoader());
		pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutDetailController.class, getClass().getClassLoader());
		workoutDetailModelManager = (Binding<WorkoutDetailModelManager>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailModelManager", WorkoutDetailController.class, getClass().getClassLoader());
		workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutDetailController.class, getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", WorkoutDetailController.class, getClass().getClassLoader());
		likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", WorkoutDetailController.class, getClass().getClassLoader());
		lineGraphHelper = (Binding<LineGraphHelper>) linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper", WorkoutDetailController.class, getClass().getClassLoader());
		distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutDetailController.class, getClass().getClassLoader());
		durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutDetailController.class, getClass().getClassLoader());
		paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WorkoutDetailController.class, getClass().getClassLoader());
		cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", WorkoutDetailController.class, getClass().getClassLoader());
		caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", WorkoutDetailController.class, getClass().getClassLoader());
		elevationFormat = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", WorkoutDetailController.class, getClass().getClassLoader());
		dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateTimeFormat", WorkoutDetailController.class, getClass().getClassLoader());
		publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", WorkoutDetailController.class, getClass().getClassLoader());
		imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", WorkoutDetailController.class, getClass().getClassLoader());
		temperatureFormat = (Binding<TemperatureFormat>) linker.requestBinding("com.velvadex.android.activity.format.TemperatureFormat", WorkoutDetailController.class, getClass().getClassLoader());
		premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutDetailController.class, getClass().getClassLoader());
		// Same key string as the analytics request above, so the linker resolves the identical
		// dependency a second time under another field.
		analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", WorkoutDetailController.class, getClass().getClassLoader());
		featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailController.class, getClass().getClassLoader());
		ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", WorkoutDetailController.class, getClass().getClassLoader());
		// Uses the "members/" prefix, so the result injects fields into an existing object instead
		// of providing one. The two extra flags loosen the default checks: the supertype need not
		// declare injectable members of its own, and it is treated as a library binding.
		supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", WorkoutDetailController.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Every dependency goes into injectMembersBindings and none into getBindings. The controller
	 * is built with its no-argument constructor, so all injection happens through fields after
	 * construction, including the inherited fields handled by supertype.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Each binding added here lets the graph check that the key can be satisfied. Leaving one
		// out would hide a missing binding from validation, while injectMembers would still call
		// get() on it.
		injectMembersBindings.add(appContext);
		injectMembersBindings.add(context);
		injectMembersBindings.add(res);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(inputMethodManager);
		injectMembersBindings.add(exceptionHandler);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(socialManager);
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(workoutNameFormat);
		injectMembersBindings.add(pendingWorkoutManager);
		injectMembersBindings.add(workoutDetailModelManager);
		injectMembersBindings.add(workoutConverter);
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(likeCommentHelper);
		injectMembersBindings.add(lineGraphHelper);
		injectMembersBindings.add(distanceFormat);
		injectMembersBindings.add(durationFormat);
		injectMembersBindings.add(paceSpeedFormat);
		injectMembersBindings.add(cadenceFormat);
		injectMembersBindings.add(caloriesFormat);
		injectMembersBindings.add(elevationFormat);
		injectMembersBindings.add(dateTimeFormat);
		injectMembersBindings.add(publisherAdController);
		injectMembersBindings.add(imageCache);
		injectMembersBindings.add(temperatureFormat);
		injectMembersBindings.add(premiumManager);
		injectMembersBindings.add(analyticsManager);
		injectMembersBindings.add(featureChecker);
		injectMembersBindings.add(ecommManager);
		// The supertype binding is listed too, so a BaseController whose own dependencies cannot
		// be met fails validation along with this class.
		injectMembersBindings.add(supertype);
	}

	/**
	 * Builds a new controller for every request, because the adapter was registered as
	 * non-singleton, and then fills its fields before returning it. Callers therefore never see a
	 * controller with unset injected fields.
	 */
	@Override
	public WorkoutDetailController get() {
		// The plain constructor runs before any dependency is available, so the controller's
		// constructor cannot use any injected field.
		WorkoutDetailController result = new WorkoutDetailController();
		injectMembers(result);
		return result;
	}

	/**
	 * Assigns the fields directly, so the controller's fields must be reachable from this package,
	 * that is, not private. Each get() call may return a shared or a fresh instance, depending on
	 * how the bound key is scoped.
	 */
	@Override
	public void injectMembers(WorkoutDetailController object) {
		// Fields are set in declaration order. If a binding's get() throws, the fields after it
		// stay unset and the exception reaches the caller.
		object.appContext = appContext.get();
		object.context = context.get();
		object.res = res.get();
		object.appConfig = appConfig.get();
		object.analytics = analytics.get();
		object.eventBus = eventBus.get();
		object.inputMethodManager = inputMethodManager.get();
		object.exceptionHandler = exceptionHandler.get();
		object.userManager = userManager.get();
		object.socialManager = socialManager.get();
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		object.workoutManager = workoutManager.get();
		object.workoutNameFormat = workoutNameFormat.get();
		object.pendingWorkoutManager = pendingWorkoutManager.get();
		object.workoutDetailModelManager = workoutDetailModelManager.get();
		object.workoutConverter = workoutConverter.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.likeCommentHelper = likeCommentHelper.get();
		object.lineGraphHelper = lineGraphHelper.get();
		object.distanceFormat = distanceFormat.get();
		object.durationFormat = durationFormat.get();
		object.paceSpeedFormat = paceSpeedFormat.get();
		object.cadenceFormat = cadenceFormat.get();
		object.caloriesFormat = caloriesFormat.get();
		object.elevationFormat = elevationFormat.get();
		object.dateTimeFormat = dateTimeFormat.get();
		object.publisherAdController = publisherAdController.get();
		object.imageCache = imageCache.get();
		object.temperatureFormat = temperatureFormat.get();
		object.premiumManager = premiumManager.get();
		// analytics and analyticsManager come from two separate get() calls on the same key. They
		// hold one object only if that key's binding is scoped to return a shared instance.
		object.analyticsManager = analyticsManager.get();
		object.featureChecker = featureChecker.get();
		object.ecommManager = ecommManager.get();
		// Runs last, so the inherited BaseController fields are filled after this class's own
		// fields. Dropping this call would leave everything the base class injects at null.
		supertype.injectMembers(object);
	}

}
