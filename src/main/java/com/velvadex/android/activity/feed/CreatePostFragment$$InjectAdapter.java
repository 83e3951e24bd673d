/*
 * Builds and field-injects CreatePostFragment for Dagger's runtime graph. attach must run first:
 * it asks the Linker for a binding for each of the five injected field types and for the members
 * binding of BaseFragment, and until then every binding field is null. getDependencies reports all
 * six as members-injection dependencies. get() creates the fragment through its no-argument
 * constructor, and injectMembers copies each binding's current value into the matching
 * package-private field before the superclass binding fills BaseFragment's fields.
 */
package com.velvadex.android.activity.feed;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Auto Generated
 */
public final class CreatePostFragment$$InjectAdapter extends Binding<CreatePostFragment> {
    private Binding<InputMethodManager> inputMethodManager;
    private Binding<FeedSettingsDao> feedSettingsDao;
    private Binding<SocialManager> socialManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<ImageCache> imageCache;
    private Binding<BaseFragment> supertype;

    public CreatePostFragment$$InjectAdapter() {
        // The provide key is the class name, the members key carries the members/ prefix, false
        // marks the binding as not a singleton so each get() yields a new fragment, and the class
        // is named as the requirer.
        super("com.velvadex.android.activity.feed.CreatePostFragment", "members/com.velvadex.android.activity.feed.CreatePostFragment", false, CreatePostFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", CreatePostFragment.class, getClass().getClassLoader());
        feedSettingsDao = (Binding<FeedSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.feed.FeedSettingsDao", CreatePostFragment.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", CreatePostFragment.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", CreatePostFragment.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", CreatePostFragment.class, getClass().getClassLoader());
        // The members/ key asks for BaseFragment's field injector rather than a provider; the
        // trailing false and true are Dagger's mustHaveInjections and library flags for this
        // request.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CreatePostFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and none into getBindings, since the
        // fragment takes nothing through its constructor.
        injectMembersBindings.add(inputMethodManager);
        injectMembersBindings.add(feedSettingsDao);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CreatePostFragment get() {
        CreatePostFragment result = new CreatePostFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CreatePostFragment object) {
        object.inputMethodManager = inputMethodManager.get();
        object.feedSettingsDao = feedSettingsDao.get();
        object.socialManager = socialManager.get();
        object.permissionsManager = permissionsManager.get();
        object.imageCache = imageCache.get();
        // Runs after this class's fields are set, so BaseFragment's own injected fields are filled
        // last.
        supertype.injectMembers(object);
    }
}
