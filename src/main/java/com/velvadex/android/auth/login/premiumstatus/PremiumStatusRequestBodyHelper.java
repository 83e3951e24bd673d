/*
 * Builds the request body for the premium-status call from three parts: client identity, device
 * details and, where allowed, a coarse location. generateRequestBody fills each part from the
 * injected context and helpers. The location part is filled only when location permission is
 * granted and a current location is found; otherwise it is sent empty. Latitude and longitude pass
 * through formatLocation to drop detail past two decimals.
 */
package com.velvadex.android.auth.login.premiumstatus;

import android.content.Context;
import android.os.Build;

import com.velvadex.android.activity.login.CurrentLocationBuilder;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.internal.LocaleManager;
import com.ua.zenvenix.location.Location;

import javax.inject.Inject;

public class PremiumStatusRequestBodyHelper {

    private static final String DEVICE_PLATFORM = "android";

    @Inject
    @ForApplication
    Context context;
    @Inject PermissionsManager permissionManager;
    @Inject AppStoreHelper appStoreHelper;
    @Inject UacfSdkConfig uacfSdkConfig;

    public PremiumStatusRequestBody generateRequestBody() {
        PremiumStatusRequestBody premiumStatusRequestBody = new PremiumStatusRequestBody();

        PremiumStatusRequestBody.Location location = new PremiumStatusRequestBody.Location();
        // Without permission the Location object is still attached with no fields set, so the
        // request has the same shape either way.
        if (permissionManager.areLocationPermissionsGranted()) {
            CurrentLocationBuilder locationBuilder = new CurrentLocationBuilder(context);
            Location userLocation = locationBuilder.build();
            // A null result from build leaves the Location empty.
            if(userLocation != null) {
                location.setRegion(userLocation.getRegion());
                location.setCountryCode(userLocation.getCountry());
                double formattedLat = formatLocation(userLocation.getLatitude());
                location.setLatitude(formattedLat);
                double formattedLng = formatLocation(userLocation.getLongitude());
                location.setLongitude(formattedLng);
                location.setLocality(userLocation.getLocality());
                location.setPostalCode(userLocation.getPostalCode());
            }
        }

        PremiumStatusRequestBody.Device device = new PremiumStatusRequestBody.Device();
        // The same app store name feeds both the device's appStore and the client's source.
        device.setAppStore(appStoreHelper.getAppStoreName());
        device.setAppVersion("17.3.1");
        device.setCarrier(Device.getCarrier(context));
        device.setLocale(LocaleManager.createDefaultLanguageTag());
        device.setMake(Device.getManufacturer());
        device.setModel(Device.getModel());
        device.setPlatform(DEVICE_PLATFORM);
        device.setPlatformVersion(Build.VERSION.RELEASE);

        PremiumStatusRequestBody.Client client = new PremiumStatusRequestBody.Client();
        client.setPlatform(DEVICE_PLATFORM);
        client.setVersion("17.3.1");
        client.setSource(appStoreHelper.getAppStoreName());
        client.setName("mapmydogwalk");
        // The install id comes from the SDK config's device id provider, which is queried on each
        // call.
        client.setInstallId(uacfSdkConfig.getDeviceIdProvider().get());

        premiumStatusRequestBody.setClient(client);
        premiumStatusRequestBody.setDevice(device);
        premiumStatusRequestBody.setLocation(location);

        return premiumStatusRequestBody;
    }

    // Truncates the coordinate toward zero to two decimal places
    private double formatLocation(Double location) {
        // Multiplying by 100 and rounding toward zero keeps two decimals. For example, -12.349
        // becomes -1234.9, ceil gives -1234, and the result is -12.34; 12.349 becomes 1234.9,
        // floor gives 1234, and the result is 12.34.
        double locationDouble = (location < 0.0) ? Math.ceil(location * 100.0)
                : Math.floor(location * 100.0);
        locationDouble = locationDouble / 100.0;
        return locationDouble;
    }
}
