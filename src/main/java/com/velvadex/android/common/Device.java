package com.velvadex.android.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the phone for logs, support mails, analytics and request headers.
 */
public class Device {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The name of the mobile network operator, or an empty string without a phone service.
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getNetworkOperatorName() == null) {
            return "";
        }
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * The default locale's code, for example en_US.
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * The default locale's name in its own language, for example English (United States).
     */
    public static String getLocaleName() {
        return Locale.getDefault().getDisplayName();
    }
}
