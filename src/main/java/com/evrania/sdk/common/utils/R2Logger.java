/*
 * Debug logging under one fixed tag used across the SDK.
 */
package com.evrania.sdk.common.utils;

import android.util.Log;

public class R2Logger {

    private static final String TAG = "R2SDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
