/*
 * Sends a password-reset request for an email address to the web API and reports whether the
 * server accepted it. process builds the endpoint from the injected CustomUrlBuilder, writes a
 * ResetPassword body as JSON through ResetPasswordJsonWriter, signs the request with client
 * credentials via RequestHeadersConfig, and runs it on the injected OkHttpClient. All three fields
 * must be injected before process is called. Every failure is logged and turned into false rather
 * than thrown.
 */
package com.velvadex.android.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.JsonWriterRequestBody;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class PasswordResetProcess {

	/**
	 * Endpoint path on the web host (the developer screen's web host setting, by default
	 * https://www.fitnessapp.example).
	 */
	private static final String XAUTH_URL = "api/0.1/password_reset/";

	@Inject OkHttpClient okHttpClient;
	@Inject RequestHeadersConfig requestHeadersConfig;
	@Inject CustomUrlBuilder customUrlBuilder;


	/**
	 * Blocks the calling thread until the server answers, and returns true only for status 200 or
	 * 202.
	 */
	public Boolean process(String email){
		URL url = null;
        Response response = null;
        try {
            url = new URL(customUrlBuilder.getBaseWebUrl() + XAUTH_URL);
        } catch (MalformedURLException e) {
            MmfLogger.error("unable to parse url string!", e);
            return false;
        }

		try {
			// The redirect uri sent with each request is fixed; only the email varies.
			RequestBody requestBody = new JsonWriterRequestBody<>(new ResetPasswordJsonWriter(), new ResetPassword(email, "mmapps://record"), false);
			final Request.Builder request = new Request.Builder().url(url).post(requestBody);
			// Signed as the client, so no user needs to be logged in to ask for a reset.
			requestHeadersConfig.configure(request, AuthenticationType.CLIENT, null);
			response = okHttpClient.newCall(request.build()).execute();

			final int code = response.code();
			// 403 goes to the error reporter, while other 4xx and 5xx codes are only logged; any
			// other status, such as 201, returns false without a log line.
			if( code == 403) {//blocked key
				MmfLogger.reportError("Your FitnessApp developer key does not have permission " +
						" to reset the user's password.  Please check your CONSUMER_KEY and CONSUMER_SECRET " +
						"to be able to reset passwords.", new RuntimeException());
			} else if (code >= 400 && code < 500) {//other errors
				MmfLogger.error("Server Returned " + code);
			} else if(code >= 500 && code < 600) {//server errors
				MmfLogger.error("Server Returned " + code);
			}
			return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_ACCEPTED;
		} catch (IOException | UaException e) {
            MmfLogger.error("unable to reset password!", e);
		} finally {
            // Runs after the return above as well; the response is still null when the call failed
            // before execute returned.
            Util.closeQuietly(response);
        }

        return false;
	}

	/**
	 * Request body; Gson writes the two fields under the names "email" and "redirect_uri". getRef
	 * returns null because the body has no reference of its own.
	 */
	private static class ResetPassword implements Resource {

		@SerializedName("email")
		String email;

		@SerializedName("redirect_uri")
		String redirectUri;

		private ResetPassword(String email, String redirectUri){
			this.email = email;
			this.redirectUri = redirectUri;
		}

		@Override
		public Reference getRef() {
			return null;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the read order in the Parcel constructor below, or email
			// and redirectUri swap on the way back.
			dest.writeString(this.email);
			dest.writeString(redirectUri);
		}

		@SuppressWarnings("unused")
		public static Parcelable.Creator<ResetPassword> CREATOR = new Parcelable.Creator<ResetPassword>() {
			public ResetPassword createFromParcel(Parcel source) {
				return new ResetPassword(source);
			}

			public ResetPassword[] newArray(int size) {
				return new ResetPassword[size];
			}
		};

		private ResetPassword(Parcel in) {
			this.email = in.readString();
			this.redirectUri = in.readString();
		}

	}

 	/**
 	 * Inner class with its own Gson instance, created once per request in process.
 	 */
 	private class ResetPasswordJsonWriter extends AbstractGsonWriter<ResetPassword> {

		private ResetPasswordJsonWriter() {
			super(new Gson());
		}

		@Override
		protected void write(ResetPassword password, Gson gson, OutputStreamWriter writer)
				throws IOException {
			// Writes the whole object with Gson's default settings, which leave out fields that
			// are null.
			gson.toJson(password, writer);
		}
	}

}
