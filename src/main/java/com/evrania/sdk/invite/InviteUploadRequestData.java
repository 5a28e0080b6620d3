/*
 * Describes one invite activation upload: role values from the caller plus user id, temporary
 * login id and referral code read from local storage. The same data can round-trip through toJson
 * and the JSON constructor. InviteInfoCache uses that round trip to store pending uploads and
 * later rebuild them, so they are resent with their original values. buildRequestParams adds these
 * fields and a fresh timestamp to the common set.
 */
package com.evrania.sdk.invite;

import android.content.Context;

import com.evrania.sdk.common.utils.SharedPreferenceUtil;
import com.evrania.sdk.r2api.util.R2APINewTempLoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传邀请请求定义
 * 
 * @ClassName: InviteUploadRequestData
 */
public class InviteUploadRequestData extends RequestData {

    private String serverid; // 服务器ID
    private String roleid; // 角色ID
    private String rolename; // 角色名
    private String uid; // r2 uid
    private String deviceId; // 设备id
    private String referrer; // 推荐码
    private String copy; // 邀请码复制

    private static final String _TIMESTAMP = "time";
    private static final String _SERVERID = "serverid";
    private static final String _ROLEID = "roleid";
    private static final String _ROLENAME = "rolename";
    private static final String _UID = "uid";
    private static final String _DEVICEID = "deviceid";
    private static final String _REFERRER = "referrer";
    private static final String _COPY = "copy";

    /**
     * Captures uid, device id and referrer once, here, so a cached copy keeps the values from the
     * moment it was created rather than those current when it is resent.
     */
    public InviteUploadRequestData(Context context, String serverid,
            String roleid, String rolename, String copy) {
        super(context);
        this.serverid = serverid;
        this.roleid = roleid;
        this.rolename = rolename;
        this.uid = SharedPreferenceUtil.getUserId(context);
        this.deviceId = R2APINewTempLoginUtil.getTempLoginId(context);
        this.referrer = SharedPreferenceUtil.getAdRef(context);
        this.copy = copy;
    }

    /**
     * Rebuilds a request from a cached JSON object. Any missing key becomes an empty string rather
     * than null.
     */
    public InviteUploadRequestData(Context context, JSONObject jsonObject) {
        super(context);
        this.serverid = jsonObject.optString(_SERVERID, "");
        this.roleid = jsonObject.optString(_ROLEID, "");
        this.rolename = jsonObject.optString(_ROLENAME, "");
        this.uid = jsonObject.optString(_UID, "");
        this.deviceId = jsonObject.optString(_DEVICEID, "");
        this.referrer = jsonObject.optString(_REFERRER, "");
        this.copy = jsonObject.optString(_COPY, "");
    }

    /**
     * No timestamp is written, so the same field values give the same string. deleteCache in
     * InviteInfoCache relies on that to find a stored entry by string equality.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(_SERVERID, serverid);
            jsonObject.put(_ROLEID, roleid);
            jsonObject.put(_ROLENAME, rolename);
            jsonObject.put(_UID, uid);
            jsonObject.put(_DEVICEID, deviceId);
            jsonObject.put(_REFERRER, referrer);
            jsonObject.put(_COPY, copy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected RequestMap buildRequestParams() {
        RequestMap requestMap = super.buildRequestParams();
        requestMap.put(_SERVERID, serverid);
        requestMap.put(_ROLEID, roleid);
        requestMap.put(_ROLENAME, rolename);
        requestMap.put(_UID, uid);
        requestMap.put(_DEVICEID, deviceId);
        requestMap.put(_REFERRER, referrer);
        requestMap.put(_COPY, copy);
        // Puts "time" again with a value taken now, in whole seconds, alongside the timestamp the
        // base set already added.
        requestMap.put(_TIMESTAMP, System.currentTimeMillis() / 1000 + "");
        return requestMap;
    }

    @Override
    public String getRequestUrl() {
        return "https://www.game-portal.example/activity/?ct=invite&ac=uploadActivateInfo";
    }
}
