/*
 * Stand-in for Google Play services (not served here): the fewest members of its sign-in API that
 * R2GoogleGamesApi calls. The signed-in player is the device's Google account.
 */
package com.google.android.gms.auth.api.signin;

/** The stand-in's sign-in needs no scopes, so the options hold none. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
