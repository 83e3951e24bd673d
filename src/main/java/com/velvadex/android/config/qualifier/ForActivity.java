package com.velvadex.android.config.qualifier;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Marks a {@link android.content.Context} binding as the current activity's context.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForActivity {
}
