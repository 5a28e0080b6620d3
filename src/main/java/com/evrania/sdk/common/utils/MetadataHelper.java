/*
 * Looks up three settings that the app declares as manifest meta-data, each under a fixed key, and
 * returns them as text.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's manifest meta-data; "" when a key is absent.
 */
public class MetadataHelper {

    private static final String GAME_ID = "r2_game_id";
    private static final String CHANNEL_ID = "r2_channel_id";
    private static final String OP_PLATFORM = "r2_op_platform";

    public static String getGameId(Context context) {
        return getMetaData(context, GAME_ID);
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, CHANNEL_ID);
    }

    public static String getOpPlatform(Context context) {
        return getMetaData(context, OP_PLATFORM);
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data at all gives a null bundle, which is handled like a
            // missing key.
            Object value = (metaData == null) ? null : metaData.get(key);
            // String.valueOf turns a non-string value into text, so an integer 1001 declared in
            // the manifest comes back as "1001".
            return (value == null) ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found; callers then get "", the same as
            // for an absent key.
            return "";
        }
    }
}
