/*
 * Base for invite requests: subclasses supply the URL and extend buildRequestParams with their own
 * fields. getRequestParams turns the combined map into the body that NetworkUtil posts. The common
 * set carries OS, game and channel ids, device info as JSON text, platform, SDK version, ad
 * referral and a timestamp.
 */
package com.evrania.sdk.invite;

import android.content.Context;

import com.evrania.sdk.common.utils.DeviceUtil;
import com.evrania.sdk.common.utils.MetadataHelper;
import com.evrania.sdk.common.utils.SharedPreferenceUtil;

public abstract class RequestData {

    private static final String _OS_ = "os";
    private static final String _GAME_ID_ = "gameid";
    private static final String _CHANNEL_ID_ = "channel";
    private static final String _SDK_VERSION_ = "sdk_version";
    private static final String _OP_PLATFORM_ = "platform";
    private static final String _DEVICE_INFO_ = "device";
    private static final String _ADREF = "adref";
    private static final String _TIMESTAMP_ = "time";

    protected Context mContext;

    public RequestData(Context context) {
        this.mContext = context;
    }

    /**
     * Subclasses call this first and add to the returned map. The timestamp is in whole seconds,
     * e.g. 1234567 ms gives "1234".
     */
    protected RequestMap buildRequestParams() {
        RequestMap requestParams = new RequestMap();
        requestParams.put(_OS_, "android");
        requestParams.put(_GAME_ID_, MetadataHelper.getGameId(mContext));
        requestParams.put(_CHANNEL_ID_, MetadataHelper.getChannelId(mContext));
        requestParams.put(_DEVICE_INFO_, DeviceUtil.getDeviceInfo(mContext)
                .buildJson().toString());
        requestParams.put(_OP_PLATFORM_, MetadataHelper.getOpPlatform(mContext));
        requestParams.put(_SDK_VERSION_, "v6.4.7");
        requestParams.put(_ADREF, SharedPreferenceUtil.getAdRef(mContext));
        requestParams.put(_TIMESTAMP_, System.currentTimeMillis() / 1000 + "");
        return requestParams;
    }

    /**
     * NetworkUtil only sends requests whose method is POST; any other value makes doRequest return
     * null.
     */
    public String getRequestMethod() {
        return "POST";
    }

    public abstract String getRequestUrl();

    /**
     * Builds the map afresh on each call, so each attempt made by NetworkUtil carries a newly
     * taken timestamp.
     */
    public String getRequestParams() {
        RequestMap requestMap = buildRequestParams();
        return requestMap.toData();
    }

}
