// Stand-in for the maker's rollouts SDK (io.uacf.rollouts.sdk.UacfVariantSdk), which no registry
// serves. The variants come from the local rollout configuration: the private SharedPreferences
// file "uacf-rollouts", one entry per rollout, keyed by rollout name, whose value is a JSON object
// {"variant": "<variant name>", "version": <rollout version>}.
package io.uacf.rollouts.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.uacf.rollouts.sdk.model.UacfVariant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers which variant of each rollout this install is in, from the local configuration.
 */
public class UacfVariantSdk {

    private static final String PREFS_NAME = "uacf-rollouts";

    private static final String TAG = "UacfVariantSdk";
    private static final String KEY_VARIANT = "variant";
    private static final String KEY_VERSION = "version";

    private final Context context;

    UacfVariantSdk(Context context) {
        this.context = context;
    }

    /**
     * True when the rollout is configured and its variant has the given name.
     */
    public boolean variantNameEquals(String rolloutName, String variantName) {
        for (UacfVariant variant : getVariants()) {
            if (variant.getRolloutName().equals(rolloutName)) {
                return variant.getVariantName().equals(variantName);
            }
        }
        return false;
    }

    /**
     * All configured variants, ordered by rollout name; an entry that is not a valid
     * configuration is skipped.
     */
    public List<UacfVariant> getVariants() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        List<UacfVariant> variants = new ArrayList<>();
        for (Map.Entry<String, ?> entry : new TreeMap<>(prefs.getAll()).entrySet()) {
            try {
                JSONObject config = new JSONObject(String.valueOf(entry.getValue()));
                variants.add(new UacfVariant(entry.getKey(), config.getString(KEY_VARIANT),
                        config.optInt(KEY_VERSION, 0)));
            } catch (JSONException e) {
                Log.w(TAG, "Rollout " + entry.getKey() + " is not configured properly", e);
            }
        }
        return variants;
    }
}
