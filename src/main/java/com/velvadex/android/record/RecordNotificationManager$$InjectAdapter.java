/*
 * Supplies RecordNotificationManager instances to the Dagger object graph. attach looks up one
 * binding per injected field by its key, and getDependencies reports those bindings so the linker
 * can link them. get or injectMembers then copies each binding's value into the matching
 * package-private field of the manager. attach must run first: until then the binding fields are
 * null, and get() or injectMembers would throw NullPointerException.
 */
package com.velvadex.android.record;

import android.app.NotificationManager;
import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding&lt;RecordNotificationManager&gt;} implementation which
 * satisfies various members injections. It provides constructor injections for
 * {@link RecordNotificationManager} using its default, no-arg constructor.
 */
public final class RecordNotificationManager$$InjectAdapter extends Binding<RecordNotificationManager>{
    private Binding<Context> context;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<NotificationManager> nativeNotificationManager;
    private Binding<RecordTimer> recordTimer;
    private Binding<EventBus> eventBus;
    private Binding<DurationFormat> durationFormat;

    public RecordNotificationManager$$InjectAdapter() {
        // The first two keys let the manager be requested either as a provided instance or for
        // members injection only; true marks the binding as a singleton, matching the @Singleton
        // annotation on the manager.
        super("com.velvadex.android.record.RecordNotificationManager", "members/com.velvadex.android.record.RecordNotificationManager", true, RecordNotificationManager.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        // This key carries the ForApplication qualifier prefix, so it resolves to the
        // application-scoped Context and not to an unqualified Context binding; the other five
        // keys are bare class names.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordNotificationManager.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RecordNotificationManager.class, getClass().getClassLoader());
        nativeNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", RecordNotificationManager.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordNotificationManager.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordNotificationManager.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", RecordNotificationManager.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six bindings go to injectMembersBindings and none to getBindings, because the
        // manager's constructor takes no arguments and every dependency arrives through field
        // injection.
        injectMembersBindings.add(context);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(nativeNotificationManager);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(durationFormat);
    }

    @Override
    public RecordNotificationManager get() {
        // The fresh instance has null fields until injectMembers fills them, so it must not be
        // used in between.
        RecordNotificationManager result = new RecordNotificationManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RecordNotificationManager object) {
        // Each get() resolves the dependency at injection time; the fields do not depend on each
        // other, so the assignment order does not matter.
        object.context = context.get();
        object.distanceFormat = distanceFormat.get();
        object.nativeNotificationManager = nativeNotificationManager.get();
        object.recordTimer = recordTimer.get();
        object.eventBus = eventBus.get();
        object.durationFormat = durationFormat.get();
    }
}
