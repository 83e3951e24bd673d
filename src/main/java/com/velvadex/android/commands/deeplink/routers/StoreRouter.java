/*
 * Handles deep links with location code 26 by opening a WebViewFragment on a fixed store page; the
 * link's query parameters are never read.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class StoreRouter extends DeepLinkRouter {
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Set during member injection from the ForActivity context binding; loadStore reads resources
     * through it, so injection must finish before handleRoute runs.
     */
    @Inject
    @ForActivity
    protected Context context;

    @Override
    public void handleRoute(final DeepLink deepLink) {
        loadStore();
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 26;
    }

    private void loadStore() {
        // Every argument is fixed: the URL, a title from the app_name resource, the
        // BACK_IN_WEBVIEW_STACK and DEFAULT_MENU key actions, and the remaining flags and tag
        // string.
        Bundle args = WebViewFragment.createArgs(
                "https://www.store-host.example/shop/",
                context.getResources().getString(R.string.app_name),
                true,
                WebViewFragment.BackKeyAction.BACK_IN_WEBVIEW_STACK,
                WebViewFragment.MenuKeyAction.DEFAULT_MENU,
                false,
                true,
                "Webview_Buy_Gear",
                false);

        singleIntent(WebViewFragment.class, args);
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
