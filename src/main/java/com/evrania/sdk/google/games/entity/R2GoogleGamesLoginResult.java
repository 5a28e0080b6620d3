/*
 * Holds the Google account id from a successful silent sign-in; getGoogleUid reads it back.
 */
package com.evrania.sdk.google.games.entity;

public class R2GoogleGamesLoginResult {

	private String googleUid;

	public R2GoogleGamesLoginResult(String googleUid) {
		this.googleUid = googleUid;
	}

	public String getGoogleUid() {
		return googleUid;
	}
}
