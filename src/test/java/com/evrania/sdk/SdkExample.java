/*
 * Runs the SDK end to end under Robolectric against GamePortalServer. It builds an activity and
 * puts a Google account on the device, then logs Facebook app events and prints those the Facebook
 * SDK reports creating. Next it runs a Google Play Games bind and two bind-and-switch flows, each
 * of which stops at a choice dialog that is confirmed. Finally it fetches an invite page, caches
 * and uploads an invite entry and reads back the clipboard. Each step prints one line, so the
 * output is the example's result.
 */
package com.evrania.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.evrania.sdk.facebook.log.R2FbAppEventLogger;
import com.evrania.sdk.google.games.R2GoogleGamesBindHelper;
import com.evrania.sdk.invite.InvitePageRequestData;
import com.evrania.sdk.invite.InvitePageResponseData;
import com.evrania.sdk.invite.InviteUploadRequestData;
import com.evrania.sdk.invite.InviteUploadResponseData;
import com.evrania.sdk.invite.util.ClipboardUtil;
import com.evrania.sdk.invite.util.InviteInfoCache;
import com.evrania.sdk.invite.util.NetworkUtil;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import gameportal.GamePortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK as a game app calls it, printing what each job returns (mvn -B -q test -Dtest=SdkExample).
 * The game server is its stand-in, and the device's Google account is player@example.com.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        // The server must be running before any request below is sent.
        GamePortalServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager accounts = AccountManager.get(activity);
        // The Google account that the sign-in steps find on the device.
        shadowOf(accounts).addAccount(new Account("player@example.com", "com.google"));

        // Facebook app events; the SDK's debug log shows each event that it made.
        FacebookSdk.setIsDebugEnabled(true);
        // With APP_EVENTS logging on, the Facebook SDK writes one log line for each event it
        // creates, which is how the events are shown below.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        R2FbAppEventLogger.init(activity.getApplication());
        Bundle items = new Bundle();
        items.putInt("fb_num_items", 3);
        R2FbAppEventLogger.logPurchase(activity, 4.99, "gem_pack", items);
        // A null param sends the tutorial event with its default success flag, as the logger's
        // tests check.
        R2FbAppEventLogger.logCompletedTutorial(activity, null);
        R2FbAppEventLogger.logAchievedLevel(activity, "Levels 0006");
        R2FbAppEventLogger.logFbDefinedEvent(activity, "fb_mobile_add_to_cart", null);
        R2FbAppEventLogger.logCustomEvent(activity, "opened_shop");
        // ShadowLog keeps every log line, so only the event-creation lines are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("Created app event")) {
                System.out.println(item.msg);
            }
        }

        // Google Play Games: bind, then a bind-and-switch that meets 1009 and one that meets 1008.
        Recorder bind = new Recorder();
        // A plain bind of the signed-in Google account to r2Uid 200001.
        new R2GoogleGamesBindHelper(activity, "200001").bindGoogleGames(bind);
        System.out.println("bind 200001: " + bind.await());
        Recorder to1009 = new Recorder();
        new R2GoogleGamesBindHelper(activity, "200002").bindAndSwitchGoogleGames(to1009);
        // This first await returns once the choice dialog shows, before any result exists.
        to1009.await();
        // Confirming lets the flow go on, and the next await waits for its callback.
        Recorder.press(android.R.id.button1);
        System.out.println("bind and switch 200002: " + to1009.await());
        shadowOf(accounts).removeAllAccounts();
        // A different device account makes the next sign-in return another Google uid.
        shadowOf(accounts).addAccount(new Account("other@example.com", "com.google"));
        Recorder to1008 = new Recorder();
        // Uses the same r2Uid as the first bind, but with the other Google account.
        new R2GoogleGamesBindHelper(activity, "200001").bindAndSwitchGoogleGames(to1008);
        to1008.await();
        Recorder.press(android.R.id.button1);
        System.out.println("bind and switch 200001 as other@example.com: " + to1008.await());

        // Friend invites.
        InvitePageResponseData page = new InvitePageResponseData(NetworkUtil.doRequest(
                new InvitePageRequestData(activity, "s1", "role42", "Hero", "icon.png")).getResponse());
        // Both values come from the parsed reply to the invite page request.
        System.out.println("invite page: " + page.isSuccess() + " " + page.getUrl());
        InviteUploadRequestData upload = new InviteUploadRequestData(activity, "s1", "role42", "Hero", "INVITE-7");
        // The entry is cached before the upload and deleted only after a successful reply, so a
        // failed upload leaves it in the cache.
        InviteInfoCache.addCache(activity, upload);
        System.out.println("cached: " + InviteInfoCache.getAllCaches(activity).size());
        if (new InviteUploadResponseData(NetworkUtil.doRequest(upload, 3).getResponse()).isSuccess()) {
            InviteInfoCache.deleteCache(activity, upload);
        }
        // Prints the remaining cached entries, which no longer include this one if the upload
        // succeeded.
        System.out.println("uploaded, cached after: " + InviteInfoCache.getAllCaches(activity));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the invite code on the clipboard for ClipboardUtil to read back.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "INVITE-7"));
        System.out.println("clipboard: " + ClipboardUtil.getClipContent(activity));
    }
}
