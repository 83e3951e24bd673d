/*
 * Retrofit interface that POSTs the request body to the premium-status path, relative to the
 * client's base URL.
 */
package com.velvadex.android.auth.login.premiumstatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PremiumStatusService {

    @POST("mobile/store/user/me/premium_status")
    Call<PremiumStatusResponseBody> postPremiumStatus(@Body PremiumStatusRequestBody requestBody);

}
