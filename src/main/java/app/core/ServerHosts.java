/*
 * Gives each service its host by delegating to ApiUrls, and several services share one: config,
 * home, protocol and URL source all resolve to getScxsHostUrl. getBookHost and getProtocolHost
 * ignore their arguments. The two search methods return ApiUrls' search URLs rather than hosts.
 */
package app.core;

import app.url.ApiUrls;

/** Hosts of the app's services, without a trailing slash. */
public class ServerHosts {

    public static String getConfigHost() {
        return ApiUrls.getScxsHostUrl();
    }

    public static String getHomeHost() {
        return ApiUrls.getScxsHostUrl();
    }

    public static String getContentHost() {
        return ApiUrls.getContentHostUrl();
    }

    public static String getComicContentHost() {
        return ApiUrls.getContentManhuaHostUrl();
    }

    public static String getUserHost() {
        return ApiUrls.getUserHostUrl();
    }

    public static String getInfoHost() {
        return ApiUrls.getInfoHostUrl();
    }

    /**
     * bookId is ignored; every book resolves to the content host.
     */
    public static String getBookHost(String bookId) {
        return ApiUrls.getContentHostUrl();
    }

    public static String getBookActionHost() {
        return ApiUrls.getScmhHostUrl();
    }

    public static String getApiHost() {
        return ApiUrls.getApiHostUrl();
    }

    public static String getSdApiHost() {
        // Takes the first entry of sdkHosts; an empty array throws ArrayIndexOutOfBoundsException.
        return ApiUrls.sdkHosts[0];
    }

    public static String getShareHost() {
        return ApiUrls.getLbHostUrl();
    }

    /**
     * alt is ignored; both values give the config host.
     */
    public static String getProtocolHost(boolean alt) {
        return getConfigHost();
    }

    public static String getUrlSourceHost() {
        return getConfigHost();
    }

    public static String getSearchUrl() {
        return ApiUrls.getSouxsSearchUrl();
    }

    public static String getComicSearchUrl() {
        return ApiUrls.getSoumhSearchUrl();
    }
}
