package com.ua.zenvenix.premium.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds endpoint URLs on an API base URL (and knows the web site's base URL). Every URL comes
 * from getUrl, which joins the base URL with a path built from a reference and a path template.
 */
public class UrlBuilderImpl implements UrlBuilder {

    public static final String DEFAULT_BASE_API_URL = "https://api.fitnessapp.example";
    public static final String DEFAULT_BASE_WEB_URL = "https://www.fitnessapp.example";

    public static final String USER_GEAR_URL = "/v7.0/user_gear/";
    public static final String ALL_DAY_ACTIVITY_TIME_SERIES_URL = "/v7.0/allday_activity_timeseries/";
    public static final String FILEMOBILE_TOKEN_CREDENTIAL_URL = "/v7.0/filemobile_token_credential/";

    private final String baseApiUrl;
    private final String baseWebUrl;

    /**
     * Uses the default base URLs.
     */
    public UrlBuilderImpl() {
        this(DEFAULT_BASE_API_URL, DEFAULT_BASE_WEB_URL);
    }

    public UrlBuilderImpl(String baseApiUrl, String baseWebUrl) {
        this.baseApiUrl = baseApiUrl;
        this.baseWebUrl = baseWebUrl;
    }

    /**
     * The API's base URL, e.g. https://api.host (no trailing path).
     */
    public String getBaseUrl() {
        return baseApiUrl;
    }

    /**
     * The web site's base URL.
     */
    public String getBaseWebUrl() {
        return baseWebUrl;
    }

    @Override
    public URL buildGetUserGearUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), USER_GEAR_URL);
    }

    @Override
    public URL buildCreateUserGearUrl() {
        return getUrl(null, getBaseUrl(), USER_GEAR_URL);
    }

    @Override
    public URL buildPatchUserGearUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_GEAR_URL);
    }

    @Override
    public URL buildDeleteUserGearUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_GEAR_URL);
    }

    @Override
    public URL buildCreateAllDayActivityTimeSeriesUrl() {
        return getUrl(null, getBaseUrl(), ALL_DAY_ACTIVITY_TIME_SERIES_URL);
    }

    /**
     * Where video upload credentials are issued.
     */
    public URL buildCreateFilemobileTokenCredentialUrl() {
        return getUrl(null, getBaseUrl(), FILEMOBILE_TOKEN_CREDENTIAL_URL);
    }

    /**
     * Builds a URL on baseUrl.
     * <ul>
     * <li>A null or empty path: the reference's href (which must not be null).</li>
     * <li>Else the path, with the args put into its %s slots. Then with a reference:
     * <ul>
     * <li>whose href lies under that path: the href (the reference addresses the resource, or a
     * page of it);</li>
     * <li>whose href has a query: the path with that query (a list reference's filters);</li>
     * <li>with an id and no href: the path followed by the id (a reference built from an id);</li>
     * <li>else, when no args were given: the path filtered by the referenced resource, e.g. a
     * user reference /v7.1/user/12/ gives ?user=12.</li>
     * </ul></li>
     * </ul>
     * An href that is already a full URL is used as it is.
     */
    protected URL getUrl(Reference ref, String baseUrl, String path, Object... args) {
        String href;
        if (path == null || path.isEmpty()) {
            href = ref.getHref();
        } else {
            String resourcePath = args.length > 0 ? String.format(Locale.US, path, args) : path;
            href = resourcePath;
            if (ref != null) {
                String refHref = ref.getHref();
                if (refHref != null) {
                    String refPath = pathOf(refHref);
                    String query = queryOf(refHref);
                    if (refPath.startsWith(resourcePath)) {
                        href = refHref;
                    } else if (query != null) {
                        href = resourcePath + "?" + query;
                    } else if (args.length == 0 && ref.getId() != null) {
                        href = resourcePath + "?" + kindOf(refPath, ref.getId()) + "=" + encode(ref.getId());
                    }
                } else if (ref.getId() != null && args.length == 0) {
                    href = resourcePath + encode(ref.getId()) + "/";
                }
            }
        }
        return toUrl(baseUrl, href);
    }

    private static URL toUrl(String baseUrl, String href) {
        try {
            if (isAbsolute(href)) {
                return new URL(href);
            }
            String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            return new URL(base + (href.startsWith("/") ? href : "/" + href));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("bad URL from " + baseUrl + " and " + href, e);
        }
    }

    private static boolean isAbsolute(String href) {
        return href.startsWith("http://") || href.startsWith("https://");
    }

    private static String pathOf(String href) {
        String path = href;
        if (isAbsolute(path)) {
            int start = path.indexOf('/', path.indexOf("//") + 2);
            path = start < 0 ? "/" : path.substring(start);
        }
        int query = path.indexOf('?');
        return query < 0 ? path : path.substring(0, query);
    }

    private static String queryOf(String href) {
        int query = href.indexOf('?');
        return query < 0 || query == href.length() - 1 ? null : href.substring(query + 1);
    }

    /**
     * The path segment before the id, e.g. "user" in /v7.1/user/12/.
     */
    private static String kindOf(String refPath, String id) {
        String[] segments = refPath.split("/");
        String previous = null;
        for (String segment : segments) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals(id) && previous != null) {
                return previous;
            }
            previous = segment;
        }
        return "ref";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
