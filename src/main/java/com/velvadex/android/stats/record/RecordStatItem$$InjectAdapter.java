/*
 * Fills the three injected fields of RecordStatItem: application Context, Resources and EventBus.
 * Each subclass adapter calls this as its supertype step. attach resolves the three bindings,
 * getDependencies reports them, and injectMembers copies one value from each onto the item.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members binding for RecordStatItem, which the stat item adapters use as their supertype step.
 * The class is abstract, so there is no get.
 */
public final class RecordStatItem$$InjectAdapter extends Binding<RecordStatItem> {
    private Binding<Context> context;
    private Binding<Resources> res;
    private Binding<EventBus> eventBus;

    public RecordStatItem$$InjectAdapter() {
        // The null provide key means this binding can only inject fields into an existing item,
        // never create one.
        super(null, "members/com.velvadex.android.stats.record.RecordStatItem", false, RecordStatItem.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key includes the ForApplication qualifier, matching the field's annotation, so an
        // unqualified Context binding does not satisfy it.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordStatItem.class, getClass().getClassLoader());
        res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RecordStatItem.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordStatItem.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(res);
        injectMembersBindings.add(eventBus);
    }

    @Override
    public void injectMembers(RecordStatItem object) {
        object.context = context.get();
        object.res = res.get();
        // eventBus has to be set before start, which registers the item on it.
        object.eventBus = eventBus.get();
    }
}
