/*
 * Builds and fills a CourseDetailsFragment for Dagger's injection graph. attach runs first and
 * asks the linker for one binding per injected field, plus the members binding of BaseFragment.
 * getDependencies then reports all six bindings as members-injection dependencies. get creates a
 * fragment and injects it, and injectMembers assigns the five fields before handing the same
 * object to the superclass binding so that BaseFragment's own injected fields are filled too.
 */
package com.velvadex.android.activity.course;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CourseDetailsFragment$$InjectAdapter extends Binding<CourseDetailsFragment> {
    private Binding<PremiumManager> premiumManager;
    private Binding<Provider<MMFAPICourses.LeaderboardRequest>> leaderboardRequestProvider;
    private Binding<Provider<MMFAPICourses.LocsAndElevation>> locsAndElevationProvider;
    private Binding<Provider<MMFAPICourses.UserHistory>> userHistoryProvider;
    private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
    private Binding<BaseFragment> supertype;

    public CourseDetailsFragment$$InjectAdapter() {
        // The first key is for providing the class and the second, prefixed "members/", is for
        // injecting an existing instance. false marks it as not a singleton, so get builds a new
        // fragment each time.
        super("com.velvadex.android.activity.course.CourseDetailsFragment", "members/com.velvadex.android.activity.course.CourseDetailsFragment", false, CourseDetailsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key string must match how the binding is registered in the graph; Provider keys
        // wrap the request type so the fragment can create a fresh request object for each call.
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", CourseDetailsFragment.class, getClass().getClassLoader());
        leaderboardRequestProvider = (Binding<Provider<MMFAPICourses.LeaderboardRequest>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.MMFAPICourses$LeaderboardRequest>", CourseDetailsFragment.class, getClass().getClassLoader());
        locsAndElevationProvider = (Binding<Provider<MMFAPICourses.LocsAndElevation>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.MMFAPICourses$LocsAndElevation>", CourseDetailsFragment.class, getClass().getClassLoader());
        userHistoryProvider = (Binding<Provider<MMFAPICourses.UserHistory>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.MMFAPICourses$UserHistory>", CourseDetailsFragment.class, getClass().getClassLoader());
        premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", CourseDetailsFragment.class, getClass().getClassLoader());
        // Requests the BaseFragment members binding rather than a provider, so injectMembers can
        // chain to it for the superclass's fields.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CourseDetailsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(leaderboardRequestProvider);
        injectMembersBindings.add(locsAndElevationProvider);
        injectMembersBindings.add(userHistoryProvider);
        injectMembersBindings.add(premiumUpgradeDialogProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CourseDetailsFragment get() {
        CourseDetailsFragment result = new CourseDetailsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CourseDetailsFragment object) {
        // Every binding field is set in attach, so attach must run before this method.
        object.premiumManager = premiumManager.get();
        object.leaderboardRequestProvider = leaderboardRequestProvider.get();
        object.locsAndElevationProvider = locsAndElevationProvider.get();
        object.userHistoryProvider = userHistoryProvider.get();
        object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
        // Runs after the subclass fields are set, so the BaseFragment injection sees a partly
        // filled object.
        supertype.injectMembers(object);
    }
}
