/*
 * Parses the bind reply's JSON into code, msg and inputTPUid, which the getters return unchanged.
 */
package com.evrania.sdk.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's bind reply. Fields stay null when the reply is not JSON.
 */
public class ResponseBindThirdPartyUidData {

    private String code;
    private String msg;
    private String inputTPUid;

    public ResponseBindThirdPartyUidData(String rawResponse) {
        try {
            JSONObject json = new JSONObject(rawResponse);
            // code defaults to null rather than "", so a reply without a code fails the caller's
            // "0".equals check and is reported as an error.
            code = json.optString("code", null);
            msg = json.optString("msg", "");
            // optString gives "" when the key is absent, so a parsed reply never leaves this field
            // null.
            inputTPUid = json.optString("inputTPUid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInputTPUid() {
        return inputTPUid;
    }
}
