/*
 * Dagger binding that creates a PublisherAdController and fills its twelve injected fields. attach
 * asks the Linker for one binding per field, keyed by type name and, for the context, by
 * qualifier. getDependencies reports those bindings so the graph can link and check them. get
 * builds the controller with its no-argument constructor and hands it to injectMembers, which
 * copies each binding's value into the matching field. attach has to run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.ads;

import android.content.Context;

import com.velvadex.android.analytics.GoogleTagManagerWrapper;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link PublisherAdController}s that enables
 * member injection.
 */
public final class PublisherAdController$$InjectAdapter extends Binding<PublisherAdController> {
	/**
	 * Each field holds the binding for one injected field of the controller. attach sets it and
	 * injectMembers reads it.
	 */
	private Binding<Context> appContext;
	private Binding<LocationManager> locationManager;
	private Binding<UserManager> userManager;
	private Binding<PremiumManager> premiumManager;
	private Binding<AppConfig> appConfig;
	private Binding<AppStoreHelper> appStoreHelper;
	private Binding<AdDebugSettingManager> adDebugSettingManager;
	private Binding<NtpSystemTime> ntpSystemTime;
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
	private Binding<ActivityTypeManager> activityTypeManager;
	private Binding<GoogleTagManagerWrapper> googleTagManagerWrapper;
	private Binding<AdvertisingIdManager> advertisingIdManager;

	/**
	 * Creates a binding for PublisherAdController inject members.
	 */
	public PublisherAdController$$InjectAdapter() {
		// The first key provides the type and the second, with the members/ prefix, injects
		// members into an existing instance. false marks the binding as not a singleton, so each
		// get call builds a new controller.
		super("com.velvadex.android.ads.PublisherAdController", "members/com.velvadex.android.ads.PublisherAdController", false, PublisherAdController.class);
	}

	/**
	 * Configures the injection entries.
	 */
	@Override 
	public void attach(Linker linker) {
		// The key starts with the ForApplication qualifier to match the annotated field. Without
		// that prefix the linker would look up an unqualified Context binding instead. The class
		// argument names the type that asks for the binding.
		appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PublisherAdController.class, getClass().getClassLoader());
		locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", PublisherAdController.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PublisherAdController.class, getClass().getClassLoader());
		premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", PublisherAdController.class, getClass().getClassLoader());
		appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", PublisherAdController.class, getClass().getClassLoader());
		appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", PublisherAdController.class, getClass().getClassLoader());
		adDebugSettingManager = (Binding<AdDebugSettingManager>) linker.requestBinding("com.velvadex.android.ads.AdDebugSettingManager", PublisherAdController.class, getClass().getClassLoader());
		ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", PublisherAdController.class, getClass().getClassLoader());
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", PublisherAdController.class, getClass().getClassLoader());
		activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", PublisherAdController.class, getClass().getClassLoader());
		googleTagManagerWrapper = (Binding<GoogleTagManagerWrapper>) linker.requestBinding("com.velvadex.android.analytics.GoogleTagManagerWrapper", PublisherAdController.class, getClass().getClassLoader());
		advertisingIdManager = (Binding<AdvertisingIdManager>) linker.requestBinding("com.velvadex.android.ads.AdvertisingIdManager", PublisherAdController.class, getClass().getClassLoader());
	}

	/**
	 * Visits the fields and gets their dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into injectMembersBindings and none into getBindings. The
		// controller's constructor takes no parameters, so only its fields depend on other
		// bindings.
		injectMembersBindings.add(appContext);
		injectMembersBindings.add(locationManager);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(premiumManager);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(appStoreHelper);
		injectMembersBindings.add(adDebugSettingManager);
		injectMembersBindings.add(ntpSystemTime);
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(activityTypeManager);
		injectMembersBindings.add(googleTagManagerWrapper);
		injectMembersBindings.add(advertisingIdManager);
	}

	/**
	 * Creates a new instance and injects its members.
	 */
	@Override
	public PublisherAdController get() {
		// Constructing and then injecting in this order means the returned controller has all
		// twelve fields set before any caller sees it.
		PublisherAdController result = new PublisherAdController();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the members of an instance of PublisherAdController.
	 */
	@Override
	public void injectMembers(PublisherAdController object) {
		// These writes reach the controller's package-private fields directly, which works only
		// because this adapter is in the same package. Making a field private or renaming it means
		// changing the matching line here. Whether a value is shared or new depends on the binding
		// that supplies it.
		object.appContext = appContext.get();
		object.locationManager = locationManager.get();
		object.userManager = userManager.get();
		object.premiumManager = premiumManager.get();
		object.appConfig = appConfig.get();
		object.appStoreHelper = appStoreHelper.get();
		object.adDebugSettingManager = adDebugSettingManager.get();
		object.ntpSystemTime = ntpSystemTime.get();
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		object.activityTypeManager = activityTypeManager.get();
		object.googleTagManagerWrapper = googleTagManagerWrapper.get();
		object.advertisingIdManager = advertisingIdManager.get();
	}

}
