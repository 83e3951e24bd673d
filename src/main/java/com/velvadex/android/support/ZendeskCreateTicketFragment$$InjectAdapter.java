/*
 * A Dagger 1 binding that creates ZendeskCreateTicketFragment instances and fills their injected
 * fields. The linker first calls attach, which resolves one binding for each injected field plus a
 * members binding for BaseFragment. getDependencies then reports those bindings to the graph, and
 * get and injectMembers read values from them. The binding fields stay null until attach runs, so
 * attach must come before any injection.
 */
package com.velvadex.android.support;

import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class that has methods which know how to inject members
 * of an object.
 */
public final class ZendeskCreateTicketFragment$$InjectAdapter extends Binding<ZendeskCreateTicketFragment> {
    /**
     * Each binding supplies the field of the same name on the fragment; all five are set only in
     * attach.
     */
    private Binding<UserManager> userManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<ImageCache> imageCache;
    private Binding<EmailFormat> emailFormat;
    private Binding<BaseFragment> supertype;

    public ZendeskCreateTicketFragment$$InjectAdapter() {
        // The provide key is the plain class name and the members key adds the members/ prefix;
        // the false argument marks the binding as not a singleton, so each get builds a new
        // fragment.
        super("com.velvadex.android.support.ZendeskCreateTicketFragment", "members/com.velvadex.android.support.ZendeskCreateTicketFragment", false, ZendeskCreateTicketFragment.class);
    }

    /**
     * Used internally to link bindings/providers together.
     */
    @Override
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
        emailFormat = (Binding<EmailFormat>) linker.requestBinding("com.velvadex.android.activity.format.EmailFormat", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
        // The members/ key asks for the injector of BaseFragment's own fields, not for a provider
        // of BaseFragment objects.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ZendeskCreateTicketFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve bindings for dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members-injection set and none into getBindings, since the fragment
        // is built with a no-argument constructor.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(emailFormat);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public ZendeskCreateTicketFragment get() {
        ZendeskCreateTicketFragment result = new ZendeskCreateTicketFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any member fields annotated with @Inject.
     */
    @Override
    public void injectMembers(ZendeskCreateTicketFragment object) {
        object.userManager = userManager.get();
        object.permissionsManager = permissionsManager.get();
        object.imageCache = imageCache.get();
        object.emailFormat = emailFormat.get();
        // Parent-class fields are injected after this class's four fields.
        supertype.injectMembers(object);
    }
}
