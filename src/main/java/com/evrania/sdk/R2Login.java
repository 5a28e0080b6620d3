package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.invite.RequestMap;
import com.evrania.sdk.invite.util.NetworkResponse;
import com.evrania.sdk.invite.util.NetworkUtil;

/**
 * Logs in to the game server with a third-party uid.
 */
public class R2Login {

    private final RequestMap mParams = new RequestMap();
    private String mRequestUrl = R2RequestURL.LOGIN.getUrl();

    /**
     * executeSync returns its reply and calls no callback.
     */
    public R2Login(Context context, R2Callback<ResponseLoginData> callback) {
    }

    public void initThirdPartyUidLoginData(String tpUid, String type) {
        mParams.put("tpuid", tpUid);
        mParams.put("type", type);
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    /**
     * Blocks for the request: the reply, or null when none came.
     */
    public ResponseLoginData executeSync() {
        NetworkResponse response = NetworkUtil.doPostRequest(mRequestUrl, mParams.toData());
        return response.isSuccess() ? new ResponseLoginData(response.getResponse()) : null;
    }
}
