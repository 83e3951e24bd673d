/*
 * Holds the string pairs RolloutManager passes to variantNameEquals: a rollout name and the
 * variant name that turns its feature on.
 */
package com.velvadex.android.rollout;

public class RolloutVariantKeys
{
    /**
     * Variant name only; RolloutManager pairs it with its own rollout-name constant.
     */
    public static final String AMPLITUDE_EVENTS_ENABLED = "enabled";

    public static final String DEV_MENU_ROLLOUT_NAME = "mmf_dev_menu_access_by_user_id";
    public static final String DEV_MENU_VARIANT = "granted";

    public static final String DEV_MENU_TEST_6 = "test_6_WKOs_list_upsell_Android";
    public static final String DEV_MENU_TEST_6_ENABLED_DETAILS = "WKOs_list_upsell_1_details";
    public static final String DEV_MENU_TEST_6_ENABLED_POTENTIAL = "WKOs_list_upsell_2_potential";

    public static final String DEV_MENU_TEST_7 = "test_7_record_WKO_upsell";
    public static final String DEV_MENU_TEST_7_ENABLED = "upsell_on_record_WKO";
}
