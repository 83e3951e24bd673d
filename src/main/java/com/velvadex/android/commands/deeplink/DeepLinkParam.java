package com.velvadex.android.commands.deeplink;

/**
 * Names of the query parameters a deep link may carry, as the routers read them through
 * {@link DeepLink#getQueryParam(String)}.
 */
public final class DeepLinkParam {
    /** The id of the linked item: a route, workout, user, goal, challenge, session or plan. */
    public static final String ID = "id";
    /** The address a partner app wants called back once the recording is done. */
    public static final String CALLBACK_URL = "callback_url";
    /** The name of the partner app that gave {@link #CALLBACK_URL}. */
    public static final String CALLBACK_NAME = "callback_name";
    /** A premium product id to offer instead of the standard ones. */
    public static final String PRODUCT = "product";
    /** A data field given as "type.field", e.g. the goal or challenge measure. */
    public static final String DATA_TYPE_FIELD = "data_type_field";
    /** An activity type id. */
    public static final String ACTIVITY_TYPE = "activity_type";
    /** The invitation code that lets a user join a challenge. */
    public static final String INVITATION_CODE = "invitation_code";
    /** Comma-separated activity tags, of which the first is used. */
    public static final String TAGS = "tags";
    /** A goal's target value, as a decimal number. */
    public static final String THRESHOLD_VALUE = "threshold_value";

    private DeepLinkParam() {
    }
}
