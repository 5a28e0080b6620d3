/*
 * Builds a Google Sign-In client from the default games options and, in getGoogleGamesUid, tries a
 * silent sign-in. The result is reported as the account id through onSuccess, or as onFailure.
 * doGoogleGamesSignOut signs out through a client built in the same way.
 */
package com.evrania.sdk.google.games;

import android.app.Activity;

import com.evrania.sdk.google.games.callbacks.R2GoogleGamesUidCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Google Play Games sign-in
 */
public class R2GoogleGamesApi {

	/**
	 * Signs in to Google Play Games and reports the player's Google uid.
	 * @param noPlus leaves the profile scope out of the sign-in options
	 */
	public static void getGoogleGamesUid(Activity activity, boolean noPlus, final R2GoogleGamesUidCallback callback) {
		// silentSignIn shows no UI, so it fails when the user must be prompted. Because the
		// listener is registered with the activity, it is removed if the activity stops before
		// completion.
		getClient(activity, noPlus).silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {
					// The account's getId becomes the googleUid handed to the callback.
					callback.onSuccess(new R2GoogleGamesLoginResult(task.getResult().getId()));
				} else {
					callback.onFailure();
				}
			}
		});
	}

	public static void doGoogleGamesSignOut(Activity activity) {
		// noPlus is true here because the profile scope plays no part in signing out.
		getClient(activity, true).signOut();
	}

	private static GoogleSignInClient getClient(Activity activity, boolean noPlus) {
		GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		// With noPlus false, the options become games sign-in plus the profile scope. With true,
		// they stay the games defaults alone.
		if (!noPlus) {
			builder.requestProfile();
		}
		return GoogleSignIn.getClient(activity, builder.build());
	}
}
