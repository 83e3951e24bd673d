package com.velvadex.android.social;

/**
 * The social networks a workout can be shared to; each has its own posting settings in UserInfo.
 */
public enum SocialNetwork {
    FACEBOOK,
    TWITTER
}
