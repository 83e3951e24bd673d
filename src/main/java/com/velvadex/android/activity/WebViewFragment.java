package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.BaseFragment;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

/**
 * Shows a web page inside the app. The arguments give the page, the title, the web view's
 * settings, what back and the menu do, whether the page needs a signed-in user and the drawer,
 * and the analytics key. A page given as a relative path opens under the web site's base URL.
 */
public class WebViewFragment extends BaseFragment {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_JAVASCRIPT_ENABLED = "javascriptEnabled";
    private static final String EXTRA_BACK_KEY_ACTION = "backKeyAction";
    private static final String EXTRA_MENU_KEY_ACTION = "menuKeyAction";
    private static final String EXTRA_AUTH_REQUIRED = "authRequired";
    private static final String EXTRA_HAS_NAVIGATION_DRAWER = "hasNavigationDrawer";
    private static final String EXTRA_ANALYTICS_KEY = "analyticsKey";
    private static final String EXTRA_DOM_STORAGE_ENABLED = "domStorageEnabled";

    /** The dealer locator's page, under the web site's base URL. */
    private static final String DEALER_LOCATOR_PATH = "dealer_locator/";
    private static final String BUY_GEAR_ANALYTICS_KEY = "Webview_Buy_Gear";
    private static final String DEALER_ANALYTICS_KEY = "Webview_Dealer_Locator";

    /**
     * What the back key does on this page.
     */
    public enum BackKeyAction {
        /** Goes back in the page's own history first, then leaves the screen. */
        BACK_IN_WEBVIEW_STACK
    }

    /**
     * What the menu holds on this page.
     */
    public enum MenuKeyAction {
        /** The host's menu, with nothing added by the page. */
        DEFAULT_MENU
    }

    @Inject
    protected AnalyticsManager analytics;
    @Inject
    CustomUrlBuilder urlBuilder;

    protected WebView webView;

    public static Bundle createArgs(String url, String title, boolean javascriptEnabled, BackKeyAction backKeyAction,
                                    MenuKeyAction menuKeyAction, boolean authRequired, boolean hasNavigationDrawer,
                                    String analyticsKey, boolean domStorageEnabled) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_TITLE, title);
        args.putBoolean(EXTRA_JAVASCRIPT_ENABLED, javascriptEnabled);
        args.putSerializable(EXTRA_BACK_KEY_ACTION, backKeyAction);
        args.putSerializable(EXTRA_MENU_KEY_ACTION, menuKeyAction);
        args.putBoolean(EXTRA_AUTH_REQUIRED, authRequired);
        args.putBoolean(EXTRA_HAS_NAVIGATION_DRAWER, hasNavigationDrawer);
        args.putString(EXTRA_ANALYTICS_KEY, analyticsKey);
        args.putBoolean(EXTRA_DOM_STORAGE_ENABLED, domStorageEnabled);
        return args;
    }

    /**
     * Opens the dealer locator page as a root screen of the drawer.
     */
    public static void showDealer(HostActivity activity) {
        Bundle args = createArgs(DEALER_LOCATOR_PATH, activity.getString(R.string.dealerLocator), true,
                BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, DEALER_ANALYTICS_KEY, true);
        activity.show(WebViewFragment.class, args, true);
    }

    /**
     * Opens the shop page for buying gear as a root screen of the drawer.
     */
    public static void showBuyGear(HostActivity activity, String url) {
        Bundle args = createArgs(url, activity.getString(R.string.app_name), true,
                BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, BUY_GEAR_ANALYTICS_KEY, false);
        activity.show(WebViewFragment.class, args, true);
    }

    @Override
    public String getAnalyticsKey() {
        return getArguments() == null ? null : getArguments().getString(EXTRA_ANALYTICS_KEY);
    }

    @Override
    public boolean isAuthRequired() {
        return getArguments() != null && getArguments().getBoolean(EXTRA_AUTH_REQUIRED);
    }

    @Override
    public boolean hasNavigationDrawer() {
        return getArguments() == null || getArguments().getBoolean(EXTRA_HAS_NAVIGATION_DRAWER, true);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString(EXTRA_TITLE);
        if (title != null) {
            getHostActivity().setContentTitle(title);
        }
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(args.getBoolean(EXTRA_JAVASCRIPT_ENABLED));
        settings.setDomStorageEnabled(args.getBoolean(EXTRA_DOM_STORAGE_ENABLED));
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            loadUrl(resolveUrl(args.getString(EXTRA_URL)));
        }
        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Loads the page in the web view.
     */
    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Back goes back in the page's history while it has one, then leaves the screen.
     */
    @Override
    public boolean onBackPressed() {
        BackKeyAction backKeyAction = (BackKeyAction) getArguments().getSerializable(EXTRA_BACK_KEY_ACTION);
        if (backKeyAction == BackKeyAction.BACK_IN_WEBVIEW_STACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private String resolveUrl(String url) {
        try {
            return new URL(new URL(urlBuilder.getBaseWebUrl()), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
