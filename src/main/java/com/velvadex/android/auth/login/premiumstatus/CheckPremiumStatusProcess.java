/*
 * Sends the device's premium-status request to the web API and, on a successful reply, hands the
 * returned status to PremiumManager. process builds a Retrofit service against the base web URL,
 * has the helper build the body, and enqueues the call, so the result arrives later on
 * ApiRequestCallback. The Play Services connection step runs in the same call without waiting for
 * the reply.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.RetrofitClient;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;

import java.security.InvalidParameterException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPremiumStatusProcess {

    @Inject CustomUrlBuilder customUrlBuilder;
    @Inject PremiumManager premiumManager;
    @Inject GoogleConfig googleConfig;
    @Inject RetrofitClient retrofitClient;
    @Inject PremiumStatusRequestBodyHelper requestBodyHelper;

    public void process() {
        try {
            String url = customUrlBuilder.getBaseWebUrl();
            PremiumStatusService apiInterface = retrofitClient.getClient(url).create(PremiumStatusService.class);
            Call<PremiumStatusResponseBody> call = apiInterface.postPremiumStatus(requestBodyHelper.generateRequestBody());
            call.enqueue(new ApiRequestCallback());
        } catch (InvalidParameterException e) {
            MmfLogger.error("CheckPremiumStatusProcess doGetRequest server error: ", e);
        }
        if(premiumManager.isBillingSupported()) {
            googleConfig.connectToPlayServices();
        }
    }

    private class ApiRequestCallback implements Callback<PremiumStatusResponseBody> {
        @Override
        public void onResponse(Call<PremiumStatusResponseBody> call, Response<PremiumStatusResponseBody> response) {
            // Non-2xx replies are dropped without logging and without calling updatePremiumStatus,
            // so the stored premium status is left as it was.
            if (response.isSuccessful()) {
                premiumManager.updatePremiumStatus(response.body().getResult().getOutput());
            }
        }

        @Override
        public void onFailure(Call<PremiumStatusResponseBody> call, Throwable t) {
            MmfLogger.warn("CheckPremiumStatusProcess http failed.", t);
        }
    }
}
