/*
 * Outcome of a Google Play Games bind: the Google result with the server's bind reply, an error,
 * or a cancel.
 */
package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

public interface GoogleGamesBindCallback {

	void onSuccess(R2GoogleGamesLoginResult googleLoginResult, ResponseBindThirdPartyUidData entity);

	void onError(R2GoogleGamesBindError googleBindError);

	void onCancel();
}
