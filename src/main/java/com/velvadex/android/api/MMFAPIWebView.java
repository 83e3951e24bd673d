package com.velvadex.android.api;

import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Pages of the app's web site shown inside the app.
 */
public class MMFAPIWebView {

    /** The shop's page on the web site. */
    static final String SHOP_PATH = "shop/";
    static final String COUNTRY_PARAMETER = "country";

    @Inject
    static CustomUrlBuilder urlBuilder;

    /**
     * The shop page for the signed-in user's country, or null when no user is signed in or the
     * user's country is unknown (the drawer then offers no shop).
     */
    public static String getBuyGearUrl(UserManager userManager) {
        User user = userManager.getCurrentUser();
        if (user == null) {
            return null;
        }
        Location location = user.getLocation();
        String country = location == null ? null : location.getCountry();
        if (country == null || country.isEmpty()) {
            return null;
        }
        return urlBuilder.getBaseWebUrl() + SHOP_PATH + "?" + COUNTRY_PARAMETER + "=" + country;
    }
}
