/*
 * Builds the POST parameters for the call that fetches the invite page link: the common fields
 * from RequestData plus the server, role and avatar values given to the constructor.
 */
package com.evrania.sdk.invite;

import android.content.Context;

import com.evrania.sdk.common.utils.SharedPreferenceUtil;

/**
 * 获取邀请页面链接请求定义
 * 
 * @ClassName: InvitePageRequestData
 */
public class InvitePageRequestData extends RequestData {

    private String serverid; // 服务器ID
    private String roleid; // 角色ID
    private String rolename; // 角色名
    private String icon; // 头像icon
    private static final String _SERVERID = "serverid";
    private static final String _ROLEID = "roleid";
    private static final String _ROLENAME = "rolename";
    private static final String _ICON = "icon";
    private static final String _UID = "uid";

    public InvitePageRequestData(Context context, String serverid,
            String roleid, String rolename, String icon) {
        super(context);
        this.serverid = serverid;
        this.roleid = roleid;
        this.rolename = rolename;
        this.icon = icon;
    }

    @Override
    protected RequestMap buildRequestParams() {
        RequestMap requestMap = super.buildRequestParams();
        requestMap.put(_SERVERID, serverid);
        requestMap.put(_ROLEID, roleid);
        requestMap.put(_ROLENAME, rolename);
        requestMap.put(_ICON, icon);
        // Unlike the role values, the user id is read from shared preferences each time the
        // parameters are built. It therefore reflects the login at send time, not at construction.
        requestMap.put(_UID, SharedPreferenceUtil.getUserId(mContext));
        return requestMap;
    }
    
    @Override
    public String getRequestUrl() {
        return "https://www.game-portal.example/activity/?ct=invite&ac=getInvitePage";
    }
}
