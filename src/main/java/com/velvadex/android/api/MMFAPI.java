package com.velvadex.android.api;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * The app's own versioned API (the one the SDK does not cover). Its URLs are built on the API
 * base URL the app's settings give; its answers are JSON objects with an "errors" array and an
 * "output" tree. Request classes extend this for the helpers below.
 */
public class MMFAPI {

    /** The path of the versioned API under the API base URL. */
    static final String API_PATH = "/api/0.1/";

    /** An error text (or an error's "code") that means the user's sign-in is no longer valid. */
    static final String ERROR_NOT_AUTHENTICATED = "not_authenticated";

    @Inject
    static CustomUrlBuilder urlBuilder;

    /**
     * The URL of an id's method in a domain, e.g. courses/12/map.json, with the query.
     */
    protected static String composeUrlMobile(String domain, String method, Long id, Map<String, String> params) {
        return composeUrlMobile(domain + "/" + id + "/" + method, params);
    }

    /**
     * The URL of a path of the API, with the query. A parameter with a null value is sent with an
     * empty value.
     */
    protected static String composeUrlMobile(String path, Map<String, String> params) {
        StringBuilder url = new StringBuilder(urlBuilder.getBaseUrl()).append(API_PATH).append(path);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=');
            if (param.getValue() != null) {
                url.append(encode(param.getValue()));
            }
            separator = '&';
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    protected static String inputStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = is.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    /**
     * Throws when one of an answer's errors says the user is not signed in.
     */
    protected static void checkAuthenticationFailure(JSONArray errors) throws UaException {
        for (int i = 0; i < errors.length(); i++) {
            Object error = errors.opt(i);
            Object code = error instanceof JSONObject ? ((JSONObject) error).opt("code") : error;
            if (ERROR_NOT_AUTHENTICATED.equals(code)) {
                throw new UaRequestFailedException(UaException.Code.NOT_AUTHENTICATED);
            }
        }
    }

    /**
     * Turns a JSON object into an output tree named name; nested objects and arrays become
     * children, array elements named after their index.
     */
    protected static OutputNode parseJsonObject(JSONObject json, String name, int depth) throws JSONException {
        OutputNode node = new OutputNode(name, null);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            node.addChild(parseValue(json.get(key), key, depth + 1));
        }
        return node;
    }

    private static OutputNode parseValue(Object value, String name, int depth) throws JSONException {
        if (value instanceof JSONObject) {
            return parseJsonObject((JSONObject) value, name, depth);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            OutputNode node = new OutputNode(name, null);
            for (int i = 0; i < array.length(); i++) {
                node.addChild(parseValue(array.get(i), String.valueOf(i), depth + 1));
            }
            return node;
        }
        return new OutputNode(name, value == JSONObject.NULL ? null : String.valueOf(value));
    }

    /**
     * Reads an answer: its output tree named rootName (or ""), or the failure when it has errors,
     * has no output or is not a JSON object.
     */
    public static MethodResult parseJson(InputStream is, String rootName) {
        MethodResult result = new MethodResult();
        try {
            Object value = new JSONTokener(inputStreamToString(is)).nextValue();
            if (!(value instanceof JSONObject)) {
                result.setError("answer is not a JSON object");
                return result;
            }
            JSONObject json = (JSONObject) value;
            JSONArray errors = json.optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                result.setError(errors.toString());
            } else if (!json.has("output")) {
                result.setError("answer has no output");
            } else {
                result.setOutput(parseValue(json.get("output"), rootName != null ? rootName : "", 0));
            }
        } catch (IOException | JSONException e) {
            result.setError(e.toString());
        }
        return result;
    }
}
