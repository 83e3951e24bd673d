package com.velvadex.android.commands.deeplink;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens the screen a deep link points to. {@link ExternalDeepLinkHandler} asks each router whether
 * it handles a link's location, gives the one that does the intent that brought the link and a
 * {@link Callback}, and calls {@link #handleRoute(DeepLink)}. The router answers through the
 * callback with the host activity intents to start, or with a failure.
 */
public abstract class DeepLinkRouter {
    /**
     * The extras by which the host activity (HostActivity: EXTRA_FRAGMENT_CLASS,
     * EXTRA_FRAGMENT_ARGS, EXTRA_HOST_AS_ROOT) learns which fragment to host, with which arguments,
     * and whether as the root screen.
     */
    static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    static final String EXTRA_FRAGMENT_ARGS = "fragmentArgs";
    static final String EXTRA_HOST_AS_ROOT = "hostAsRoot";

    /**
     * The intent that brought the link to the host activity: its data is the link and its extras
     * are what the sender added.
     */
    protected Intent intent;

    /**
     * Where the route's result goes.
     */
    protected Callback callback;

    /**
     * Opens the screen for the link, now or once what it needs is fetched, and reports through
     * {@link #callback}.
     */
    public abstract void handleRoute(DeepLink deepLink);

    /**
     * Whether this router handles the link's location.
     */
    public abstract boolean shouldHandleDeeplink(DeepLink deepLink);

    /**
     * Whether the router takes links sent from inside the app.
     */
    public abstract boolean isEnabledInsideApp();

    /**
     * Whether the router takes links sent from outside the app.
     */
    public abstract boolean isEnabledOutsideApp();

    /**
     * Stops work the route still has in flight. Routers that fetch before opening override it.
     */
    public void cancel() {
    }

    /**
     * Opens one fragment in a new host activity, not as the root screen.
     */
    protected void singleIntent(Class<? extends Fragment> fragmentClass, Bundle args) {
        singleIntent(fragmentClass, args, false);
    }

    /**
     * Opens one fragment in a new host activity. As the root screen it starts a new task in place
     * of the current one, as the host activity does for its root screens.
     */
    protected void singleIntent(Class<? extends Fragment> fragmentClass, Bundle args, boolean asRoot) {
        Intent hostIntent = new Intent();
        hostIntent.setComponent(intent.getComponent());
        hostIntent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        hostIntent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        hostIntent.putExtra(EXTRA_HOST_AS_ROOT, asRoot);
        if (asRoot) {
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        callback.onHostActivityIntents(hostIntent);
    }

    /**
     * Receives the result of a route.
     */
    public interface Callback {
        /**
         * The host activity intents to start, in order: the last one ends on top.
         */
        void onHostActivityIntents(Intent... intents);

        /**
         * The route could not open its screen. The exception may be null when the cause was
         * already logged.
         */
        void onFailure(Exception exception);
    }
}
