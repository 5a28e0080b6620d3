/*
 * Wraps one private SharedPreferences file that holds the user id, login token, ad_ref, the temp
 * login id and a set of invite entries, each under its own fixed key. Getters return "" or an
 * empty set for a key that was never written. Every write goes through apply, so later reads in
 * the same process see the new value at once while the disk write happens in the background.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's one preferences file.
 */
public class SharedPreferenceUtil {

    private static final String PREFS_NAME = "r2_sdk";
    private static final String USER_ID = "user_id";
    private static final String LOGIN_TOKEN = "login_token";
    private static final String AD_REF = "ad_ref";
    private static final String TEMP_LOGIN_ID = "temp_login_id";
    private static final String INVITE_INFO = "invite_info";

    /**
     * Looked up on every call; Android returns the same cached instance for the same name, so each
     * call reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk asynchronously, without
        // reporting failure.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The r2Uid of the last login, "" when none.
     */
    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    public static void setUserId(Context context, String userId) {
        putString(context, USER_ID, userId);
    }

    public static void setLoginToken(Context context, String token) {
        putString(context, LOGIN_TOKEN, token);
    }

    public static String getAdRef(Context context) {
        return prefs(context).getString(AD_REF, "");
    }

    public static String getTempLoginId(Context context) {
        return prefs(context).getString(TEMP_LOGIN_ID, "");
    }

    public static void setTempLoginId(Context context, String tempLoginId) {
        putString(context, TEMP_LOGIN_ID, tempLoginId);
    }

    /**
     * A copy of the stored set, which the caller may change; empty when nothing is stored.
     */
    public static Set<String> getInviteInfo(Context context) {
        // Android's getStringSet result must not be modified, so wrapping it in a new HashSet lets
        // the caller edit the set and write it back through putInviteInfo.
        return new HashSet<String>(prefs(context).getStringSet(INVITE_INFO, new HashSet<String>()));
    }

    public static void putInviteInfo(Context context, Set<String> inviteInfos) {
        // Replaces the whole stored set with the given one; passing a set from getInviteInfo gives
        // a separate object rather than the instance Android handed out.
        prefs(context).edit().putStringSet(INVITE_INFO, inviteInfos).apply();
    }
}
