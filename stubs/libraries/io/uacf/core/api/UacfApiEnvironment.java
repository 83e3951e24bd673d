// Stand-in for the maker's core platform library (io.uacf.core.api.UacfApiEnvironment), which no
// registry serves: a named API environment (base URL plus client credentials).
package io.uacf.core.api;

/**
 * One API environment: its name, base URL and the client id and secret used against it.
 */
public class UacfApiEnvironment {

    private final String name;
    private final String baseUrl;
    private final String clientId;
    private final String clientSecret;

    public UacfApiEnvironment(String name, String baseUrl, String clientId, String clientSecret) {
        this.name = name;
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getName() {
        return name;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
