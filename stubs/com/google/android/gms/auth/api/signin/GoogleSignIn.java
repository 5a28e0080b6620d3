/*
 * Stand-in for Google Play services (not served here): the fewest members of its sign-in API that
 * R2GoogleGamesApi calls. The signed-in player is the device's Google account.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }
}
