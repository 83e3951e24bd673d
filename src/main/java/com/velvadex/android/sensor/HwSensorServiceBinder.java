package com.velvadex.android.sensor;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;

/**
 * Helper class to easily bind to a {@link HwSensorService}. Subclasses must override
 * {@link #onServiceBound}.
 * <p/>
 * Example:
 * <code>
 * <p/>
 * hwSensorServiceBinder = new HwSensorServiceBinder("foo") {
 *
 * &#064;Override public void onServiceBound(Service service) {
 * startFoo();
 * }
 * };
 * <p/>
 * hwSensorServiceBinder.bind(context, HwSensorService.class);
 * <p/>
 * ...
 * <p/>
 * hwSensorServiceBinder.unbind();
 * <p/>
 * </code>
 */
public abstract class HwSensorServiceBinder {

    private Context context;
    private Service service;

    /**
     * @param logTag not used
     */
    public HwSensorServiceBinder(String logTag) {
    }

    /**
     * Binds to the {@link HwSensorService}. {@link #onServiceBound} will be called when the {@link HwSensorService} has
     * been bound to.
     *
     * @return this binder
     */
    public HwSensorServiceBinder bind(Context context, Class<? extends Service> service) {
        // context doubles as the "bound" flag. A second bind while bound only logs a warning, so
        // the first context and service class stay in effect.
        if (this.context == null) {
            this.context = context;
            Intent svc = new Intent(context, service);
            // BIND_AUTO_CREATE starts the service if it isn't running. onServiceBound is called
            // later through serviceConnection, not during this call.
            context.bindService(svc, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            MmfLogger.warn("bind already bound");
        }
        return this;
    }

    /**
     * Returns the HwSensorService
     *
     * @return the HwSensorService
     */
    public Service getService() {
        return service;
    }


    /**
     * Subclass must override this to start using the service
     *
     * @param ser the bound service
     */
    public abstract void onServiceBound(Service ser);

    /**
     * Unbinds from the {@link HwSensorService}
     */
    public void unbind() {

        // Clearing context lets bind() be called again after this.
        if (context != null) {
            context.unbindService(serviceConnection);
            context = null;
            service = null;
        } else {
            MmfLogger.warn("unbind already unbound");
        }
    }

    /**
     * One connection object is used for both bindService and unbindService, because unbindService
     * must receive the same instance that was bound.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Only HwSensorService's own binder type is accepted; any other binder ends in an
            // AssertionError.
            if (!(binder instanceof HwSensorService.HwSensorServiceBinder)) {
                throw new AssertionError("Unexpected binder type " + binder.getClass().getSimpleName());
            }

            service = ((HwSensorService.HwSensorServiceBinder) binder).getService();

            onServiceBound(service);
        }

        // The binding itself stays registered, so unbind() is still needed after a disconnect.
        public void onServiceDisconnected(ComponentName className) {
            service = null;
        }
    };
}
