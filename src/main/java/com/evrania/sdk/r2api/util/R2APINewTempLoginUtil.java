package com.evrania.sdk.r2api.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrania.sdk.common.utils.SharedPreferenceUtil;

import java.util.UUID;

public class R2APINewTempLoginUtil {

    /**
     * This device's id: made on the first call and kept in preferences.
     */
    public static String getTempLoginId(Context context) {
        String id = SharedPreferenceUtil.getTempLoginId(context);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPreferenceUtil.setTempLoginId(context, id);
        }
        return id;
    }
}
