package com.evrania.sdk.common.utils;

import android.content.Context;

import com.evrania.sdk.entity.response.ResponseLoginData;

public class LoginInfoUpdateUtil {

    /**
     * Keeps the login's r2Uid as the current user.
     */
    public static void update(Context context, ResponseLoginData loginData) {
        SharedPreferenceUtil.setUserId(context, loginData.getR2Uid());
    }
}
