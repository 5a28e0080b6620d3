/*
 * Checks the invite requests, their reply parsing and signing, the upload cache and the clipboard
 * reader against the game portal server started in setUp. reply builds a signed body the way the
 * server's signedData does. A test uses FaultyServer to answer with chosen status codes and bodies
 * instead, and tearDown puts the server back.
 */
package com.evrania.sdk.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evrania.sdk.FaultyServer;
import com.evrania.sdk.common.utils.SharedPreferenceUtil;
import com.evrania.sdk.invite.util.ClipboardUtil;
import com.evrania.sdk.invite.util.InviteInfoCache;
import com.evrania.sdk.invite.util.NetworkResponse;
import com.evrania.sdk.invite.util.NetworkUtil;

import gameportal.GamePortalServer;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GamePortalServer.start();
    }

    @After
    public void tearDown() throws Exception {
        FaultyServer.restore();
    }

    /**
     * Only the copied text varies, so two uploads with equal text give equal JSON.
     */
    private InviteUploadRequestData upload(String copy) {
        return new InviteUploadRequestData(app, "s1", "role42", "Hero", copy);
    }

    /** A reply whose data is signed as the server signs it. */
    private static String reply(int code, String time, String sign) throws Exception {
        RequestMap data = new RequestMap();
        data.put("url", "https://www.game-portal.example/invite/");
        data.put("time", time);
        // The sign is computed while the map holds only url and time, the same order the server
        // uses. A given sign replaces it.
        data.put("sign", (sign == null) ? data.sign() : sign);
        return new JSONObject().put("code", code).put("data", new JSONObject(data)).toString();
    }

    @Test
    public void invitePageIsBuiltFromTheRoleAndTheStoredUid() {
        SharedPreferenceUtil.setUserId(app, "u77");
        // The server builds the page URL from the serverid and roleid sent and the stored user id
        // sent as uid.
        NetworkResponse response = NetworkUtil.doRequest(new InvitePageRequestData(app, "s1", "role42", "Hero", null));
        InvitePageResponseData page = new InvitePageResponseData(response.getResponse());
        assertTrue(page.isSuccess());
        assertEquals("https://www.game-portal.example/invite/?serverid=s1&roleid=role42&uid=u77", page.getUrl());
    }

    @Test
    public void uploadIsAccepted() {
        NetworkResponse response = NetworkUtil.doRequest(upload("INVITE-7"), 3);
        assertTrue(new InviteUploadResponseData(response.getResponse()).isSuccess());
    }

    @Test
    public void requestIsRetriedUntilA200WithABody() throws Exception {
        // Two empty 200 bodies, then a valid one. With three attempts, the third succeeds.
        FaultyServer.replace(200, "", "", reply(0, "1700000000", null));
        assertTrue(NetworkUtil.doRequest(upload("A"), 3).isSuccess());
        // The request count starts again at each replace, as the count of 2 further down shows.
        assertEquals(3, FaultyServer.requests.get());
        FaultyServer.replace(200, "");
        // Every body is empty, so both attempts fail and -2102 is returned.
        assertEquals("-2102", NetworkUtil.doRequest(upload("A"), 2).getError().getCode());
        assertEquals(2, FaultyServer.requests.get());
        FaultyServer.replace(201, "{}");
        // A 201 fails even with a body, giving -2100.
        assertEquals("-2100", NetworkUtil.doRequest(upload("A")).getError().getCode());
    }

    @Test
    public void responseNeedsCodeZeroDataAndItsSign() throws Exception {
        assertTrue(new InvitePageResponseData(reply(0, "12", null)).isSuccess());
        // The wrong sign alone is enough to fail.
        assertFalse(new InvitePageResponseData(reply(0, "12", "0123")).isSuccess());
        assertFalse(new InvitePageResponseData(reply(1, "12", null)).isSuccess());
        InvitePageResponseData noData = new InvitePageResponseData("{\"code\":0}");
        assertFalse(noData.isSuccess());
        assertNull(noData.getUrl());
        // code is put first, so cutting its text and the comma after it leaves valid JSON without
        // a code.
        String noCode = reply(0, "12", null).replace("\"code\":0,", "");
        assertEquals(-1, new InvitePageResponseData(noCode).getCode());
        assertFalse(new InvitePageResponseData("not json").isSuccess());
    }

    @Test
    public void cacheKeepsUploadsAndDeletesOnlyAnExactMatch() {
        // An empty cache gives null, not an empty set.
        assertNull(InviteInfoCache.getAllCaches(app));
        InviteInfoCache.addCache(app, upload("A"));
        InviteInfoCache.addCache(app, upload("A"));
        // Only upload("B") is asked for, so the cached "A" entry stays.
        InviteInfoCache.deleteCache(app, upload("B"));
        InviteUploadRequestData cached = InviteInfoCache.getAllCaches(app).iterator().next();
        assertEquals(upload("A").toJson(), cached.toJson());
        InviteInfoCache.deleteCache(app, cached);
        // One delete of the matching entry empties the cache, even though "A" was added twice.
        assertNull(InviteInfoCache.getAllCaches(app));
    }

    @Test
    public void cacheStopsAtABadEntry() {
        // A stored entry that is not JSON gives an empty set rather than null.
        SharedPreferenceUtil.putInviteInfo(app, Collections.singleton("{bad"));
        assertTrue(InviteInfoCache.getAllCaches(app).isEmpty());
    }

    @Test
    public void clipboardGivesTheCopiedTextUnder500Characters() {
        // With nothing copied, the result is the empty string.
        assertEquals("", ClipboardUtil.getClipContent(app));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "INVITE-7"));
        assertEquals("INVITE-7", ClipboardUtil.getClipContent(app));
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "x".repeat(500)));
        // 500 characters is too long, so it gives the empty string just as no clip does.
        assertEquals("", ClipboardUtil.getClipContent(app));
    }
}
