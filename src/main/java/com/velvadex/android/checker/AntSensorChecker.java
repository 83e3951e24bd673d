package com.velvadex.android.checker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds out whether the device can reach ANT sensors: the ANT radio service (a separate
 * installed service, see AntSensor.installSupportingService) answers its binding action. The
 * answer is stored in SystemFeatures, which the sensor screens read.
 */
@Singleton
public class AntSensorChecker {

    @Inject
    @ForApplication
    Context context;

    @Inject
    SystemFeatures systemFeatures;

    private boolean checked = false;

    @Inject
    public AntSensorChecker() {
    }

    /**
     * Host-ready check: looks once per process run.
     */
    public synchronized void check() {
        if (!checked) {
            forceCheck();
        }
    }

    /**
     * Looks again, e.g. when the sensor screen opens after the service may have been installed.
     */
    public synchronized void forceCheck() {
        Intent query = new Intent(context.getString(R.string.antRadioServiceAction));
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        boolean present = services != null && !services.isEmpty();
        systemFeatures.setAntSupported(present);
        checked = true;
        MmfLogger.debug("AntSensorChecker ANT radio service present: " + present);
    }
}
