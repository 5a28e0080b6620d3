/*
 * Stand-in for Google Play services (not served here): the fewest members of its sign-in API that
 * R2GoogleGamesApi calls. The signed-in player is the device's Google account.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** Signs in the device's first Google account, its name as the id; fails when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        return (accounts.length == 0) ? new Task<GoogleSignInAccount>(false, null)
                : new Task<GoogleSignInAccount>(true, new GoogleSignInAccount(accounts[0].name));
    }

    public Task<Void> signOut() {
        return new Task<Void>(true, null);
    }
}
