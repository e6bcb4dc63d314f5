package com.galmeza.meiwenti_transport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmeza.meiwenti_transport.application.MyApplication;

/**
 * App settings in the same "userInfo" preferences that UserInfoManage keeps, so a value written
 * here under "account", "photo" or "accountCode" is the one UserInfoManage reads, and back.
 */
public class AppSPUtils {

    private static final String NAME = "userInfo";

    /** Keys of the signed-in user's own state that clean() drops at logout. */
    private static final String[] USER_KEYS = {"GestureCipher", "errorGestureCipher", "data"};

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setValueToPrefrences(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static void setValueToPrefrences(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static void setValueToPrefrences(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static String getValueFromPrefrences(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getValueFromPrefrences(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /** An int value, 0 when absent (the gesture error count). */
    public static int getValueFromPrefrences(String key) {
        return sp().getInt(key, 0);
    }

    public static void setValueInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static int getValueInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setValueLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    /**
     * Drops the logged-out user's gesture password, its error count and the cached coal order.
     * The account stays, so the login screen can offer it again.
     */
    public static void clean() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }
}
