package com.velvadex.android.dal.routes;

import com.velvadex.android.common.KeysHolder;
import com.velvadex.android.storage.UserInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The route the user picked to follow on the next recording, kept in UserInfo under
 * KeysHolder.addedRouteId and addedRouteName.
 */
@Singleton
public class UserRoutePreferenceManager {

    @Inject
    public UserRoutePreferenceManager() {
    }

    /** The picked route's id, or null when none is picked. */
    public Long getUserRouteId() {
        long routeId = UserInfo.getUserInfoDataLong(KeysHolder.addedRouteId);
        return routeId == 0 ? null : routeId;
    }

    /** Picks a route; a null id clears the pick and its name. */
    public void setUserRouteIdAndName(Long routeId, String routeName) {
        if (routeId == null) {
            UserInfo.removeUserInfoData(KeysHolder.addedRouteId);
            UserInfo.removeUserInfoData(KeysHolder.addedRouteName);
        } else {
            UserInfo.setUserInfoDataLong(KeysHolder.addedRouteId, routeId);
            UserInfo.setUserInfoDataString(KeysHolder.addedRouteName, routeName);
        }
    }
}
