/*
 * Handles location code 17 by opening ProfileFragment for the user named in the link's id query
 * parameter. Both enable flags are fixed at true.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.user.UserRef;

import javax.inject.Inject;

public class ProfileRouter extends DeepLinkRouter {
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public ProfileRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        UserRef userRef = UserRef.getBuilder()
                .setId(String.valueOf(deepLink.getQueryParam(DeepLinkParam.ID)))
                .build();
        singleIntent(ProfileFragment.class, ProfileFragment.createArgs(userRef));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 17;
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
