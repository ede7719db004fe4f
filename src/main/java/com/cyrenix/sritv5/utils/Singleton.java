/*
 * Holds one eagerly created instance exposing a base URL and three endpoint URLs built from it;
 * getInstance and getOurInstance both return that same object.
 */
package com.cyrenix.sritv5.utils;

public class Singleton {

    private static Singleton ourInstance = new Singleton();

    private String urlBase = "https://media-service.example/";

    /**
     * Concatenated when the instance is built, so these don't follow later changes to urlBase.
     */
    private String urlPath = urlBase + "sri5ott/v1/url";
    private String urlSplash = urlBase + "sri5ott/v1/flashscreen";
    private String urlSaveFCM = urlBase + "sri5ott/v1/savegcmid";

    public static Singleton getInstance() {
        return ourInstance;
    }

    private Singleton() {
    }

    public static Singleton getOurInstance() {
        return ourInstance;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getUrlSplash() {
        return urlSplash;
    }

    public String getUrlSaveFCM() { return urlSaveFCM; }
}
