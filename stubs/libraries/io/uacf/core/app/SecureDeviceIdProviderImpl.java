// Stand-in for the maker's core platform library (io.uacf.core.app.SecureDeviceIdProviderImpl),
// which no registry serves: a device id made once and kept in private preferences.
package io.uacf.core.app;

import android.content.Context;
import android.content.SharedPreferences;

import io.uacf.core.interfaces.UacfDeviceIdProvider;

import java.util.UUID;

/**
 * Gives this install's device id: a random id created on first use and kept afterwards.
 */
public class SecureDeviceIdProviderImpl implements UacfDeviceIdProvider {

    private static final String PREF_NAME = "uacf_device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;

    public SecureDeviceIdProviderImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public String get() {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (SecureDeviceIdProviderImpl.class) {
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_DEVICE_ID, id).commit();
            }
            return id;
        }
    }
}
