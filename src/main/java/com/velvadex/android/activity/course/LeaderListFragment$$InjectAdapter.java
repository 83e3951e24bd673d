/*
 * Lets Dagger build a LeaderListFragment and fill its injected fields. attach looks up, by key
 * string, one binding for each of the four injected fields and a members-only binding for
 * BaseListFragment. getDependencies reports those five bindings so the linker can check the graph.
 * get constructs the fragment and passes it to injectMembers, which sets this class's fields and
 * then hands the object to the superclass binding. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.velvadex.android.activity.course;

import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseListFragment;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LeaderListFragment$$InjectAdapter extends Binding<LeaderListFragment> {
    private Binding<AwardImageResolver> awardImageResolver;
    private Binding<DurationFormat> durationFormat;
    private Binding<UserProfilePhotoManager> userProfilePhotoManager;
    private Binding<ImageCache> imageCache;
    private Binding<BaseListFragment> supertype;

    public LeaderListFragment$$InjectAdapter() {
        // The first string is the key used to provide instances and the second is the key used for
        // members-only injection; false marks the binding as not a singleton.
        super("com.velvadex.android.activity.course.LeaderListFragment", "members/com.velvadex.android.activity.course.LeaderListFragment", false, LeaderListFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        awardImageResolver = (Binding<AwardImageResolver>) linker.requestBinding("com.velvadex.android.activity.components.AwardImageResolver", LeaderListFragment.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", LeaderListFragment.class, getClass().getClassLoader());
        userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", LeaderListFragment.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", LeaderListFragment.class, getClass().getClassLoader());
        // The "members/" prefix requests only the superclass's field injection, not a way to
        // construct it, unlike the four plain keys above.
        supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseListFragment", LeaderListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the members-injection set and none into the get set, because
        // the fragment is built with its no-argument constructor and every dependency arrives
        // through a field.
        injectMembersBindings.add(awardImageResolver);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(userProfilePhotoManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LeaderListFragment get() {
        LeaderListFragment result = new LeaderListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LeaderListFragment object) {
        object.awardImageResolver = awardImageResolver.get();
        object.durationFormat = durationFormat.get();
        object.userProfilePhotoManager = userProfilePhotoManager.get();
        object.imageCache = imageCache.get();
        // This class's four fields are set first, then the superclass fields; both are filled
        // before get returns the fragment.
        supertype.injectMembers(object);
    }
}
