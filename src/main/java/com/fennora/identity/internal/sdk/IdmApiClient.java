package com.fennora.identity.internal.sdk;

import com.fennora.identity.internal.model.IdmAccountMergeIdentity;
import com.fennora.identity.internal.model.IdmAccountMergeIdentityContainer;
import com.fennora.identity.internal.model.IdmOAuthTokenInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiException;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The identity service's HTTP calls: the OAuth2 token and revoke endpoints (form posts with the
 * client's id and secret) and the account endpoints (JSON, with a bearer token). A failure status
 * becomes a UacfApiException with the status, the answer's "error" code as message and the body;
 * an I/O or parse failure one with status 0 and the cause.
 */
class IdmApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String PATH_TOKEN = "v1/oauth2/token";
    private static final String PATH_REVOKE = "v1/oauth2/revoke";
    private static final String PATH_ACCOUNTS = "v1/accounts";
    private static final String PATH_ACCOUNT_SELF = "v1/accounts/me";
    private static final String PATH_SOCIAL_LINKS = "v1/accounts/me/social_links";

    private final UacfApiEnvironment environment;
    private final String appVersion;
    private final OkHttpClient httpClient;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    IdmApiClient(UacfApiEnvironment environment, String appVersion, OkHttpClient httpClient) {
        this.environment = environment;
        this.appVersion = appVersion;
        this.httpClient = httpClient;
    }

    /**
     * Posts a grant (grant_type plus its fields) to the token endpoint.
     */
    IdmOAuthTokenInfo token(String grantType, Map<String, String> fields) throws UacfApiException {
        FormBody.Builder form = clientForm().add("grant_type", grantType);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        return execute(newRequest(PATH_TOKEN, null).post(form.build()).build(), IdmOAuthTokenInfo.class);
    }

    /**
     * Revokes a token (access or refresh) at the service.
     */
    void revoke(String token) throws UacfApiException {
        FormBody body = clientForm().add("token", token).build();
        execute(newRequest(PATH_REVOKE, null).post(body).build(), null);
    }

    IdmAccountMergeIdentity getSelf(String userToken) throws UacfApiException {
        return execute(newRequest(PATH_ACCOUNT_SELF, userToken).get().build(), IdmAccountMergeIdentity.class);
    }

    /**
     * Creates an identity; the answer carries it and the new user's tokens.
     */
    IdmAccountMergeIdentityContainer createAccount(String clientToken, JsonObject account) throws UacfApiException {
        RequestBody body = RequestBody.create(JSON, account.toString());
        return execute(newRequest(PATH_ACCOUNTS, clientToken).post(body).build(),
                IdmAccountMergeIdentityContainer.class);
    }

    IdmAccountMergeIdentity addSocialLink(String userToken, JsonObject link) throws UacfApiException {
        RequestBody body = RequestBody.create(JSON, link.toString());
        return execute(newRequest(PATH_SOCIAL_LINKS, userToken).post(body).build(), IdmAccountMergeIdentity.class);
    }

    private FormBody.Builder clientForm() {
        return new FormBody.Builder()
                .add("client_id", environment.getClientId())
                .add("client_secret", environment.getClientSecret());
    }

    private Request.Builder newRequest(String path, String bearerToken) throws UacfApiException {
        String base = environment.getBaseUrl();
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base.endsWith("/") ? base : base + "/");
        if (baseUrl == null) {
            throw new UacfApiException("Bad identity base URL: " + base, new IllegalArgumentException(base));
        }
        Request.Builder builder = new Request.Builder()
                .url(baseUrl.resolve(path))
                .header("Accept", "application/json")
                .header("X-App-Version", String.valueOf(appVersion));
        if (bearerToken != null) {
            builder.header("Authorization", "Bearer " + bearerToken);
        }
        return builder;
    }

    private <T> T execute(Request request, Class<T> type) throws UacfApiException {
        try (Response response = httpClient.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new UacfApiException(response.code(), errorCode(body, response.message()), body);
            }
            return type == null ? null : gson.fromJson(body, type);
        } catch (IOException | JsonParseException e) {
            throw new UacfApiException(request.url().encodedPath() + " failed", e);
        }
    }

    /**
     * The "error" field of a JSON error answer, else the HTTP reason.
     */
    private static String errorCode(String body, String fallback) {
        try {
            JsonObject object = new JsonParser().parse(body).getAsJsonObject();
            if (object.has("error")) {
                return object.get("error").getAsString();
            }
        } catch (RuntimeException ignored) {
            // not a JSON object: keep the fallback
        }
        return fallback;
    }
}
