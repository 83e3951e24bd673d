/*
 * Answers deep links with location code 3 by opening a record: through the inherited
 * loadRecordWithRoute when an ID is given, otherwise through a NewRecordFragment screen.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class RecordRouter extends SuperRoutesRouter {

    /**
     * Set during member injection from the ForActivity context binding, ahead of the
     * SuperRoutesRouter members.
     */
    @Inject
    @ForActivity
    protected Context context;

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Override
    public void handleRoute(final DeepLink deepLink) {
        // ID is tested first, so a link carrying both an ID and a callback URL never reaches the
        // callback branch.
        if (deepLink.hasParam(DeepLinkParam.ID)) {
            loadRecordWithRoute(deepLink.getQueryParam(DeepLinkParam.ID));
        } else if (deepLink.hasParam(DeepLinkParam.CALLBACK_URL)) {
            // Only CALLBACK_URL is checked; CALLBACK_NAME is read whether or not the link contains
            // it.
            singleIntent(NewRecordFragment.class, NewRecordFragment.createArgs(deepLink.getQueryParam(DeepLinkParam.CALLBACK_NAME), deepLink.getQueryParam(DeepLinkParam.CALLBACK_URL)));
        } else {
            singleIntent(NewRecordFragment.class, NewRecordFragment.createArgs(), true);
        }
    }

    @Override
    public boolean shouldHandleDeeplink(final DeepLink deepLink){
        return deepLink.getLocation() == 3;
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
