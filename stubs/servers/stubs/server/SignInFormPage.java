// Stand-in for an outside OAuth2 provider's sign-in page, as a WebView (Robolectric's WebView
// renders nothing and runs no JavaScript): it understands the scripts that fill its form
// (id "gaia_loginform": an email and a password input) and click its buttons ("next", "signIn"),
// and on a sign-in with a known account redirects to the redirect_uri of the page's URL with
// "#access_token=...&token_type=Bearer&state=..." in the fragment.
package stubs.server;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A sign-in form with its own accounts. Each successful sign-in issues a new access token.
 */
public class SignInFormPage extends WebView {

    private static final String FORM_ID = "gaia_loginform";
    private static final Pattern FIELD = Pattern.compile(
            "input\\.type == '(\\w+)'\\)\\s*\\{\\s*input\\.value = '((?:[^'\\\\]|\\\\.)*)';");
    private static final Pattern CLICK = Pattern.compile(
            "getElementById\\('(\\w+)'\\);\\s*e=document\\.createEvent\\('HTMLEvents'\\);\\s*e\\.initEvent\\('click'");

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> fields = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Uri page;
    private String issuedToken;

    public SignInFormPage(Context context) {
        super(context);
    }

    public void addAccount(String email, String password) {
        accounts.put(email, password);
    }

    /**
     * The access token of the last successful sign-in, or null.
     */
    public String getIssuedToken() {
        return issuedToken;
    }

    @Override
    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            run(url.substring("javascript:".length()));
        } else {
            page = Uri.parse(url);
            fields.clear();
            super.loadUrl(url);
        }
    }

    private void run(String script) {
        if (page == null) {
            return;
        }
        if (script.contains("getElementById('" + FORM_ID + "')")) {
            Matcher field = FIELD.matcher(script);
            while (field.find()) {
                fields.put(field.group(1), unescape(field.group(2)));
            }
        }
        Matcher click = CLICK.matcher(script);
        if (click.find() && "signIn".equals(click.group(1))) {
            signIn();
        }
    }

    private void signIn() {
        String email = fields.get("email");
        String password = accounts.get(email);
        if (password == null || !password.equals(fields.get("password"))) {
            return;
        }
        issuedToken = UUID.randomUUID().toString() + Long.toHexString(random.nextLong());
        final String redirect = page.getQueryParameter("redirect_uri") + "#access_token=" + issuedToken
                + "&token_type=Bearer&state=" + page.getQueryParameter("state");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebViewClient client = getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(SignInFormPage.this, redirect)) {
                    SignInFormPage.super.loadUrl(redirect);
                }
            }
        });
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
