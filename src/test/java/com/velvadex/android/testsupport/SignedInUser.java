package com.velvadex.android.testsupport;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.auth.login.UserLoginProcess;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A returning user: an identity with its linked user on the stand-in servers, signed in through the app's login. */
public final class SignedInUser {

    private SignedInUser() {
    }

    public static void signIn(StandInServersApplication app, String email, String password) throws Exception {
        UacfIdentitySdk sdk = app.getObjectGraph().get(UacfIdentitySdk.class);
        String identityId = sdk.createAccount(email, password, "Rae", "Runner").getUacfUserId();
        Request request = new Request.Builder().url(app.getApiServer().getBaseUrl() + "/v7.1/user/")
                .header("Authorization", "Bearer " + sdk.getCachedUserToken())
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"first_name\":\"Rae\",\"last_name\":\"Runner\",\"email\":\"" + email + "\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject user = new JsonParser().parse(response.body().string()).getAsJsonObject();
            String userId = user.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject()
                    .get("id").getAsString();
            app.getIdentityServer().linkAccount(identityId, "MMF", userId);
        }
        sdk.logout();
        if (!app.getObjectGraph().get(UserLoginProcess.class).process(email, password).isSuccess()) {
            throw new IllegalStateException("sign-in failed");
        }
    }
}
