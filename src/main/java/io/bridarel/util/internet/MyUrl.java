/*
 * Describes a request endpoint: a URL string, two integer cache settings and three Boolean flags.
 * The flags mark whether user-auth, app-detail and other-detail data matter for that endpoint. The
 * one-argument constructor sets both cache settings to 0, the FALSE constants. The three-argument
 * constructor takes both settings from the caller. Each cache setting uses one of three levels, 0,
 * 1 or 2, whose effect is decided by the code that reads it.
 */
package io.bridarel.util.internet;

public class MyUrl {
    /**
     * Levels for defaultCache; nothing in this class checks that a stored value is one of them.
     */
    public static int DEFAULT_CACHE_FALSE = 0;
    public static int DEFAULT_CACHE_WITH_POST = 1;
    public static int DEFAULT_CACHE_TRUE = 2;

    /**
     * Matching levels for defaultRetrieveFromCache, numbered the same way as the storing levels.
     */
    public static int DEFAULT_RETRIEVE_FROM_CACHE_FALSE = 0;
    public static int DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST = 1;
    public static int DEFAULT_RETRIEVE_FROM_CACHE_TRUE = 2;

    /**
     * Boxed flags that start false; this class only stores and returns them.
     */
    private Boolean userAuthImportant = false;
    private Boolean appDetailImportant = false;
    private Boolean otherDetailImportant = false;

    private String url;
    private int defaultCache;
    private int defaultRetrieveFromCache;

    public MyUrl(String url) {
        setUrl(url);
        setDefaultCache(DEFAULT_CACHE_FALSE);
        setDefaultRetrieveFromCache(DEFAULT_RETRIEVE_FROM_CACHE_FALSE);
    }
    /**
     * Copies both cache levels as given, so for example passing 1 and 2 stores exactly those
     * values.
     */
    public MyUrl(String url, int defaultCache, int defaultRetrieveFromCache) {
        setUrl(url);
        setDefaultCache(defaultCache);
        setDefaultRetrieveFromCache(defaultRetrieveFromCache);
    }

    public Boolean getUserAuthImportant() {
        return userAuthImportant;
    }

    public void setUserAuthImportant(Boolean userAuthImportant) {
        this.userAuthImportant = userAuthImportant;
    }

    public Boolean getAppDetailImportant() {
        return appDetailImportant;
    }

    public void setAppDetailImportant(Boolean appDetailImportant) {
        this.appDetailImportant = appDetailImportant;
    }

    public Boolean getOtherDetailImportant() {
        return otherDetailImportant;
    }

    public void setOtherDetailImportant(Boolean otherDetailImportant) {
        this.otherDetailImportant = otherDetailImportant;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDefaultCache() {
        return defaultCache;
    }

    public void setDefaultCache(int defaultCache) {
        this.defaultCache = defaultCache;
    }

    public int getDefaultRetrieveFromCache() {
        return defaultRetrieveFromCache;
    }

    public void setDefaultRetrieveFromCache(int defaultRetrieveFromCache) {
        this.defaultRetrieveFromCache = defaultRetrieveFromCache;
    }
}
