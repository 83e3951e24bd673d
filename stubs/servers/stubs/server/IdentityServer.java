// Stand-in for the maker's identity (sign-in) service that the identity SDK
// (com.fennora.identity.sdk) talks to: a plain HTTP server on 127.0.0.1 with in-memory accounts
// and tokens. Start it, point the identity environment at getBaseUrl(), stop it when done.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The identity service: OAuth2 grants (client_credentials, password, refresh_token, social,
 * token_exchange) at POST v1/oauth2/token, POST v1/oauth2/revoke, and the accounts at
 * POST v1/accounts (client token), GET v1/accounts/me and POST v1/accounts/me/social_links (user
 * token). Tokens are random strings it remembers; an access token lives getAccessTokenTtlSeconds,
 * a refresh token until it is used or revoked. Errors answer {"error": code}.
 */
public class IdentityServer implements AutoCloseable {

    private static final String PREFIX = "/v1/";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private long nextAccountId = 1000;
    private long accessTokenTtlSeconds = 3600;
    private HttpServer server;

    /** An identity. */
    private static final class Account {
        long id;
        String email;
        String password;
        String firstName;
        String lastName;
        String locale;
        long created;
        final List<String[]> accountLinks = new ArrayList<>();
        final List<String[]> socialLinks = new ArrayList<>();
    }

    /** An issued token; userId is null for a client token. */
    private static final class Token {
        final Long userId;
        final long expiresAt;

        Token(Long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** An error answer. */
    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    /**
     * Binds 127.0.0.1 on a free port and starts serving.
     */
    public synchronized IdentityServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
        return this;
    }

    /**
     * "http://127.0.0.1:PORT/".
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized void setAccessTokenTtlSeconds(long seconds) {
        accessTokenTtlSeconds = seconds;
    }

    /**
     * True for an access token (client or user) this server issued that is not revoked or expired.
     */
    public synchronized boolean isIssuedAccessToken(String token) {
        Token issued = token == null ? null : accessTokens.get(token);
        return issued != null && issued.expiresAt > System.currentTimeMillis();
    }

    /**
     * Links the identity to its user account in a domain (as that domain's service does when it
     * creates the user). False for an unknown identity.
     */
    public synchronized boolean linkAccount(String userId, String domain, String domainUserId) {
        Account account = accounts.get(Long.valueOf(userId));
        if (account == null) {
            return false;
        }
        account.accountLinks.add(new String[] {domain, domainUserId});
        return true;
    }

    /**
     * Links the identity holding this user access token to its user account in a domain. False
     * for an unknown, expired or client token.
     */
    public synchronized boolean linkAccountOfToken(String accessToken, String domain, String domainUserId) {
        Token issued = liveAccessToken(accessToken);
        return issued != null && issued.userId != null && linkAccount(String.valueOf(issued.userId), domain, domainUserId);
    }

