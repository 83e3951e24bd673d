/*
 * Dagger binding that supplies ClientId; it has no dependencies to attach, so get just builds a
 * new instance.
 */
package com.velvadex.android.auth;

import dagger.internal.Binding;

/**
 * A binding for {@code com.velvadex.android.auth.ClientId}
 */
public final class ClientId$$InjectAdapter extends Binding<ClientId> {

    public ClientId$$InjectAdapter() {
        // The true argument marks this binding as a singleton, matching the class's @Singleton.
        super("com.velvadex.android.auth.ClientId", "members/com.velvadex.android.auth.ClientId", true, ClientId.class);
    }

    @Override
    public ClientId get() {
        ClientId result = new ClientId();
        return result;
    }
}
