package com.gtmatkanew.android;

/** Holds the key the backend expects as app_key. */
public class AppKeyHolderClass {
    public static final String APP_KEY = "onlineresults-app-key";

    public String getAppKey() {
        return APP_KEY;
    }
}
