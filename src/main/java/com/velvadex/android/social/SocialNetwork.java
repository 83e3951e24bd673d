package com.velvadex.android.social;

/**
 * The social networks a workout or post can be shared to and an account can sign in with.
 */
public enum SocialNetwork {
    FACEBOOK,
    TWITTER
}
