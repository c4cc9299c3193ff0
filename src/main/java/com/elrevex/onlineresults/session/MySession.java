/*
 * Reads and writes the session values by key, and each getter falls back to a default when its key
 * is absent: an empty string for user id, name and numbers, "en" for the language and true for
 * notifications. Every instance opens the same preferences file, so a value one screen sets is
 * seen by a MySession that another screen creates.
 */
package com.elrevex.onlineresults.session;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's session, kept in one SharedPreferences file. */
public class MySession {
    /**
     * The key constants are public so that tests can seed and read the same file directly, as
     * AppHost does.
     */
    public static final String PREF_NAME = "session";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_WHATSAPP = "whatsapp";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_NOTIFICATION = "notification";

    private final SharedPreferences prefs;

    public MySession(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getSession_userid() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getSession_username() {
        return prefs.getString(KEY_USERNAME, "");
    }

    public String getSession_usermobile() {
        return prefs.getString(KEY_MOBILE, "");
    }

    public String getSession_Whatappnumber() {
        return prefs.getString(KEY_WHATSAPP, "");
    }

    public void setSession_Whatappnumber(String number) {
        prefs.edit().putString(KEY_WHATSAPP, number).apply();
    }

    public String getLanguageCode() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguageCode(String code) {
        prefs.edit().putString(KEY_LANGUAGE, code).apply();
    }

    /**
     * apply updates the in-memory values at once and writes them to disk in the background.
     */
    public void setLogin(boolean login) {
        prefs.edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public boolean getNotificationStatus() {
        return prefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotification_Status(boolean enabled) {
        prefs.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }
}
