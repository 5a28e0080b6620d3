package com.evrania.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.invite.RequestMap;
import com.evrania.sdk.invite.util.NetworkResponse;
import com.evrania.sdk.invite.util.NetworkUtil;

/**
 * Binds a third-party uid of the given type to an r2Uid on the game server.
 */
public class R2ThirdPartyUidBind {

    private final RequestMap mParams = new RequestMap();
    private final R2Callback<ResponseBindThirdPartyUidData> mCallback;

    public R2ThirdPartyUidBind(Context context, String r2Uid, String tpUid, String type,
            R2Callback<ResponseBindThirdPartyUidData> callback) {
        mParams.put("uid", r2Uid);
        mParams.put("tpuid", tpUid);
        mParams.put("type", type);
        mCallback = callback;
    }

    /**
     * Posts off the main thread and answers on it: onSuccess for code "0", else onError with the
     * reply's code and msg, or with the request's own error when no reply came.
     */
    public void executeAsync() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final NetworkResponse response = NetworkUtil.doPostRequest(
                        R2RequestURL.BIND_THIRD_PARTY_UID.getUrl(), mParams.toData());
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        if (!response.isSuccess()) {
                            mCallback.onError(response.getError());
                            return;
                        }
                        ResponseBindThirdPartyUidData data = new ResponseBindThirdPartyUidData(response.getResponse());
                        if ("0".equals(data.getCode())) {
                            mCallback.onSuccess(data);
                        } else {
                            mCallback.onError(new R2Error(data.getCode(), data.getMsg()));
                        }
                    }
                });
            }
        }).start();
    }
}
