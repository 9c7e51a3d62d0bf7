/*
 * Sets up font injection for all inflated views and opens one private preferences store when the
 * process starts. It then copies three saved session values (access token, user name and login
 * type) into static fields that screens read directly. The static save methods update a field and
 * its stored key together, so memory and storage agree. notifyLogout nulls those fields and wipes
 * every stored key. The instance helpers read and write any key in the same store with fixed
 * defaults.
 */
package com.lorronix.myanmargoldclient;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorronix.myanmargoldclient.common.Constant;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;

public class MGApplication extends Application {

    /**
     * Shared by the instance and static helpers; null until onCreate assigns it.
     */
    private static SharedPreferences sharedPreference;
    /**
     * Holds the read default when nothing was saved and null after notifyLogout; isAuthenticated
     * treats both as signed out.
     */
    public static String accessToken;
    public static String userName;
    public static String loginType;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/oswald_regular_font.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Must run before any of the static save or logout methods, since they use this field
        // directly.
        sharedPreference = getSharedPreferences(Constant.PREFERENCE_KEY, MODE_PRIVATE);
        // Restores what the static save methods wrote, so a restarted process keeps its session.
        accessToken = getStringSharedPreference(Constant.PREFERENCE_TOKEN_KEY);
        userName = getStringSharedPreference(Constant.PREFERENCE_USER_NAME);
        loginType = getStringSharedPreference(Constant.PREFERENCE_LOGIN_TYPE);

        MGApplication.context = getApplicationContext();
    }

    public int getIntSharedPreference(String key) {
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        return sharedPreference.getInt(key, 0);
    }

    public void saveStringSharedPreference(String key, String value) {
        // apply() updates the in-memory store at once and writes to disk in the background.
        sharedPreference.edit().putString(key, value).apply();
    }

    public void saveListSharedPreference(String key, List<?> value) {
        Gson gson = new Gson();
        // Gson turns the list into a JSON array string, so reading it back takes
        // getStringSharedPreference plus a Gson parse.
        String json = gson.toJson(value);
        sharedPreference.edit().putString(key, json).apply();
    }

    public void saveBooleanSharedPreference(String key, boolean value) {
        sharedPreference.edit().putBoolean(key, value).apply();
    }

    public String getStringSharedPreference(String key) {
        // A missing key reads as an empty string, not null.
        return sharedPreference.getString(key, "");
    }

    public Boolean getBooleanSharedPreference(String key) {
        return sharedPreference.getBoolean(key, false);
    }

    public void clearSharedPreference(String key) {
        sharedPreference.edit().remove(key).apply();
    }

    public static void saveToken(String accessToken) {
        // The field is set before the write, so isAuthenticated sees the new token immediately.
        MGApplication.accessToken = accessToken;
        sharedPreference.edit().putString(Constant.PREFERENCE_TOKEN_KEY, accessToken).apply();
    }

    public static void saveUserName(String userName) {
        MGApplication.userName = userName;
        sharedPreference.edit().putString(Constant.PREFERENCE_USER_NAME, userName).apply();
    }

    public static void saveLoginType(String loginType) {
        MGApplication.loginType = loginType;
        sharedPreference.edit().putString(Constant.PREFERENCE_LOGIN_TYPE, loginType).apply();
    }

    public void clearSharedPreference() {
        // Removes every key, including the session ones, but leaves the static fields as they are
        // until notifyLogout or a restart.
        sharedPreference.edit().clear().apply();
    }

    public static boolean isAuthenticated() {
        // True only for a non-null, non-empty token; after a start with no saved token the field
        // is empty and this returns false.
        return MGApplication.accessToken != null && !MGApplication.accessToken.isEmpty();
    }

    public static void notifyLogout() {
        MGApplication.accessToken = null;
        MGApplication.userName = null;
        MGApplication.loginType = null;
        // Clears every stored key, not only the three session ones.
        sharedPreference.edit().clear().apply();
    }

}
