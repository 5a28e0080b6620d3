package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

public interface GoogleGamesBindAndSwitchCallback {

	void onBindCurrentAccountSuccess(R2GoogleGamesLoginResult googleLoginResult, ResponseBindThirdPartyUidData entity);

	/** The Google account had no r2Uid: the switch made a new one (1008). */
	void onSwitchNewAccountSuccess(R2GoogleGamesLoginResult googleLoginResult, ResponseLoginData entity);

	/** The switch went to the r2Uid that the Google account is bound to (1009, 1010). */
	void onSwitchOldAccountSuccess(R2GoogleGamesLoginResult googleLoginResult, ResponseLoginData entity);

	void onError(R2GoogleGamesBindError googleBindError);
}
