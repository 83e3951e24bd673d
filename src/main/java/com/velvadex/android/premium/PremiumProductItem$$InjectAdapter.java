/*
 * Dagger adapter for PremiumProductItem that injects only the application Context field. The false
 * argument makes the binding unscoped, so every get, including each Provider call in
 * PremiumProductHelper, yields a new item.
 */
package com.velvadex.android.premium;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for com.velvadex.android.premium.PremiumProductItem
 */
public final class PremiumProductItem$$InjectAdapter extends Binding<PremiumProductItem> {
    private Binding<android.content.Context> context;

    public PremiumProductItem$$InjectAdapter() {
        super("com.velvadex.android.premium.PremiumProductItem", "members/com.velvadex.android.premium.PremiumProductItem", false, PremiumProductItem.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Requests the ForApplication-qualified Context; attach must run before get or
        // injectMembers read it.
        context = (Binding<android.content.Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PremiumProductItem.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
    }

    @Override
    public PremiumProductItem get() {
        // The other fields stay unset until setProductDetails is called.
        PremiumProductItem result = new PremiumProductItem();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PremiumProductItem object) {
        object.context = context.get();
    }
}
