/*
 * Keeps pending invite uploads as a set of JSON strings in shared preferences. addCache stores a
 * request's toJson text, and getAllCaches turns each stored string back into a request.
 * deleteCache removes the entry whose text equals a request's toJson, so matching depends on exact
 * strings.
 */
package com.evrania.sdk.invite.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrania.sdk.common.utils.R2Logger;
import com.evrania.sdk.common.utils.SharedPreferenceUtil;
import com.evrania.sdk.invite.InviteUploadRequestData;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请信息缓存类
 * 
 * @ClassName: InviteInfoCache
 */
public class InviteInfoCache {

    public static void addCache(Context context,
            InviteUploadRequestData uploadRequestData) {
        R2Logger.d("add Cache called");
        String cacheStr = uploadRequestData.toJson();
        R2Logger.d("cacheStr : " + cacheStr);
        if (!TextUtils.isEmpty(cacheStr)) {
            Set<String> inviteInfos = SharedPreferenceUtil
                    .getInviteInfo(context);
            // Adding a string already in the set changes nothing, so the same upload queued twice
            // is stored once.
            inviteInfos.add(cacheStr);
            SharedPreferenceUtil.putInviteInfo(context, inviteInfos);
        }
    }

    public static Set<InviteUploadRequestData> getAllCaches(Context context) {
        R2Logger.d("getAllCaches called");
        // Returns null, not an empty set, when nothing is stored, so callers must check for it.
        Set<InviteUploadRequestData> dataSet = null;
        Set<String> inviteInfos = SharedPreferenceUtil.getInviteInfo(context);
        R2Logger.d("inviteInfos : " + inviteInfos);
        if (inviteInfos != null && inviteInfos.size() > 0) {
            dataSet = new HashSet<InviteUploadRequestData>();
            // The try wraps the whole loop, so one stored string that is not valid JSON ends it.
            // The returned set then holds only the entries read before that string.
            try {
                for (String inviteInfo : inviteInfos) {
                    JSONObject jsonCache = new JSONObject(inviteInfo);
                    InviteUploadRequestData data = new InviteUploadRequestData(
                            context, jsonCache);
                    dataSet.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dataSet;
    }

    public static void deleteCache(Context context,
            InviteUploadRequestData inviteUploadRequestData) {
        R2Logger.d("deleteCache called");
        String remove = inviteUploadRequestData.toJson();
        Set<String> inviteInfos = SharedPreferenceUtil.getInviteInfo(context);
        if (inviteInfos != null) {
            // Nothing is written back unless this exact string is present.
            if (inviteInfos.contains(remove)) {
                inviteInfos.remove(remove);
                R2Logger.d("remove called, remain inviteInfos: " + inviteInfos);
                SharedPreferenceUtil.putInviteInfo(context, inviteInfos);
            }
        }
    }

}
