package com.ua.qualevel.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.jumptest.fatiguereport.AtlasFatigueReportActivity;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;

import java.security.InvalidParameterException;

/**
 * This is the starting point to get Atlas related UI out of the SDK, such as the Jump Test UI.
 */
public class AtlasUiManager {

    /**
     * Process-wide static state. It is read by the Jump Test activities and kept until replaced.
     */
    static Device device;
    static AtlasJumpTestController controller;

    /**
     * Sets the device used by the Jump Test UI.
     * @param device The device that the Jump Test was ran on.
     */
    public static void setJumpTestDevice(@NonNull Device device) {
        // @NonNull is not enforced at runtime, so null is rejected here explicitly.
        if (device == null) {
            throw new InvalidParameterException("Device cannot be null");
        }
        AtlasUiManager.device = device;
    }

    /**
     * The controller is necessary to get the Jump Test UI experience. If you do not set the controller and you call getJumpTestIntent,
     * it will throw an IllegalStateException
     * @param controller The controller for Jump Test to give you the Intent used to start the UI Activity
     */
    public static void setJumpTestController(@NonNull AtlasJumpTestController controller) {
        if (controller == null) {
            throw new InvalidParameterException("Jump test controller must not be null");
        }

        AtlasUiManager.controller = controller;
    }

    public static AtlasJumpTestController getJumpTestController() {
        if (controller == null) {
            throw new IllegalStateException("Jump Test Controller must be set");
        }
        return controller;
    }

    /**
     * Unlike getJumpTestController, a missing device is logged and returns null rather than
     * throwing.
     */
    public static Device getJumpTestDevice() {
        if (device == null) {
            DeviceLog.error("Device is Null");
            return null;
        }

        return device;
    }

    /**
     * The controller check comes first, so a missing controller throws even when context is null.
     * A null context only returns null.
     */
    public static Intent getJumpTestIntent(@NonNull Context context) {
        if (controller == null) {
            throw new IllegalStateException("Jump Test Controller must be set");
        }

        if (context == null) {
            DeviceLog.error("Context is Null, cannot get Jump Test Intent");
            return null;
        }
        Intent intent;
        // First-time users start at the carousel with RUN_JUMP_TEST set; everyone else goes
        // straight to fatigue rating. The first-time flag is not changed here.
        if (AtlasSharedPrefUtil.isFirstTimeUser(context)) {
            intent = new Intent(context, AtlasJumpTestCarouselActivity.class);
            intent.putExtra(AtlasJumpTestCarouselActivity.RUN_JUMP_TEST, true);
        } else {
            intent = new Intent(context, AtlasRateFatigueActivity.class);
        }
        return intent;
    }

    /**
     * Does not require a controller or a device to be set.
     */
    public static Intent getFatigueReportIntent(@NonNull Context context) {
        if (context == null) {
            DeviceLog.error("Context is Null, cannot get Jump Test Intent");
            return null;
        }

        return  new Intent(context, AtlasFatigueReportActivity.class);
    }
}
