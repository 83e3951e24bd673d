/*
 * Dagger binding that builds a UserSettingsHelper and fills its fields. The linker first calls
 * attach, which looks up one binding per injected field by its key. getDependencies then reports
 * all twenty as members-injection dependencies so the graph can link them. After that, get creates
 * a helper with the no-argument constructor and hands it to injectMembers, which copies each
 * dependency's value into the matching package-visible field. The binding fields are set once in
 * attach and read by every later call, so attach must run before get or injectMembers.
 */
package com.velvadex.android.user;

import android.content.Context;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UserLogoutPreferencesManager;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.social.SocialManager;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation used to inject members on
 * {@link UserSettingsHelper}.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class UserSettingsHelper$$InjectAdapter extends Binding<UserSettingsHelper>
{

    // Each field holds the binding for the UserSettingsHelper field of the same name. All stay
    // null until attach runs, and injectMembers reads them in the order they are declared here.
    private Binding<Context> context;
    private Binding<CustomAuthenticationManager> authManager;
    private Binding<UserManager> userManager;
    private Binding<WorkoutManager> workoutManager;
    private Binding<SocialManager> socialManager;
    private Binding<GearSettingsDao> gearSettingsDao;
    private Binding<PremiumManager> premiumManager;
    private Binding<FeatureChecker> featureChecker;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<HwSensorManager> hwSensorManager;
    private Binding<GcmManager> gcmManager;
    private Binding<MfpApiManager> mfpApiManager;
    private Binding<DeviceWrapperCache> deviceWrapperCache;
    private Binding<NotificationsPendingCountCache> notificationsPendingCountCache;
    private Binding<UserLogoutPreferencesManager> userLogoutPreferencesManager;
    private Binding<AtlasJumpTestManager> atlasJumpTestManager;
    private Binding<UacfAuthProvider>    authProvider;
    private Binding<UacfDataseriesStore> uacfDataseriesStore;

    // Registers the provide key (the plain class name) and the members key (the same name with a
    // members/ prefix), so the class can be both built and member-injected. false marks the
    // binding as not a singleton, so each get yields a fresh helper. UserSettingsHelper.class is
    // named as the type that needs these dependencies.
    public UserSettingsHelper$$InjectAdapter() {
        super("com.velvadex.android.user.UserSettingsHelper", "members/com.velvadex.android.user.UserSettingsHelper", false, UserSettingsHelper.class);
    }

    // Resolves each dependency by its string key through the linker, names UserSettingsHelper as
    // the requester, and uses this adapter's class loader to load the bound types. The casts are
    // unchecked because requestBinding returns an untyped binding.
    @Override
    public void attach(Linker linker)
    {
        // Only this key carries a qualifier prefix. It selects the Context bound with
        // @ForApplication rather than an unqualified Context, matching the annotation on the
        // helper's context field.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UserSettingsHelper.class, getClass().getClassLoader());
        authManager = (Binding<CustomAuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.CustomAuthenticationManager", UserSettingsHelper.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UserSettingsHelper.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", UserSettingsHelper.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", UserSettingsHelper.class, getClass().getClassLoader());
        gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", UserSettingsHelper.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", UserSettingsHelper.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", UserSettingsHelper.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UserSettingsHelper.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", UserSettingsHelper.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", UserSettingsHelper.class, getClass().getClassLoader());
        hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", UserSettingsHelper.class, getClass().getClassLoader());
        gcmManager = (Binding<GcmManager>) linker.requestBinding("com.ua.zenvenix.internal.gcm.GcmManager", UserSettingsHelper.class, getClass().getClassLoader());
        mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", UserSettingsHelper.class, getClass().getClassLoader());
        deviceWrapperCache = (Binding<DeviceWrapperCache>) linker.requestBinding("com.velvadex.android.activity.device.atlas.DeviceWrapperCache", UserSettingsHelper.class, getClass().getClassLoader());
        notificationsPendingCountCache = (Binding<NotificationsPendingCountCache>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationsPendingCountCache", UserSettingsHelper.class, getClass().getClassLoader());
        userLogoutPreferencesManager = (Binding<UserLogoutPreferencesManager>) linker.requestBinding("com.velvadex.android.common.UserLogoutPreferencesManager", UserSettingsHelper.class, getClass().getClassLoader());
        atlasJumpTestManager = (Binding<AtlasJumpTestManager>) linker.requestBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", UserSettingsHelper.class, getClass().getClassLoader());
        authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", UserSettingsHelper.class, getClass().getClassLoader());
        uacfDataseriesStore = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", UserSettingsHelper.class, getClass().getClassLoader());
    }

    // Nothing goes into getBindings because the helper is built with a no-argument constructor.
    // Every dependency is used only to fill fields, so each of the twenty is added to
    // injectMembersBindings, in the same order as the fields.
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(context);
        injectMembersBindings.add(authManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(gearSettingsDao);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(hwSensorManager);
        injectMembersBindings.add(gcmManager);
        injectMembersBindings.add(mfpApiManager);
        injectMembersBindings.add(deviceWrapperCache);
        injectMembersBindings.add(notificationsPendingCountCache);
        injectMembersBindings.add(userLogoutPreferencesManager);
        injectMembersBindings.add(atlasJumpTestManager);
        injectMembersBindings.add(authProvider);
        injectMembersBindings.add(uacfDataseriesStore);
    }

    // Builds a new, empty helper and injects it before returning, so a helper from here has its
    // fields set. Since the binding is not a singleton, two calls give two separate helpers.
    @Override
    public UserSettingsHelper get()
    {
        UserSettingsHelper result = new UserSettingsHelper();
        injectMembers(result);
        return result;
    }

    // Assigns each field by calling get on its binding. This works because the helper's fields are
    // package-private and this adapter is in the same package. Fields are set one at a time, so if
    // one binding's get throws, the fields after it keep their old values. Calling this before
    // attach fails with a NullPointerException on the first binding.
    @Override
    public void injectMembers(UserSettingsHelper object)
    {
        object.context = context.get();
        object.authManager = authManager.get();
        object.userManager = userManager.get();
        object.workoutManager = workoutManager.get();
        object.socialManager = socialManager.get();
        object.gearSettingsDao = gearSettingsDao.get();
        object.premiumManager = premiumManager.get();
        object.featureChecker = featureChecker.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.systemFeatures = systemFeatures.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.hwSensorManager = hwSensorManager.get();
        object.gcmManager = gcmManager.get();
        object.mfpApiManager = mfpApiManager.get();
        object.deviceWrapperCache = deviceWrapperCache.get();
        object.notificationsPendingCountCache = notificationsPendingCountCache.get();
        object.userLogoutPreferencesManager = userLogoutPreferencesManager.get();
        object.atlasJumpTestManager = atlasJumpTestManager.get();
        object.authProvider = authProvider.get();
        object.uacfDataseriesStore = uacfDataseriesStore.get();
    }
}
