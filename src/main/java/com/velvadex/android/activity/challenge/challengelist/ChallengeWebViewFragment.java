/*
 * Shows a challenge page in the shared web view and adds a share menu and a view event for joined
 * challenges. showChallenge packs the URL, title and challenge flags into the fragment's
 * arguments. onStartSafe, onCreateOptionsMenuSafe and getAnalyticsKey later read the joined flag
 * back from those arguments. Each URL is loaded with an Authorization bearer header only when it
 * uses https on a host ending with BASE_HOST; other URLs get no extra headers.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.common.MmfLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChallengeWebViewFragment extends WebViewFragment {
    private static final String BASE_PROTOCOL = "https";
    private static final String BASE_HOST = ".service.example";
    private static final String BUNDLE_KEY_JOINED = "joined";
    private static final String BUNDLE_KEY_NAME = "name";

    @Inject CustomAuthenticationManager authManager;

    public static void showChallenge(HostActivity hostActivity, String url, String name,
                                     boolean joined) {
        Bundle args = WebViewFragment.createArgs(url, name, true, WebViewFragment.BackKeyAction.BACK_IN_WEBVIEW_STACK,
                                                 WebViewFragment.MenuKeyAction.DEFAULT_MENU, true, false, null, true);
        // The name and joined flag go into the same bundle as the base web-view arguments, under
        // this class's own keys.
        args.putString(BUNDLE_KEY_NAME, name);
        args.putBoolean(BUNDLE_KEY_JOINED, joined);
        hostActivity.show(ChallengeWebViewFragment.class, args, false);
    }

    @Override
    public void onStartSafe() {
        // Add menu items
        Bundle args = getArguments();
        // Missing arguments or a false joined flag leave the options menu off, so the share item
        // only appears for joined challenges.
        if ((args != null) && args.getBoolean(BUNDLE_KEY_JOINED)) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.challenge_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.challenge_share:
                // Get the share url
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared link is the page currently loaded in the web view, which may differ
                // from the starting URL after in-page navigation.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareLink(webView.getUrl()));
                sendIntent.setType("text/plain");
                getHostActivity().startActivity(sendIntent);

                return true;
            default:
                return false;
        }
    }

    private String getShareLink(String url) {
        String result = url;
        try {
            String textToRemove = "mobile/";
            if (url.contains(textToRemove)) {
                result = url.replace(textToRemove, "");
            }
        } catch (StringIndexOutOfBoundsException ignore) {}

        return result;
    }

    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        MmfLogger.info("webView.loadUrl(" + url + ")");
        // Headers are computed per URL, so the token is attached only to matching hosts on each
        // load.
        webView.loadUrl(url, getAuthHeaders(url));
    }

    @Override
    public String getAnalyticsKey() {
        Bundle args = getArguments();
        // This reads the arguments without a null check, so it expects the fragment to have been
        // opened through showChallenge. A "Viewed" event fires only for joined challenges, and the
        // method returns no key either way.
        if (args.getBoolean(BUNDLE_KEY_JOINED)) {
            String challengeName = args.getString(BUNDLE_KEY_NAME);
            // Track the event
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.CHALLENGES,
                                        "Viewed",
                                        challengeName,
                                        ChallengeWebViewFragment.class.getSimpleName());
        }
        return null;
    }

    private Map<String, String> getAuthHeaders(String urlString) {
        // Check the url to determine if we should check the authManager
        // for an access token
        URL url = null;
        try {
            // A malformed URL is logged and leaves url null, which falls through to the empty
            // header map below.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            MmfLogger.error("WebView url error", e);
        }

        Map<String, String> extraHeaders;

        // The scheme must equal "https" and the host must end with BASE_HOST. For example, an http
        // URL or a different domain gets no token.
        if (url != null && url.getProtocol().equals(BASE_PROTOCOL) && url.getHost().endsWith(BASE_HOST)) {
            extraHeaders = new HashMap<>();

            String accessToken = authManager.getOAuth2Credentials().getAccessToken();
            extraHeaders.put("Authorization", "Bearer " + accessToken);
        } else {
            // Init an empty map so we don't get a NPE
            extraHeaders = new HashMap<>();
        }

        // The result is always a non-null map, empty when no token applies.
        return extraHeaders;
    }

}