    /**
     * The id the identity holding this access token has in a domain (its account link), or null
     * for an unknown, expired or client token or an identity with no link there.
     */
    public synchronized String getDomainUserId(String accessToken, String domain) {
        Token issued = isIssuedAccessToken(accessToken) ? accessTokens.get(accessToken) : null;
        Account account = issued == null || issued.userId == null ? null : accounts.get(issued.userId);
        if (account != null) {
            for (String[] link : account.accountLinks) {
                if (link[0].equals(domain)) {
                    return link[1];
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            synchronized (this) {
                answer = route(method, path, body, exchange.getRequestHeaders().getFirst("Authorization"));
            }
            if ("accounts".equals(path)) {
                status = 201;
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = new JsonObject();
            answer.addProperty("error", failure.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("error", "invalid_request");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String method, String path, String body, String authorization) throws Failure {
        if ("POST".equals(method) && "oauth2/token".equals(path)) {
            return token(form(body));
        }
        if ("POST".equals(method) && "oauth2/revoke".equals(path)) {
            Map<String, String> form = form(body);
            requireClient(form);
            String token = form.get("token");
            accessTokens.remove(token);
            refreshTokens.remove(token);
            return new JsonObject();
        }
        if ("POST".equals(method) && "accounts".equals(path)) {
            bearer(authorization, false);
            return createAccount(JsonParser.parseString(body).getAsJsonObject());
        }
        if ("GET".equals(method) && "accounts/me".equals(path)) {
            return identity(accounts.get(bearer(authorization, true).userId));
        }
        if ("POST".equals(method) && "accounts/me/social_links".equals(path)) {
            Account account = accounts.get(bearer(authorization, true).userId);
            JsonObject link = JsonParser.parseString(body).getAsJsonObject();
            account.socialLinks.add(new String[] {text(link, "provider"), text(link, "application_id"), null,
                    text(link, "access_token")});
            return identity(account);
        }
        throw new Failure(404, "not_found");
    }

    private JsonObject token(Map<String, String> form) throws Failure {
        requireClient(form);
        String grant = String.valueOf(form.get("grant_type"));
        switch (grant) {
            case "client_credentials":
                return issue(null, false);
            case "password": {
                Account account = findByEmail(form.get("username"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    // This stub answers invalid_grant with status 401 here and in the
                    // refresh_token and token_exchange cases, while the OAuth2 token endpoint
                    // reports invalid_grant with 400 Bad Request.
                    throw new Failure(401, "invalid_grant");
                }
                return issue(account.id, true);
            }
            case "refresh_token": {
                Token old = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
                if (old == null) {
                    throw new Failure(401, "invalid_grant");
                }
                return issue(old.userId, true);
            }
            case "social":
                return issue(socialAccount(form).id, true);
            case "token_exchange": {
                Token subject = liveAccessToken(form.get("subject_token"));
                if (subject == null || subject.userId == null) {
                    throw new Failure(401, "invalid_grant");
                }
                return issue(subject.userId, false);
            }
            default:
                throw new Failure(400, "unsupported_grant_type");
        }
    }

    /**
     * The identity linked to the social user, found by social user id or by a token linked
     * earlier; a new identity for a social user seen first.
     */
    private Account socialAccount(Map<String, String> form) throws Failure {
        String provider = form.get("provider");
        String socialUserId = form.get("social_user_id");
        String socialToken = form.get("social_token");
        if (empty(provider) || empty(socialUserId) || empty(socialToken)) {
            throw new Failure(400, "invalid_request");
        }
        for (Account account : accounts.values()) {
            for (String[] link : account.socialLinks) {
                if (provider.equals(link[0]) && (socialUserId.equals(link[2]) || socialToken.equals(link[3]))) {
                    link[2] = socialUserId;
                    link[3] = socialToken;
                    return account;
                }
            }
        }
        Account account = newAccount();
        account.socialLinks.add(new String[] {provider, form.get("application_id"), socialUserId, socialToken});
        return account;
    }

    private JsonObject createAccount(JsonObject request) throws Failure {
        String email = text(request, "email");
        String password = text(request, "password");
        if (empty(email) || empty(password)) {
            throw new Failure(400, "invalid_request");
        }
        if (findByEmail(email) != null) {
            throw new Failure(409, "account_exists");
        }
        Account account = newAccount();
        account.email = email;
        account.password = password;
        account.firstName = text(request, "first_name");
        account.lastName = text(request, "last_name");
        account.locale = text(request, "locale");
        JsonObject container = new JsonObject();
        container.add("identity", identity(account));
        container.add("tokens", issue(account.id, true));
        return container;
    }

    private Account newAccount() {
        Account account = new Account();
        account.id = nextAccountId++;
        account.created = System.currentTimeMillis();
        accounts.put(account.id, account);
        return account;
    }

    private Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject issue(Long userId, boolean withRefreshToken) {
        String access = newToken();
        accessTokens.put(access, new Token(userId, System.currentTimeMillis() + accessTokenTtlSeconds * 1000));
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", accessTokenTtlSeconds);
        if (userId != null) {
            token.addProperty("user_id", String.valueOf(userId));
        }
        if (withRefreshToken) {
            String refresh = newToken();
            refreshTokens.put(refresh, new Token(userId, Long.MAX_VALUE));
            token.addProperty("refresh_token", refresh);
        }
        return token;
    }

    private JsonObject identity(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("username", account.email);
        user.addProperty("first_name", account.firstName);
        user.addProperty("last_name", account.lastName);
        user.addProperty("locale", account.locale);

        JsonObject profile = new JsonObject();
        String fullName = ((account.firstName == null ? "" : account.firstName) + " "
                + (account.lastName == null ? "" : account.lastName)).trim();
        profile.addProperty("fullName", fullName);
        profile.addProperty("displayName", fullName);
        profile.addProperty("emailAddress", account.email);

        JsonArray emails = new JsonArray();
        if (account.email != null) {
            JsonObject email = new JsonObject();
            email.addProperty("address", account.email);
            email.addProperty("primary", true);
            emails.add(email);
        }

        JsonArray links = new JsonArray();
        for (String[] link : account.accountLinks) {
            JsonObject json = new JsonObject();
            json.addProperty("userId", account.id);
            json.addProperty("domain", link[0]);
            json.addProperty("domainUserId", link[1]);
            JsonObject timestamps = new JsonObject();
            timestamps.addProperty("created", account.created);
            json.add("timestamps", timestamps);
            links.add(json);
        }

        JsonArray socialLinks = new JsonArray();
        for (String[] link : account.socialLinks) {
            JsonObject json = new JsonObject();
            json.addProperty("provider", link[0]);
            json.addProperty("application_id", link[1]);
            json.addProperty("social_user_id", link[2]);
            socialLinks.add(json);
        }

        JsonObject identity = new JsonObject();
        identity.add("user", user);
        identity.add("profile", profile);
        identity.add("emails", emails);
        identity.add("account_links", links);
        identity.add("social_media_links", socialLinks);
        return identity;
    }

    private static void requireClient(Map<String, String> form) throws Failure {
        // Any non-empty client_id passes in this stub: no client secret is read and the id is not
        // matched against registered clients, whereas an OAuth2 server rejects an unknown or
        // unauthenticated client with invalid_client.
        if (empty(form.get("client_id"))) {
            throw new Failure(401, "invalid_client");
        }
    }

    /**
     * The live access token of the Authorization header; a user token when forUser.
     */
    private Token bearer(String authorization, boolean forUser) throws Failure {
        String prefix = "Bearer ";
        Token token = authorization != null && authorization.startsWith(prefix)
                ? liveAccessToken(authorization.substring(prefix.length())) : null;
        if (token == null) {
            throw new Failure(401, "invalid_token");
        }
        if (forUser && token.userId == null) {
            throw new Failure(403, "user_token_required");
        }
        return token;
    }

    private Token liveAccessToken(String value) {
        Token token = value == null ? null : accessTokens.get(value);
        return token != null && token.expiresAt > System.currentTimeMillis() ? token : null;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(decode(pair.substring(0, at)), decode(pair.substring(at + 1)));
            }
        }
        return form;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
