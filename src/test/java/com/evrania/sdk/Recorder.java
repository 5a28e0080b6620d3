/*
 * Test callback for both bind flows that stores each reported outcome as one line of text in a
 * volatile field, so the test thread sees what the main looper wrote. await pumps the Robolectric
 * main looper, where the SDK posts its callbacks, and stops on a result or a shown dialog. The
 * static helpers read and press the latest dialog.
 */
package com.evrania.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindAndSwitchCallback;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

import org.robolectric.shadows.ShadowDialog;

/** Records what the bind helper reports, as a line of text. */
public class Recorder implements GoogleGamesBindCallback, GoogleGamesBindAndSwitchCallback {

    /**
     * Stays null until a callback fires, and any later callback overwrites it.
     */
    public volatile String result;

    @Override
    public void onSuccess(R2GoogleGamesLoginResult login, ResponseBindThirdPartyUidData entity) {
        // Pairs the Google uid with the inputTPUid from the server's reply.
        result = "bound " + login.getGoogleUid() + " " + entity.getInputTPUid();
    }

    @Override
    public void onBindCurrentAccountSuccess(R2GoogleGamesLoginResult login, ResponseBindThirdPartyUidData entity) {
        result = "bound current " + login.getGoogleUid() + " " + entity.getInputTPUid();
    }

    @Override
    public void onSwitchNewAccountSuccess(R2GoogleGamesLoginResult login, ResponseLoginData entity) {
        // Only the r2Uid from the login reply is recorded, which shows which account the switch
        // landed on.
        result = "switched to new " + entity.getR2Uid();
    }

    @Override
    public void onSwitchOldAccountSuccess(R2GoogleGamesLoginResult login, ResponseLoginData entity) {
        result = "switched to old " + entity.getR2Uid();
    }

    @Override
    public void onError(R2GoogleGamesBindError error) {
        result = "error " + error.getCode() + " " + error.getDescription();
    }

    @Override
    public void onCancel() {
        result = "cancel";
    }

    /** Runs the main looper until a result comes or a dialog shows, for ten seconds at most. */
    public String await() throws InterruptedException {
        // 1000 rounds of a 10 ms sleep make the ten-second cap. A shown dialog also ends the wait,
        // so a flow that stops to ask returns null here until a button is pressed.
        for (int i = 0; result == null && !dialogShowing() && i < 1000; i++) {
            // idle runs the tasks queued on the main thread, such as callbacks posted there from
            // network threads.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    public static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, hence the isShowing check.
        return dialog != null && dialog.isShowing();
    }

    /** The text that the shown dialog shows. */
    public static String dialogText() {
        // innerText gathers the text of every view in the dialog, here the message lines and the
        // button labels.
        return shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText();
    }

    /** Presses the shown dialog's confirm (android.R.id.button1) or cancel (button2) button. */
    public static void press(int buttonId) {
        // findViewById uses the ids that LoginChoiceDialog gives its buttons.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }
}
