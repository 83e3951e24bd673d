/*
 * Holds the premium status request body that Gson writes as JSON: the top object has "client",
 * "device" and "location" members, each a nested class whose fields map to the JSON names in their
 * @SerializedName annotations. Callers fill it only through setters, which store the given value
 * as it is; any field never set stays null. With Gson's default settings a null field is left out
 * of the written JSON.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.google.gson.annotations.SerializedName;

/**
 * The premium status request: the client app, the device and (when permitted) its location.
 */
public class PremiumStatusRequestBody {

    /**
     * The JSON name comes from the annotation, so the Java field can be renamed without changing
     * the request.
     */
    @SerializedName("client")
    protected Client client;
    @SerializedName("device")
    protected Device device;
    @SerializedName("location")
    protected Location location;

    public void setClient(Client client) {
        this.client = client;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The app asking: its platform, version, store, name and install id.
     */
    public static class Client {
        /**
         * "platform" also appears in Device; the two are separate members of separate objects, so
         * each must be set for both to be sent.
         */
        @SerializedName("platform")
        protected String platform;
        @SerializedName("version")
        protected String version;
        @SerializedName("source")
        protected String source;
        @SerializedName("name")
        protected String name;
        /**
         * Written as "install_id", the snake_case name the JSON uses.
         */
        @SerializedName("install_id")
        protected String installId;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInstallId(String installId) {
            this.installId = installId;
        }
    }

    /**
     * The device: maker, model, carrier, locale, OS and the app's store and version.
     */
    public static class Device {
        /**
         * Device carries its own "app_store" and "app_version" beside Client's "source" and
         * "version"; each is set on its own.
         */
        @SerializedName("app_store")
        protected String appStore;
        @SerializedName("app_version")
        protected String appVersion;
        @SerializedName("carrier")
        protected String carrier;
        @SerializedName("locale")
        protected String locale;
        @SerializedName("make")
        protected String make;
        @SerializedName("model")
        protected String model;
        @SerializedName("platform")
        protected String platform;
        /**
         * Written as "platform_version", apart from "platform" above.
         */
        @SerializedName("platform_version")
        protected String platformVersion;

        public void setAppStore(String appStore) {
            this.appStore = appStore;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatformVersion(String platformVersion) {
            this.platformVersion = platformVersion;
        }
    }

    /**
     * Where the device is; every field stays empty without location permission or a fix.
     */
    public static class Location {
        @SerializedName("region")
        protected String region;
        @SerializedName("country_code")
        protected String countryCode;
        /**
         * Latitude and longitude are boxed Doubles, so an unset one stays null rather than 0.0,
         * which would read as a real coordinate.
         */
        @SerializedName("latitude")
        protected Double latitude;
        @SerializedName("longitude")
        protected Double longitude;
        @SerializedName("locality")
        protected String locality;
        @SerializedName("postal_code")
        protected String postalCode;

        public void setRegion(String region) {
            this.region = region;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * Takes a boxed value, so null may be passed to leave the latitude out.
         */
        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        /**
         * The postal code is kept as text, so codes with letters or leading zeros keep their form.
         */
        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }
}
