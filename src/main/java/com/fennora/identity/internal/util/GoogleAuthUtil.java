/*
 * Signs in to Google OAuth inside a WebView without user input and hands the resulting access
 * token, or null, to a callback. doAutomaticLogin clears cookies and cache and loads the
 * authorization URL. It then steps through timed messages on a Handler bound to the calling
 * thread's Looper: fill email and password and click next, after 2 s click signIn, and after
 * another 4 s report failure. GoogleWebViewClient watches for the redirect to the elasticbeanstalk
 * host, reads the token from the URL fragment and posts the success callback to the same handler,
 * cancelling the pending failure message.
 */
package com.fennora.identity.internal.util;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennora.core.util.Function1;
import com.fennora.core.util.FunctionUtils;
import com.fennora.core.util.MapUtil;

import java.util.Map;

public final class GoogleAuthUtil {

    /**
     * The codes are consecutive (1, 2, 3) and each one names one timed step of the login sequence
     * handled in the switch below.
     */
    private static final int MSG_FILL_FIELDS = 1;
    private static final int MSG_CLICK_SIGN_IN = MSG_FILL_FIELDS + 1;
    private static final int MSG_LOGIN_INCOMPLETE = MSG_CLICK_SIGN_IN + 1;

    private static final String APP_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    /**
     * response_type id_token+token makes Google return the tokens in the URL fragment of the
     * redirect, which GoogleWebViewClient parses; the encoded redirect_uri host contains
     * "elasticbeanstalk", the string it matches on.
     */
    private static final String INITIAL_URL =
            "https://accounts.google.com/o/oauth2/auth?client_id="
                    + APP_ID
                    + "&response_type=id_token+token&scope=openid+email+profile&redirect_uri=https%3A%2F%2Fsample-idp.elasticbeanstalk.example%2Foauth2callback&state=protected";

    /**
     * Must run on a thread that has a Looper, because the handler and both quit calls use
     * Looper.myLooper(); with quitLooper set, the loop ends after the success or failure callback.
     */
    public static void doAutomaticLogin(final WebView webView,
                                        String email,
                                        final String password,
                                        final boolean quitLooper,
                                        final Function1<String> callback) {
        // create a final state in order for the listener to have access to it in the next handler
        final String username = email;

        // Binding the handler to the caller's Looper runs every step and the success callback on
        // that one thread, in the order they are posted.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_FILL_FIELDS:
                        fillInGoogleLoginFields(webView, username, password);
                        clickButton(webView, "next");

                        // do the logic for page 2 after a delay
                        sendMessageDelayed(obtainMessage(MSG_CLICK_SIGN_IN), 2000);

                        break;

                    case MSG_CLICK_SIGN_IN:
                        clickButton(webView, "signIn");
                        // A 4000 ms timeout after the sign-in click; the redirect handler removes
                        // this message, so it only fires when no token arrived in time.
                        sendMessageDelayed(obtainMessage(MSG_LOGIN_INCOMPLETE), 4000);
                        break;
                    case MSG_LOGIN_INCOMPLETE:
                        // we haven't gotten the redirect yet - return null
                        FunctionUtils.invokeIfValid(callback, (String)null);
                        if (quitLooper) {
                            Looper.myLooper().quit();
                        }
                        break;
                }

                super.handleMessage(msg);
            }
        };

        // clear it from the view
        clearCookies(webView);

        // set up webView - make sure java script is enabled
        webView.getSettings().setJavaScriptEnabled(true);

        // quitLooper is passed on so the success path can quit the loop itself after its callback
        // has run.
        final GoogleWebViewClient webViewClient = new GoogleWebViewClient(callback, handler, quitLooper);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        // start the process by loading the initial url
        webView.loadUrl(INITIAL_URL);

        // send the message to get this whole thing moving!
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FILL_FIELDS), 2000);
    }

    /**
     * Sets the values of the email and password inputs inside the gaia_loginform form and does
     * nothing if that form is absent. Both values are escaped first, so a quote such as in O'Neil
     * becomes O\'Neil and cannot end the JavaScript string early.
     */
    private static void fillInGoogleLoginFields(WebView webView, String email, String password) {
        String base = "(function() {" +
                "  var loginForm = document.getElementById('gaia_loginform');" +
                "  if (loginForm) {" +
                "    var loginInputs = loginForm.getElementsByTagName('input');" +
                "    for (var i = 0, input; input = loginInputs[i]; i++) {" +
                "      if (input.type == 'email') {" +
                "        input.value = '" + escapeJsString(email) +"';" +
                "      }" +
                "      else if(input.type == 'password') {" +
                "        input.value = '" + escapeJsString(password) +"';" +
                "      }" +
                "    }" +
                "  }" +
                "})()";
        // Loading a javascript: URL runs the script against the page currently shown, without
        // navigating away.
        webView.loadUrl("javascript:" + base);
    }

    // escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // A null value returns null, which the string concatenation in the caller renders as the
        // text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added afterwards for quotes and line
        // breaks are not doubled again; for example a'b becomes a\'b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Looks up the element whose id is buttonName and dispatches a bubbling, cancelable synthetic
     * click event on it; buttonName is inserted into the script unescaped.
     */
    private static void clickButton(WebView webView, String buttonName) {
        String click = "(function(){" +
                "l=document.getElementById('" + buttonName +"');" +
                "e=document.createEvent('HTMLEvents');" +
                "e.initEvent('click',true,true);" +
                "l.dispatchEvent(e);" +
                "})()";
        webView.loadUrl("javascript:" + click);
    }


    /**
     * Intercepts navigations to detect the OAuth redirect and turn it into the success callback.
     */
    private static final class GoogleWebViewClient extends WebViewClient {
        private final Function1<String> callback;
        private final Handler handler;
        private boolean quitLooper;

        public GoogleWebViewClient(Function1<String> callback,
                                   Handler handler,
                                   boolean quitLooper) {
            this.callback = callback;
            this.handler = handler;
            this.quitLooper = quitLooper;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // we of course will only have the callback for the redirect url set...
            if (host.contains("elasticbeanstalk")) {
                String fragment = uri.getFragment();
                // The fragment is split into key/value pairs on '&' and '='; for example
                // access_token=abc&token_type=Bearer gives "abc" for the access_token key.
                Map<?, ?> params = MapUtil.createMap(fragment, "=", "&");
                final String accessToken = (String) params.get("access_token");
                // Removing MSG_LOGIN_INCOMPLETE before invoking the callback prevents a second,
                // null callback from firing after the token has been delivered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(MSG_LOGIN_INCOMPLETE);
                        FunctionUtils.invokeIfValid(callback, accessToken);

                        // quit the run loop
                        // we must do this here otherwise we will exit out of the loop before
                        // the callback has a chance to run
                        if (quitLooper) {
                            Looper.myLooper().quit();
                        }
                    }
                });

                // Returning true stops the WebView from loading the redirect page itself.
                result = true;
            }  else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }

    /**
     * Wipes cache, history, form data and cookies so an earlier Google session cannot bypass the
     * login form the fill-in script expects.
     */
    private static void clearCookies(WebView webView) {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        CookieManager mgr = CookieManager.getInstance();

        // The cookie API differs by platform level, so the branch uses the CookieManager calls on
        // API 22 and up and CookieSyncManager before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // API 22 and up: remove the cookies and flush directly through the CookieManager
            mgr.removeAllCookies(null);
            mgr.flush();
        } else {
            // older platforms: remove the cookies while syncing through CookieSyncManager
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(webView.getContext());
            cookieSyncMngr.startSync();
            mgr.removeAllCookie();
            mgr.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
