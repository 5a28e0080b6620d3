/*
 * Stores the login token in the SDK preferences, replacing any earlier token.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;

public class R2LoginTokenUtil {

    public static void saveOrUpdateLoginToken(Context context, String token) {
        SharedPreferenceUtil.setLoginToken(context, token);
    }
}
