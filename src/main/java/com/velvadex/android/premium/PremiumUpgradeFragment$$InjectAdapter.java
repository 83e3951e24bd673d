/*
 * Builds a PremiumUpgradeFragment and fills its injected fields for a Dagger 1 object graph. The
 * Linker first calls attach, which looks up one binding per injected field by key string.
 * getDependencies then reports those bindings so the graph can be checked. get constructs the
 * fragment, and injectMembers assigns each field from its binding before handing the object to the
 * BaseFragment members binding. attach must run before get or injectMembers, because every binding
 * field stays null until then.
 */
package com.velvadex.android.premium;

import com.velvadex.android.activity.dialog.PremiumNagDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.google.GoogleConfig;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injection binding for PremiumUpgradeFragment.
 */
public final class PremiumUpgradeFragment$$InjectAdapter extends Binding<PremiumUpgradeFragment> {

    // Fields to inject
    private Binding<Provider<GoogleConfig>> googleConfigProvider;
    /**
     * The fragment receives Providers, not instances, for GoogleConfig and the two dialogs, so it
     * can create a fresh object each time it asks for one.
     */
    private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
    private Binding<Provider<PremiumNagDialog>> premiumNagDialogProvider;
    private Binding<AppConfig> appConfig;
    private Binding<PremiumManager> premiumManager;
    private Binding<PremiumProductHelper> productHelper;
    private Binding<UserManager> userManager;
    private Binding<EcommManager> ecommManager;

    // Super fields to inject
    private Binding<BaseFragment> supertype;

    public PremiumUpgradeFragment$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, false so that no singleton
        // is cached, and the class that needs the binding.
        super("com.velvadex.android.premium.PremiumUpgradeFragment",
                "members/com.velvadex.android.premium.PremiumUpgradeFragment",
                false,
                PremiumUpgradeFragment.class
        );
    }//end constructor

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each Provider key is resolved by the Linker into a binding whose get() returns a
        // Provider. Every request names PremiumUpgradeFragment as the requester and uses this
        // adapter's class loader to load the bound types.
        googleConfigProvider = (Binding<Provider<GoogleConfig>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.premium.google.GoogleConfig>", PremiumUpgradeFragment.class, getClass().getClassLoader());
        premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", PremiumUpgradeFragment.class, getClass().getClassLoader());
        premiumNagDialogProvider = (Binding<Provider<PremiumNagDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumNagDialog>", PremiumUpgradeFragment.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", PremiumUpgradeFragment.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", PremiumUpgradeFragment.class, getClass().getClassLoader());
        productHelper = (Binding<PremiumProductHelper>) linker.requestBinding("com.velvadex.android.premium.PremiumProductHelper", PremiumUpgradeFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PremiumUpgradeFragment.class, getClass().getClassLoader());
        ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", PremiumUpgradeFragment.class, getClass().getClassLoader());

        // Binding super fields
        supertype = (Binding<BaseFragment>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseFragment", PremiumUpgradeFragment.class,
                getClass().getClassLoader(), false, true);

    }//end attach

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and none into getBindings, because the
        // fragment is built with its no-argument constructor and receives everything through field
        // injection.
        injectMembersBindings.add(googleConfigProvider);
        injectMembersBindings.add(premiumUpgradeDialogProvider);
        injectMembersBindings.add(premiumNagDialogProvider);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(productHelper);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(ecommManager);

        injectMembersBindings.add(supertype);
    }//end getDependencies

    @Override
    public PremiumUpgradeFragment get() {
        // Construction and injection happen together here. A fragment created some other way needs
        // an explicit injectMembers call to get its fields.
        PremiumUpgradeFragment result = new PremiumUpgradeFragment();
        injectMembers(result);
        return result;
    }//end get

    @Override
    public void injectMembers(PremiumUpgradeFragment object) {
        // The assignments work only because the target fields are protected or package-private and
        // this adapter sits in the same package.
        object.googleConfigProvider = googleConfigProvider.get();
        object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
        object.premiumNagDialogProvider = premiumNagDialogProvider.get();
        object.appConfig = appConfig.get();
        object.premiumManager = premiumManager.get();
        object.productHelper = productHelper.get();
        object.userManager = userManager.get();
        object.ecommManager = ecommManager.get();

        // BaseFragment's own fields are injected after this class's fields, through the supertype
        // members binding.
        supertype.injectMembers(object);
    }//end injectMembers

}//end PremiumUpgradeFragment$$InjectAdapter
