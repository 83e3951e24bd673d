/*
 * Abstract base for background intent services run as scheduled jobs. Each subclass reports its
 * job id, whether it needs network access and a periodic run interval, which match the arguments
 * JobManager.scheduleJob takes. The static lookup turns a stored class name back into a Class, and
 * the string keys name Intent extras that carry the same data. appContext is filled by the
 * injection adapter, not by the constructor.
 */
package com.velvadex.android.externalsync.backgroundjob;

import android.content.Context;

import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public abstract class JobIntentService extends BaseIntentService {

    public static String EXTRA_JOB_ID = "extraJobId";
    public static String EXTRA_JOB_REQUIRES_NETWORK = "extraJobRequiresNetwork";
    public static String EXTRA_JOB_CLASS_NAME = "extraJobClassName";

    @Inject
    @ForApplication
    Context appContext;

    public JobIntentService(String name) {
        super(name);
    }

    public abstract int getPeriodicRunInterval();

    public abstract int getJobId();

    public abstract boolean getRequiresNetwork();

    /**
     * Resolves a fully qualified class name through Class.forName. If loading fails, for example
     * with "no.such.Cls", the exception is caught, its stack trace is printed, and null is
     * returned, so callers must check for null.
     */
    public static Class<?> getJobIntentServiceClass(String intentServiceClassName) {
        Class JobIntentServiceClass = null;
        try {
            JobIntentServiceClass = Class.forName(intentServiceClassName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JobIntentServiceClass;
    }
}
