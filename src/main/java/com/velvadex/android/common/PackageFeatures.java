package com.velvadex.android.common;

import javax.inject.Inject;

/**
 * Feature checks of this app's package. The object graph injects it (ApplicationModule lists it)
 * alongside {@link SystemFeatures}; no check is asked of it yet.
 */
public class PackageFeatures {

    @Inject
    public PackageFeatures() {
    }
}
