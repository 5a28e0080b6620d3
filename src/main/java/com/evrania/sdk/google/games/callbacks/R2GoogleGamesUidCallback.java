/*
 * Result of getGoogleGamesUid: the Google uid on success, otherwise a failure with no details.
 */
package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

public interface R2GoogleGamesUidCallback {

	void onSuccess(R2GoogleGamesLoginResult googleLoginResult);

	void onFailure();
}
