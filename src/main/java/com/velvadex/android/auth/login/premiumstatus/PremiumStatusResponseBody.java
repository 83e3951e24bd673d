/*
 * Holds the JSON reply to the premium-status call: a result object with the premium status output,
 * an error list and a status code, mapped to their keys by SerializedName for Gson.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.dal.user.PremiumStatusTO;

import java.util.List;

public class PremiumStatusResponseBody {

    @SerializedName("result")
    protected Result result = new Result();

    public Result getResult() {
        return result;
    }

    public class Result {
        @SerializedName("output")
        public PremiumStatusTO output;
        @SerializedName("errors")
        public List<String> errors;
        @SerializedName("status")
        public Integer status;

        public PremiumStatusTO getOutput() {
            return output;
        }
    }
}
