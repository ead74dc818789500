/*
 * Builds HTTPS URLs from a shared host, appending each path with no separator added. Each getter
 * reads host at call time, so setHost must run before the first URL is taken.
 */
package sdk.intercom.internal.core.config;

/**
 * Host of the intercom account server and its request URLs.
 */
public class ApiConfig {

    public static final ApiConfig instance = new ApiConfig();

    public String host;

    public void setHost(String host) {
        this.host = host;
    }

    private String url(String path) {
        return "https://" + host + path;
    }

    public String getLoginUrl() {
        return url("/intercom/login");
    }

    public String getLogoutUrl() {
        return url("/intercom/logout");
    }

    public String getWatchListUrl() {
        return url("/intercom/watchList");
    }
}
