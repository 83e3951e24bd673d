package com.velvadex.android.user;

import dagger.internal.Binding;

/**
 * A {@code Binding<UserPreferredLanguageHelper>} implementation which satisfies
 * Dagger's infrastructure requirements by choosing an injectable constructor
 * so that Dagger can provide instances.
 */
public final class UserPreferredLanguageHelper$$InjectAdapter extends Binding<UserPreferredLanguageHelper> {
    public UserPreferredLanguageHelper$$InjectAdapter() {
        // Has no dependencies, so attach and getDependencies are not overridden. false means not a
        // singleton: every get() returns a new helper.
        super("com.velvadex.android.user.UserPreferredLanguageHelper", "members/com.velvadex.android.user.UserPreferredLanguageHelper", false, UserPreferredLanguageHelper.class);
    }

    @Override
    public UserPreferredLanguageHelper get() {
        UserPreferredLanguageHelper result = new UserPreferredLanguageHelper();
        return result;
    }
}
