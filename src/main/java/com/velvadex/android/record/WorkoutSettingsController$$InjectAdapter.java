/*
 * Wires dependencies into WorkoutSettingsController through Dagger's runtime Binding API. attach
 * resolves one binding per injected field by key string, and getDependencies reports them all as
 * members-injection dependencies. get builds the controller with its no-argument constructor, and
 * injectMembers then copies each resolved value into the matching field before the BaseController
 * binding fills the inherited fields. attach has to run before get or injectMembers, since both
 * read the bindings it stores.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Holds one Binding per injected field of the controller, plus supertype for the fields declared
 * in BaseController.
 */
public final class WorkoutSettingsController$$InjectAdapter extends Binding<WorkoutSettingsController> {
    private Binding<Context> context;
    private Binding<VoiceSettingsDao> voiceSettingsDao;
    private Binding<WorkoutSettingsHelper> workoutSettingsHelper;
    private Binding<PremiumManager> premiumManager;
    private Binding<RecordSettingsDao> recordSettingsDao;
    private Binding<EventBus> eventBus;
    private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
    private Binding<RecordTimer> recordTimer;
    private Binding<BaseController> supertype;

    public WorkoutSettingsController$$InjectAdapter() {
        // Passes the provide key, the members key, false so no instance is cached and each get
        // returns a new controller, and the class that requires the binding.
        super("com.velvadex.android.record.WorkoutSettingsController", "members/com.velvadex.android.record.WorkoutSettingsController", false, WorkoutSettingsController.class);
    }

    @Override
    public void attach(Linker linker) {
        // The Context key carries the ForActivity qualifier, so only a Context bound under that
        // qualifier satisfies it; the other keys are plain class names.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutSettingsController.class, getClass().getClassLoader());
        voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", WorkoutSettingsController.class, getClass().getClassLoader());
        workoutSettingsHelper = (Binding<WorkoutSettingsHelper>) linker.requestBinding("com.velvadex.android.record.WorkoutSettingsHelper", WorkoutSettingsController.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutSettingsController.class, getClass().getClassLoader());
        recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", WorkoutSettingsController.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutSettingsController.class, getClass().getClassLoader());
        // Keyed as a Provider, so the controller receives a factory and obtains a dialog only when
        // it calls get, at click time.
        premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", WorkoutSettingsController.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", WorkoutSettingsController.class, getClass().getClassLoader());
        // The members/ key asks only for BaseController's field injection, not for a way to
        // construct it.
        supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", WorkoutSettingsController.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because the controller is built with no constructor
        // arguments; every dependency is a field.
        injectMembersBindings.add(context);
        injectMembersBindings.add(voiceSettingsDao);
        injectMembersBindings.add(workoutSettingsHelper);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(recordSettingsDao);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(premiumUpgradeDialogProvider);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutSettingsController get() {
        WorkoutSettingsController result = new WorkoutSettingsController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutSettingsController object) {
        object.context = context.get();
        object.voiceSettingsDao = voiceSettingsDao.get();
        object.workoutSettingsHelper = workoutSettingsHelper.get();
        object.premiumManager = premiumManager.get();
        object.recordSettingsDao = recordSettingsDao.get();
        object.eventBus = eventBus.get();
        object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
        object.recordTimer = recordTimer.get();
        // Runs after this class's own fields are set, so inherited fields declared in
        // BaseController are filled last.
        supertype.injectMembers(object);
    }
}
