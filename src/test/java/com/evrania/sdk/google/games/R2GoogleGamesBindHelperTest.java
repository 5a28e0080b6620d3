/*
 * Drives R2GoogleGamesBindHelper end to end on Robolectric against the in-memory game portal
 * server. signIn leaves exactly one Google account on the device, whose name the sign-in task
 * hands back as the third-party uid. bind and bindAndSwitch start a helper on an r2 uid and wait
 * on a Recorder for its result line. Switch tests stop at the helper's dialog, press one of its
 * buttons, then await the same recorder a second time.
 */
package com.evrania.sdk.google.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.evrania.sdk.FaultyServer;
import com.evrania.sdk.Recorder;
import com.evrania.sdk.common.utils.SharedPreferenceUtil;

import gameportal.GamePortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs against the server stand-in, whose bindings last for the whole run: each test has its own uids. */
@RunWith(RobolectricTestRunner.class)
public class R2GoogleGamesBindHelperTest {

    /**
     * The positive and negative buttons of an Android alert dialog.
     */
    private static final int CONFIRM = android.R.id.button1;
    private static final int CANCEL = android.R.id.button2;
    private static final String SWITCH_HINT = "already bound to another game account";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Starts the server only if it is not already running, so its bindings from earlier tests
        // are still there.
        GamePortalServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after each test so that a reply swapped in by FaultyServer.replace does not answer
        // the next test.
        FaultyServer.restore();
    }

    private void signIn(String googleAccount) {
        // Clears the accounts first so the new one is accounts[0], the account the sign-in task
        // reports.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        shadowOf(AccountManager.get(activity)).addAccount(new Account(googleAccount, "com.google"));
    }

    private String bind(String r2Uid) throws Exception {
        Recorder recorder = new Recorder();
        new R2GoogleGamesBindHelper(activity, r2Uid).bindGoogleGames(recorder);
        // The Recorder's result line, for example "bound" followed by the account name twice.
        return recorder.await();
    }

    /** Runs a bind and switch up to its dialog. */
    private Recorder bindAndSwitch(String r2Uid) throws Exception {
        Recorder recorder = new Recorder();
        new R2GoogleGamesBindHelper(activity, r2Uid).bindAndSwitchGoogleGames(recorder);
        recorder.await();
        // Hands back the recorder itself, so a test can press a dialog button and then await the
        // switch result.
        return recorder;
    }

    @Test
    public void bindBindsTheGoogleUidToTheR2Uid() throws Exception {
        signIn("bind@example.com");
        // The account name is the third-party uid. The first bind is free, so the server answers
        // code 0.
        assertEquals("bound bind@example.com bind@example.com", bind("300001"));
        signIn("bind2@example.com");
        // Code 1008: r2 uid 300001 already holds the other account's uid.
        assertEquals("error 1008 already bound", bind("300001"));
    }

    @Test
    public void bindWithoutAGoogleAccountReports2001() throws Exception {
        // No account was added in this test, so the sign-in task fails before any request is sent.
        assertTrue(bind("300002").startsWith("error -2001 "));
    }

    @Test
    public void bindAndSwitchOnAFreeAccountBindsIt() throws Exception {
        signIn("free@example.com");
        assertEquals("bound current free@example.com free@example.com", bindAndSwitch("310001").result);
    }

    @Test
    public void switchTo1009Or1010LogsInTheBoundR2Uid() throws Exception {
        signIn("owner@example.com");
        bind("320001");
        Recorder recorder = bindAndSwitch("320002");
        // 320002 is free but owner's uid belongs to 320001, so the server answers 1009.
        assertTrue(Recorder.dialogText().contains(SWITCH_HINT));
        Recorder.press(CONFIRM);
        assertEquals("switched to old 320001", recorder.await());
        // The login reply's r2 uid replaces the stored user id.
        assertEquals("320001", SharedPreferenceUtil.getUserId(activity));
        // The server sends a new random token with each login, and it must be saved.
        assertNotEquals("", activity.getSharedPreferences("r2_sdk", 0).getString("login_token", ""));

        signIn("other@example.com");
        bind("320003");
        signIn("owner@example.com");
        recorder = bindAndSwitch("320003");
        // Now both are taken: owner's uid is held by 320001 and 320003 holds other's uid, so the
        // code is 1010. Login still resolves to 320001.
        assertTrue(Recorder.dialogText().contains(SWITCH_HINT));
        Recorder.press(CONFIRM);
        assertEquals("switched to old 320001", recorder.await());
    }

    @Test
    public void switchTo1008MakesANewR2Uid() throws Exception {
        signIn("first@example.com");
        bind("330001");
        signIn("second@example.com");
        Recorder recorder = bindAndSwitch("330001");
        // second's uid is free but 330001 holds first's uid (code 1008). Login then finds no r2
        // uid for second and numbers a new one.
        assertTrue(Recorder.dialogText().contains("create a new game account"));
        Recorder.press(CONFIRM);
        String result = recorder.await();
        assertTrue(result, result.startsWith("switched to new "));
        // "switched to new " is 16 characters, so the rest is the new r2 uid.
        assertEquals(result.substring(16), SharedPreferenceUtil.getUserId(activity));
    }

    @Test
    public void cancellingTheSwitchReports2003() throws Exception {
        signIn("keep@example.com");
        bind("340001");
        Recorder recorder = bindAndSwitch("340002");
        Recorder.press(CANCEL);
        assertTrue(recorder.await().startsWith("error -2003 "));
    }

    @Test
    public void otherBindErrorsAreReportedAsTheyCome() throws Exception {
        signIn("down@example.com");
        GamePortalServer.stop();
        // The server is down before the bind, so the error comes straight back and no dialog
        // opens.
        assertTrue(bindAndSwitch("350001").result.startsWith("error -2101 "));
    }

    @Test
    public void switchLoginWithoutAReplyReports404() throws Exception {
        signIn("lost@example.com");
        bind("360001");
        Recorder recorder = bindAndSwitch("360002");
        // Stopped after the dialog has shown, so only the switch login goes unanswered.
        GamePortalServer.stop();
        Recorder.press(CONFIRM);
        assertEquals("error 404 network problems", recorder.await());
    }

    @Test
    public void aCodeThatIsNotANumberIsReportedAsMinusOne() throws Exception {
        signIn("odd@example.com");
        bind("370001");
        Recorder recorder = bindAndSwitch("370002");
        // Swaps in a reply whose code is the string "E7" rather than a number.
        FaultyServer.replace(200, "{\"code\":\"E7\",\"msg\":\"locked\"}");
        Recorder.press(CONFIRM);
        assertEquals("error -1 locked", recorder.await());
        // The swapped reply is still in place, so a plain bind gets the same -1 and message.
        assertEquals("error -1 locked", bind("370003"));
    }
}
