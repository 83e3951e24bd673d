/*
 * Builds and fills a NotificationInboxFragment for the dependency injection graph. attach looks up
 * one binding for each injected field, plus a members-only binding for BaseFragment, through the
 * Linker. getDependencies reports all six to the graph. get creates the fragment and hands it to
 * injectMembers, which assigns the five fields and then lets the BaseFragment binding fill the
 * inherited ones. attach must run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.velvadex.android.activity.notifications;

import com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.sync.MmfSyncGroup;
import com.fennora.sync.engine.SyncEngine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link NotificationInboxFragment}
 */
public final class NotificationInboxFragment$$InjectAdapter extends Binding<NotificationInboxFragment>
{
    /**
     * Each field holds the linked binding that supplies one injected field of the fragment; they
     * are assigned only in attach.
     */
    private Binding<SyncEngine<MmfSyncGroup>> syncEngine;
    private Binding<NotificationInboxManager> notificationInboxManager;
    private Binding<EventBus> eventBus;
    private Binding<NotificationInboxAdapter> adapter;
    private Binding<NotificationInboxTrackerManager> notificationInboxTrackerManager;
    /**
     * Members-only binding for the superclass, used so the fields BaseFragment declares for
     * injection are filled as well.
     */
    private Binding<BaseFragment> supertype;

    public NotificationInboxFragment$$InjectAdapter()
    {
        // The provide key is the class name and the members key is the same name with a "members/"
        // prefix; the false flag makes the binding unscoped, so each get builds a new fragment.
        super("com.velvadex.android.activity.notifications.NotificationInboxFragment",
                "members/com.velvadex.android.activity.notifications.NotificationInboxFragment",
                false, NotificationInboxFragment.class);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Keys are fully qualified type names, and the generic argument is part of the key, so
        // this matches only a SyncEngine bound for MmfSyncGroup.
        syncEngine = (Binding<SyncEngine<MmfSyncGroup>>) linker.requestBinding(
            "com.fennora.sync.engine.SyncEngine<com.velvadex.android.sync.MmfSyncGroup>",
            NotificationInboxFragment.class, getClass().getClassLoader());
        notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding(
                "com.velvadex.android.notification.inbox.NotificationInboxManager",
                NotificationInboxFragment.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding(
                "com.velvadex.android.event.EventBus",
                NotificationInboxFragment.class, getClass().getClassLoader());
        adapter = (Binding<NotificationInboxAdapter>) linker.requestBinding(
                "com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter",
                NotificationInboxFragment.class, getClass().getClassLoader());
        notificationInboxTrackerManager = (Binding<NotificationInboxTrackerManager>) linker.requestBinding(
                "com.velvadex.android.notification.inbox.NotificationInboxTrackerManager",
                NotificationInboxFragment.class, getClass().getClassLoader());
        // The last two arguments are mustHaveInjections false and library true, so BaseFragment is
        // accepted even if it declares no injected members.
        supertype = (Binding<BaseFragment>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseFragment", NotificationInboxFragment.class,
                getClass().getClassLoader(), false, true);
    }
    
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All six go into the members set and none into getBindings, because the fragment receives
        // its dependencies as fields rather than constructor arguments.
        injectMembersBindings.add(syncEngine);
        injectMembersBindings.add(notificationInboxManager);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(adapter);
        injectMembersBindings.add(notificationInboxTrackerManager);
        injectMembersBindings.add(supertype);
    }
    
    @Override
    public NotificationInboxFragment get()
    {
        // Uses the no-argument constructor, then fills the fields the same way as for a fragment
        // the system created.
        NotificationInboxFragment result = new NotificationInboxFragment();
        injectMembers(result);
        return result;
    }
    
    @Override
    public void injectMembers(NotificationInboxFragment object)
    {
        // Direct field assignment works only because the fragment declares these fields without
        // private.
        object.syncEngine = syncEngine.get();
        object.notificationInboxManager = notificationInboxManager.get();
        object.eventBus = eventBus.get();
        object.adapter = adapter.get();
        object.notificationInboxTrackerManager = notificationInboxTrackerManager.get();
        // The superclass is injected last, after the fragment's own fields are set.
        supertype.injectMembers(object);
    }
}
