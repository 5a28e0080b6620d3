/*
 * Collects the device's brand, model, OS release and API level into a JSON object. getDeviceInfo
 * ignores its context and returns a new holder, whose buildJson reads the Build fields on each
 * call.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

    public static DeviceInfo getDeviceInfo(Context context) {
        return new DeviceInfo();
    }

    public static class DeviceInfo {

        public JSONObject buildJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("brand", Build.BRAND);
                json.put("model", Build.MODEL);
                json.put("os_version", Build.VERSION.RELEASE);
                json.put("sdk_int", Build.VERSION.SDK_INT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
