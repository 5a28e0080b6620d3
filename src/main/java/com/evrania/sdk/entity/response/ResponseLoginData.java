/*
 * Parses the login reply's JSON into code, msg, r2Uid, fbUid, gpUid, the user name, the email
 * account and the token. The getters return each value unchanged, and LoginInfoUpdateUtil stores
 * getR2Uid as the current user.
 */
package com.evrania.sdk.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's login reply. Fields stay null when the reply is not JSON.
 */
public class ResponseLoginData {

    private String code;
    private String msg;
    private String r2Uid;
    private String fbUid;
    private String gpUid;
    private String r2UserName;
    private String r2EmailAccount;
    private String token;

    public ResponseLoginData(String rawResponse) {
        try {
            JSONObject json = new JSONObject(rawResponse);
            // Only code defaults to null, so a reply that lacks a code can be told apart from one
            // that sends an empty code. Every other key reads as "" when absent.
            code = json.optString("code", null);
            msg = json.optString("msg", "");
            // optString converts non-string JSON values, so a numeric r2Uid such as 200001 is read
            // as "200001".
            r2Uid = json.optString("r2Uid", "");
            fbUid = json.optString("fbUid", "");
            gpUid = json.optString("gpUid", "");
            r2UserName = json.optString("r2UserName", "");
            r2EmailAccount = json.optString("r2EmailAccount", "");
            // The token is parsed, but toString leaves it out.
            token = json.optString("token", "");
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

    public String getR2Uid() {
        return r2Uid;
    }

    public String getFBUid() {
        return fbUid;
    }

    public String getGPUid() {
        return gpUid;
    }

    public String getR2UserName() {
        return r2UserName;
    }

    public String getR2EmailAccount() {
        return r2EmailAccount;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Omits the token, so logging this object does not print it.
        return "ResponseLoginData{code=" + code + ", msg=" + msg + ", r2Uid=" + r2Uid + ", fbUid=" + fbUid
                + ", gpUid=" + gpUid + ", r2UserName=" + r2UserName + ", r2EmailAccount=" + r2EmailAccount + "}";
    }
}
