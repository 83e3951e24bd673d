package com.velvadex.android.api.data;

import com.velvadex.android.common.KeysHolder;
import com.velvadex.android.storage.UserInfo;

/**
 * The photos taken during the workout being recorded: their URLs, comma-separated, kept in the
 * user's info until the finished workout takes them.
 */
public class PhotoInfo {

    /**
     * Forgets the recorded workout's photos, once the finished workout has taken them.
     */
    public static void resetPhotoInfo() {
        UserInfo.setUserInfoDataString(KeysHolder.workoutPhotoUrls, null);
    }
}
