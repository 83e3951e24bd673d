package com.velvadex.android.activity.format;

import android.content.res.Resources;

import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Base of the formats: the app's resources and the signed-in user's measurement system. Both are
 * injected, so a format must come from the object graph. With no user, or a user without a
 * measurement system, values are metric.
 */
public class BaseFormat {

    @Inject
    protected Resources res;

    @Inject
    UserManager userManager;

    public BaseFormat() {
    }

    protected String getString(int resId) {
        return res.getString(resId);
    }

    /**
     * The signed-in user's measurement system, or null when unknown.
     */
    protected MeasurementSystem getMeasurementSystem() {
        User user = userManager == null ? null : userManager.getCurrentUser();
        return user == null ? null : user.getDisplayMeasurementSystem();
    }

    /**
     * Miles, feet and inches only for IMPERIAL; HYBRID shows distances in metric.
     */
    protected boolean useImperialForDistance() {
        return getMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    /**
     * Pounds for IMPERIAL and for HYBRID (metric distances with imperial weights).
     */
    protected boolean useImperialForWeight() {
        MeasurementSystem system = getMeasurementSystem();
        return system == MeasurementSystem.IMPERIAL || system == MeasurementSystem.HYBRID;
    }
}
