/*
 * Loads pages into a WebView and adds a bearer token header only for HTTPS urls whose host is on a
 * fixed list. loadUrlWithAuth builds the header map through getAuthHeaders, which parses the url,
 * checks the scheme and host, and asks CustomAuthenticationManager for the current user's
 * credentials when the url qualifies.
 */
package com.velvadex.android.auth;

import android.webkit.WebView;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.authentication.OAuth2Credentials;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class Oauth2WebViewHelper {

    private static final String ALLOW_PROTOCOL = "https";
    /**
     * Hosts must match exactly; a different subdomain such as m.fitnessapp.example gets no header.
     */
    private static final List<String> ALLOW_HOSTS = Arrays.asList(
			"fitnessapp.example",
			"www.fitnessapp.example",
			"record.sportsbrand.example",
			"test.fitnessapp.example",
			"staging.fitnessapp.example"
    );

	/**
	 * Filled in by the Dagger adapter; it must be set before loadUrlWithAuth is called.
	 */
	@Inject
	CustomAuthenticationManager authManager;
	
	public void loadUrlWithAuth(WebView webView, String urlString) {
		webView.loadUrl(urlString, getAuthHeaders(urlString));
	}

	private Map<String, String> getAuthHeaders(String urlString) {
		URL url = null;
		try {
			// A malformed url is logged and left null, so it falls into the branch with no header
			// and the page is still loaded.
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			MmfLogger.error("WebView url error", e);
		}
		
		Map<String, String> headers;
		if ((url != null) && (url.getProtocol().equals(ALLOW_PROTOCOL)) && (ALLOW_HOSTS.contains(url.getHost()))) {
			headers = new HashMap<>();
			OAuth2Credentials credentials = authManager.getOAuth2Credentials();
			// we're already sending only secure urls to avoid credentials from being sent over an insecure connection.
			String oAuthToken = credentials.getAccessToken();
			headers.put("Authorization", "Bearer " + oAuthToken);
		} else {
			MmfLogger.warn("Oauth2WebViewHelper Url is not allowed. Auth header suppressed. url=" + urlString);
			// An empty map rather than null, so loadUrl is always given a map.
			headers = new HashMap<>();
		}
		
		return headers;
	}
}
