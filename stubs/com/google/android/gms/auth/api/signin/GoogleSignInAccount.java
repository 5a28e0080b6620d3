/*
 * Stand-in for Google Play services (not served here): the fewest members of its sign-in API that
 * R2GoogleGamesApi calls. The signed-in player is the device's Google account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
