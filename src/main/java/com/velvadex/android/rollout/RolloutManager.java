/*
 * Answers rollout checks by asking the injected UacfVariantSdk whether a named rollout currently
 * has a given variant name. Every check funnels into variantNameEquals, pairing a rollout name
 * with a variant name from RolloutVariantKeys or the local AMPLITUDE_EVENTS constant. The test 7
 * check also keeps a per-device counter in private SharedPreferences. logAllVariants hands a dump
 * of the SDK's variant list to an ExecutorTask.
 */
package com.velvadex.android.rollout;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;

import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.List;

import javax.inject.Inject;

public class RolloutManager
{
    /**
     * Used as the rollout name, not a variant name; its enabling variant comes from
     * RolloutVariantKeys.
     */
    private static final String AMPLITUDE_EVENTS = "Amplitude_Events";
    /**
     * Key and preference file for the test 7 counter, so the count survives app restarts.
     */
    private static final String TEST_7_COUNTER = "DEV_TEST_7_COUNTER";
    private static final String TEST_7_PREFS = "DEV_TEST_7";

    private final UacfVariantSdk uacfVariantSdk;

    @Inject
    public RolloutManager(UacfVariantSdk uacfVariantSdk)
    {
        this.uacfVariantSdk = uacfVariantSdk;
    }

    /**
     * Returns as soon as the task is started; the logging itself happens in the task's onExecute.
     */
    public void logAllVariants()
    {
        MyVariantsLoggingTask task = new MyVariantsLoggingTask();
        task.execute();
    }

    /**
     * Single point where rollout answers come from; every other check here is built from it.
     */
    public boolean variantNameEquals(String rolloutName, String variantName)
    {
        return uacfVariantSdk.variantNameEquals(rolloutName, variantName);
    }

    public boolean shouldShowPremiumTest6(Context context)
    {
        return variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_DETAILS)
                || variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_POTENTIAL);
    }

    /**
     * The counter is only read and bumped while the test 7 variant is active, so checks made while
     * it is off do not advance it.
     */
    public boolean shouldShowPremiumTest7(Context context)
    {
        // Counts each check and shows the upsell on the first and then every tenth one.
        boolean retVal = false;

        if (variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_7, RolloutVariantKeys.DEV_MENU_TEST_7_ENABLED))
        {
            SharedPreferences prefs = context.getSharedPreferences(TEST_7_PREFS, Context.MODE_PRIVATE);
            int counter = prefs.getInt(TEST_7_COUNTER, 0);

            // The increment is written before the result is computed, so a read value of 0 yields
            // true and stores 1, 9 yields false, and 10 yields true.
            prefs.edit().putInt(TEST_7_COUNTER, counter + 1).apply();

            retVal = ((counter % 10) == 0);
        }

        return retVal;
    }

    /**
     * The details variant is tested first and wins. Returns -1 when neither variant matches, so
     * callers must check before using it as a drawable id.
     */
    public int getPremiumTest6ResourceId()
    {
        return variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_DETAILS)
                ? R.drawable.wko_in_line_promo
                : variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_POTENTIAL)
                ? R.drawable.wko_ad_space
                : -1;
    }

    /**
     * Same order as getPremiumTest6ResourceId; returns an empty string rather than null when
     * neither variant matches.
     */
    public String getPremiumTest6AnalyticsKey()
    {
        return variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_DETAILS)
                ? "Premium_WKO_In-Line_Ad_View"
                : variantNameEquals(RolloutVariantKeys.DEV_MENU_TEST_6, RolloutVariantKeys.DEV_MENU_TEST_6_ENABLED_POTENTIAL)
                ? "Premium_WKO_In-Line_Potential_View"
                : "";
    }

    public boolean shouldSendAmplitudeEvents()
    {
        return variantNameEquals(AMPLITUDE_EVENTS, RolloutVariantKeys.AMPLITUDE_EVENTS_ENABLED);
    }

    /**
     * Non-static inner class, so it reaches the enclosing manager's uacfVariantSdk.
     */
    private class MyVariantsLoggingTask extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... voids)
        {
            try
            {
                List<UacfVariant> variants = uacfVariantSdk.getVariants();
                // The SDK may hand back null, which is logged as such instead of being iterated.
                if (variants != null)
                {
                    StringBuilder sb = new StringBuilder("RolloutManager all variants:\n");
                    for (UacfVariant v : variants)
                    {
                        // Each variant becomes one line, for example "  rolloutA = variantB  v3".
                        sb.append("  ")
                                .append(v.getRolloutName())
                                .append(" = ")
                                .append(v.getVariantName())
                                .append("  v")
                                .append(v.getRolloutVersion())
                                .append("\n");
                    }
                    sb.append("end of variants.");
                    MmfLogger.info(sb.toString());
                }
                else
                {
                    MmfLogger.info("RolloutManager variants list is null.");
                }
            }
            catch (Exception ex)
            {
                // Any exception is logged and swallowed, so the task returns null either way.
                MmfLogger.error("RolloutManager failed to log all variants.", ex);
            }

            return null;
        }
    }
}
