/*
 * Parses a JSON reply with code, msg and data as soon as it is constructed, and hands the data
 * object to the subclass's parseData. isSuccess then requires code 0, a data object, and a sign
 * field in data that matches a signature recomputed from data's other fields.
 */
package com.evrania.sdk.invite;

import com.evrania.sdk.common.utils.R2Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseData {

    private static final String _CODE = "code";
    private static final String _MSG = "msg";
    private static final String _DATA = "data";

    private int code;
    private String msg;
    private JSONObject data;

    private String rawResponse;

    /**
     * parseData is called inside this constructor, before the subclass's own field initializers
     * and constructor body run.
     */
    public ResponseData(String rawResponse) {
        this.rawResponse = rawResponse;
        parseResponse(rawResponse);
    }

    private void parseResponse(String rawResponse) {
        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            // A missing code reads as -1. If the text is not valid JSON, the exception is caught
            // and code stays 0 with data null, and isSuccess still rejects that.
            this.code = jsonObject.optInt(_CODE, -1);
            this.msg = jsonObject.optString(_MSG, "");
            this.data = jsonObject.optJSONObject(_DATA);
            if (data != null) {
                parseData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void parseData(JSONObject data);

    public int getCode() {
        return this.code;
    }

    public String msg() {
        return msg;
    }

    public String rawResponse() {
        return this.rawResponse;
    }

    public boolean isSuccess() {
        boolean signValid = false;
        if (code == 0 && data != null) {
            signValid = validSign();
        }
        return signValid;
    }

    private boolean validSign() {
        RequestMap requestMap = new RequestMap();
        String sign = "";
        if (data != null) {
            // Every key except sign goes into the map the signature is computed from, so extra
            // fields in data are covered without changes here.
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("sign".equals(key)) {
                    sign = data.optString("sign", "");
                } else if ("time".equals(key)) {
                    // time is put as its integer text: a value of 1234 or "1234" both become
                    // "1234".
                    requestMap.put("time", data.optInt("time") + "");
                } else {
                    String value = data.optString(key, "");
                    requestMap.put(key, value);
                }
            }
        }
        // A reply whose data has no sign compares the empty string with the computed signature.
        boolean matches = sign.equals(requestMap.sign());
        if (matches) {
            R2Logger.d("sign success");
        } else {
            R2Logger.d("sign failed");
        }
        return matches;
    }

}
