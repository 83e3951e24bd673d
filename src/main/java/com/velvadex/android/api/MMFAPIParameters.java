/*
 * Collects web request query parameters as string key–value pairs in a mutable map, with a fluent
 * set of typed put methods that convert each value to text and return the same object for
 * chaining. The map is exposed directly through getParameters for URL composition, isSet checks
 * for a key with a non-null value, and toString renders the map as indented JSON. Shared key names
 * and fixed values are kept as public constants.
 */
package com.velvadex.android.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object encapsulated web request parameters.
 */
public class MMFAPIParameters {

    public static final String STATUS_PARAMETER = "status";
    public static final String OUTPUT_FORMAT_PARAMETER = "o";
    public static final String CONSUMER_KEY = "consumer_key";
    public static final String BIRTHDATE_PARAMETER = "birthdate";
    public static final String SANDBOX_PARAMETER = "sandbox";
    public static final String CONTENT_UUID_PARAMETER = "content_uuid";
    public static final String SUBSCRIPTION_ID_PARAMETER = "subscription_id";
    public static final String SUBSCRIPTION_TYPE_PARAMETER = "subscription_type";
    public static final String CONTENT_URLS_PARAMETER = "content_urls";
    public static final String SUBSCRIPTION_ORDER_ID = "subscription_order_id";
    public static final String SUBSCRIPTION_RECEIPT = "subscription_receipt";
    public static final String SUBSCRIPTION_START_DATE = "subscription_start_date";
    public static final String PACKAGE_NAME_PARAMETER = "package_name";

    public static final String SUBSCRIPTION_TYPE_PARAMETER_MONTH = "month";
    public static final String SUBSCRIPTION_TYPE_PARAMETER_YEAR = "year";
    public static final String SUBSCRIPTION_TYPE_PARAMETER_CUSTOM = "custom";

    public static final String CONTENT_URLS_UNMODIFIED_PARAMETER = "Unmodified";

    public static final String TIME = "time";
    public static final String DISTANCE = "distance";
    public static final String MALE = "M";
    public static final String MOBILE_ROUTES = "routes";

    public static final String REMOTE_TYPE = "remote_type";
    public static final String SHARE_ON_FACEBOOK = "share_on_facebook";
    public static final String SHARE_ON_TWITTER = "share_on_twitter";
    public static final String TOKEN = "token";
    public static final String SECRET = "secret";
    public static final String SHARE_MESSAGE = "share_message";

    public static final String API_PART_WORKOUT = "workout/";
    public static final String API_PART_USER = "user/";

    /**
     * Keys are unique, so a later put with the same name replaces the earlier value; values may be
     * null.
     */
    protected Map<String, String> mParameters = new HashMap<String, String>();

    /**
     * A null format adds nothing, so the no-argument constructor yields an empty map.
     */
    public MMFAPIParameters(String outputFormat) {
        if (outputFormat != null) {
            mParameters.put(OUTPUT_FORMAT_PARAMETER, outputFormat);
        }
    }

    public MMFAPIParameters() {
        this(null);
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers show up here.
     */
    public Map<String, String> getParameters() {
        return mParameters;
    }

    /**
     * True only when the key is present with a non-null value; a key stored with null, as
     * put(Object) does for a null value, counts as unset.
     */
    public boolean isSet(String key) {
        boolean retval = false;
        if (mParameters.containsKey(key)) {
            String value = mParameters.get(key);
            if (value != null) {
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Boxed values such as a Long or Integer variable, and any non-String object, resolve to this
     * overload; a null is stored as a null entry instead of being skipped.
     */
    public MMFAPIParameters put(String name, Object value) {
        if (value != null) {
            mParameters.put(name, value.toString());
        } else {
            mParameters.put(name, null);
        }
        return this;
    }

    public MMFAPIParameters put(String name, String value) {
        mParameters.put(name, value);
        return this;
    }

    public MMFAPIParameters put(String name, char value) {
        mParameters.put(name, Character.toString(value));
        return this;
    }

    /**
     * The primitive overloads use the standard toString forms, for example 1.5f becomes "1.5" and
     * 3L becomes "3".
     */
    public MMFAPIParameters put(String name, int value) {
        mParameters.put(name, Integer.toString(value));
        return this;
    }

    public MMFAPIParameters put(String name, long value) {
        mParameters.put(name, Long.toString(value));
        return this;
    }

    public MMFAPIParameters put(String name, float value) {
        mParameters.put(name, Float.toString(value));
        return this;
    }

    public MMFAPIParameters put(String name, double value) {
        mParameters.put(name, Double.toString(value));
        return this;
    }

    /**
     * Writes "true" or "false", while putBit writes "1" or "0" for servers that expect numeric
     * flags.
     */
    public MMFAPIParameters put(String name, boolean value) {
        String s = value ? "true" : "false";
        mParameters.put(name, s);
        return this;
    }

    /**
     * Puts a boolean flag in bit notation ("1" or "0").
     * @param name parameter name
     * @param value boolean value of the flag
     * @return this
     */
    public MMFAPIParameters putBit(String name, boolean value) {
        String s = value ? "1" : "0";
        mParameters.put(name, s);
        return this;
    }

    public MMFAPIParameters put(String name, JSONObject value) {
        mParameters.put(name, value.toString());
        return this;
    }

    /**
     * Renders the map as JSON indented by four spaces; if a JSONException occurs, it returns null
     * instead of a string.
     */
    public String toString() {
        JSONObject object = new JSONObject(mParameters);
        String s = null;
        try {
            s = object.toString(4);
        } catch (JSONException je) {
            // ignore
        }
        return s;
    }
}
