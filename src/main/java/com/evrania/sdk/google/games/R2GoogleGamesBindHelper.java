/*
 * Binds a Google Games uid to an r2Uid and, in switch mode, turns certain bind errors into a
 * dialog that offers to log in with that Google Games account instead. bindGoogleGames fetches the
 * uid and stores the result in mGoogleGamesLoginResult. executeBind then sends an async bind
 * request and reports to whatever mBindCallback currently holds. bindAndSwitchGoogleGames installs
 * an adapter callback that sends codes 1008, 1009 and 1010 to the dialog. On confirm, the dialog
 * runs a login on a background thread and posts handleResponse to the main looper. isNewR2Uid is
 * set before the dialog opens and read in handleResponse to choose the success callback.
 */
package com.evrania.sdk.google.games;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrania.sdk.R2Login;
import com.evrania.sdk.R2ThirdPartyUidBind;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.LoginInfoUpdateUtil;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindAndSwitchCallback;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindCallback;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesUidCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.evrania.sdk.google.games.utils.R2GoogleGamesLogger;
import com.evrania.sdk.widget.LoginChoiceDialog;

/**
 * Binds a Google games uid to an r2Uid and optionally switches accounts
 *
 */
public class R2GoogleGamesBindHelper {

	/**
	 * The account passed to the bind request as the target of the Google Games uid.
	 */
	private String 						   	mR2Uid; 				        //r2Uid to bind
	/**
	 * Application context, used for network requests, resource lookup and saving login data; mAct
	 * is kept for sign-out and for showing the dialog.
	 */
	private Context 					   	mCtx;
	private Activity 					   	mAct;

	/**
	 * Set when the uid fetch succeeds and before executeBind runs. The bind, the dialog's login
	 * and handleResponse all read it afterwards.
	 */
	private R2GoogleGamesLoginResult       	mGoogleGamesLoginResult;       //local storage of Google user info
	/**
	 * Overwritten by each bindGoogleGames call, so if binds overlap on one instance, every result
	 * goes to the most recent handler.
	 */
	private GoogleGamesBindCallback        	mBindCallback; 			       //initialized via API parameters
	/**
	 * Assigned only in bindAndSwitchGoogleGames. The dialog and handleResponse paths that use it
	 * are reached only from there.
	 */
	private GoogleGamesBindAndSwitchCallback mBindAndSwitchCallback;       //initialized via API parameters

	/**
	 * True for 1008 and false for 1009 and 1010. handleResponse uses it to pick
	 * onSwitchNewAccountSuccess or onSwitchOldAccountSuccess.
	 */
	private boolean 					   	isNewR2Uid;                    //whether switching creates a new r2Uid
	/**
	 * Kept in a field so that confirm and cancel can dismiss the dialog and clear the reference.
	 */
	LoginChoiceDialog 					   	accountSwitchDialog = null; 			    //Dialog for switch accounts

	/**
	 * Passed on to getGoogleGamesUid; it stays false unless the three-argument constructor is
	 * used.
	 */
	private boolean                        	noPlus;

	public R2GoogleGamesBindHelper(Activity context, String r2Uid){
		mAct = context;
		mCtx = context.getApplicationContext();
		mR2Uid = r2Uid;
	}

	public R2GoogleGamesBindHelper(Activity context, String r2Uid, boolean noPlus) {
		this(context, r2Uid);
		this.noPlus = noPlus;
	 }

	/**
	 * Plain bind without switch mode, so a failed bind request signs out of Google Games right
	 * away.
	 */
	public void bindGoogleGames(GoogleGamesBindCallback bindGGHandler) {
		bindGoogleGames(false, bindGGHandler);
	}

	public void bindAndSwitchGoogleGames(final GoogleGamesBindAndSwitchCallback bindAndSwitchHandler){
		R2GoogleGamesLogger.e("bindAndSwitchGoogleGames is called");
		mBindAndSwitchCallback = bindAndSwitchHandler;

		// Adapter: a bind success is forwarded as onBindCurrentAccountSuccess, and bind errors are
		// routed by their code.
		bindGoogleGames(true, new GoogleGamesBindCallback() {
			@Override
			public void onSuccess(R2GoogleGamesLoginResult googleLoginResult, ResponseBindThirdPartyUidData entity) {
				mBindAndSwitchCallback.onBindCurrentAccountSuccess(googleLoginResult, entity);
			}

			@Override
			public void onError(R2GoogleGamesBindError googleBindError) {
				R2GoogleGamesLogger.e("bind r2Uid and googleGames error, error = " + googleBindError);
				if(googleBindError != null){
					// For these three codes the Google Games session is kept so its uid can be
					// used for the switch login. Example: code 1009 sets isNewR2Uid to false and
					// shows the switch-account hint, and a later successful login calls
					// onSwitchOldAccountSuccess.
					switch(googleBindError.getCode()){
						case 1008:
							isNewR2Uid = true;
							handle1008Error();
							break;
						case 1009:
							isNewR2Uid = false;
							handle1009Error();
							break;
						case 1010:
							isNewR2Uid = false;
							handle1010Error();
							break;
						// Any other code, like a null error below, signs out first and then
						// forwards the same error object.
						default:
							R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
							mBindAndSwitchCallback.onError(googleBindError);
							break;
					}
				} else {
					R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
					mBindAndSwitchCallback.onError(googleBindError);
				}
			}

			@Override
			public void onCancel() {
				// Cancellation is reported as error -2002. executeBind's onCancel has already
				// signed out before this runs.
				mBindAndSwitchCallback.onError(new R2GoogleGamesBindError(-2002, "bind googlegamesUid is cancelled, so bindAndSwitchGoogleGames onError() will be called"));
			}
		});
	}

	/**
	 * obtain the Google games uid and bind it to the r2Uid
	 */
	private void bindGoogleGames(final boolean isUsedForSwitch, GoogleGamesBindCallback bindGGHandler) {
		R2GoogleGamesLogger.e("bindGoogleGames is called, is UsedForSwitch : " + isUsedForSwitch);
		mBindCallback = bindGGHandler;

		R2GoogleGamesApi.getGoogleGamesUid(mAct, noPlus, new R2GoogleGamesUidCallback() {
			@Override
			public void onSuccess(R2GoogleGamesLoginResult googleLoginResult) {
				R2GoogleGamesLogger.e("obtain the google uid success");
				mGoogleGamesLoginResult = googleLoginResult;
				executeBind(isUsedForSwitch);
			}

			@Override
			public void onFailure() {
				R2GoogleGamesLogger.e("obtain the google uid failure");
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				// The uid fetch failed, so the session is cleared and -2001 is reported to the
				// current handler.
				mBindCallback.onError(new R2GoogleGamesBindError(-2001, "obtain the google uid failure"));
			}
		});
	}

	/**
	 * execute bind action
	 */
	private void executeBind(final boolean isUsedForSwitch) {
		// The type "3" is also passed to initThirdPartyUidLoginData in the dialog, so the bind and
		// the switch login use the same uid type.
		R2ThirdPartyUidBind api = new R2ThirdPartyUidBind(mCtx, mR2Uid, mGoogleGamesLoginResult.getGoogleUid(), "3", new R2Callback<ResponseBindThirdPartyUidData>() {

			@Override
			public void onSuccess(ResponseBindThirdPartyUidData entity) {
				R2GoogleGamesLogger.e("bind googlegames uid : " + entity.getInputTPUid() + ", success");
				mBindCallback.onSuccess(mGoogleGamesLoginResult, entity);
			}

			@Override
			public void onError(R2Error r2GoogleBindError) {
				// In switch mode, sign-out is left to the adapter, which keeps the session for
				// 1008 to 1010 and signs out for every other code.
				if (!isUsedForSwitch) {
					R2GoogleGamesApi.doGoogleGamesSignOut(mAct);  //call this for only bind action, does not contain switch
				}
				// Stays -1 if the server code is not an integer. For example, "abc" or null makes
				// parseInt throw NumberFormatException, so the error carries -1.
				int errCode = -1;
				try {
					errCode = Integer.parseInt(r2GoogleBindError.getCode());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String errMsg = r2GoogleBindError.getDesc();
				mBindCallback.onError(new R2GoogleGamesBindError(errCode, errMsg));
			}

			@Override
			public void onCancel() {
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				mBindCallback.onCancel();
			}
		});
		api.executeAsync();
	}

	/**
	 * Dialog to show "Switch Accounts"
	 */
	private void showAccountSwitchDialog(final int resId){
		// resId comes from getStringId, which looks the string up by resource name at runtime.
		String message = mAct.getApplicationContext().getResources().getString(resId);
		accountSwitchDialog = new LoginChoiceDialog(mAct, new String[] {message});
		accountSwitchDialog.setOnChoiceListener(new LoginChoiceDialog.OnChoiceListener() {

			@Override
			public void onConfirm() {
				if (accountSwitchDialog != null) {
					accountSwitchDialog.cancel();
					accountSwitchDialog = null;
				}
				R2GoogleGamesLogger.e("user switches or creates the another r2Uid");

				//Google games login(switch accounts)
				R2Login r2Login = new R2Login(mCtx, null);
				r2Login.initThirdPartyUidLoginData(mGoogleGamesLoginResult.getGoogleUid(), "3");
				r2Login.setRequestUrl(R2RequestURL.LOGIN.getUrl());
				doRequest(r2Login);
			}

			@Override
			public void onCancel() {
				if (accountSwitchDialog != null) {
					accountSwitchDialog.cancel();
					accountSwitchDialog = null;
				}
				R2GoogleGamesLogger.e("user cancels to switch or create the another r2Uid");
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				// Declining the switch signs out and reports -2003.
				mBindAndSwitchCallback.onError(new R2GoogleGamesBindError(-2003, "user cancels to switch or create the another r2Uid"));
			}
		});
		accountSwitchDialog.show();
	}

	/**
	 * request
	 */
	private void doRequest(final R2Login r2Login) {
		// executeSync blocks, so it runs on a new thread; the result is posted to the main looper
		// so that callbacks and login storage run on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// sync request
				ResponseLoginData tempResponseLoginData = null;
				if (r2Login != null) {
					tempResponseLoginData = r2Login.executeSync();
				}
				// Copied into a final local so the posted Runnable can capture it.
				final ResponseLoginData responseLoginData = tempResponseLoginData;

				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						handleResponse(responseLoginData);
					}
				});
			}
		}).start();
	}

	/**
	 * handle response
	 * @param responseLoginData
	 * When the login succeeds with a valid token, the login info and the token are saved or updated.
	 */
	private void handleResponse(final ResponseLoginData responseLoginData) {
		R2GoogleGamesBindError googleGamesError = new R2GoogleGamesBindError();
		// A null result from executeSync is treated as a network failure and reported with code
		// 404.
		if (responseLoginData == null) {
			R2GoogleGamesLogger.e("Login Failed [network problems]");
			// network problems, no user info, no token
			googleGamesError.setCode(404);
			googleGamesError.setDescription("network problems");
			R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
			mBindAndSwitchCallback.onError(googleGamesError);
		} else {
			R2GoogleGamesLogger.d("switch Succeeded - " + responseLoginData.toString());
			String code = responseLoginData.getCode();
			String msg = responseLoginData.getMsg();
			// Null code or msg becomes "", so the "0" check and the error description always get a
			// string; "" later parses to -1.
			code = (code == null) ? "" : code;
			msg = (msg == null) ? "" : msg;
			if ("0".equals(code)) {
				try {
					R2GoogleGamesLogger.i("r2 uid = " + responseLoginData.getR2Uid());

					R2GoogleGamesLogger.i("fb uid = " + responseLoginData.getFBUid());
					R2GoogleGamesLogger.i("gp uid = " + responseLoginData.getGPUid());
					R2GoogleGamesLogger.i("r2 username = " + responseLoginData.getR2UserName());
					R2GoogleGamesLogger.i("r2 email account = " + responseLoginData.getR2EmailAccount());

					// The login info and token are stored only when the token is non-empty, but
					// the success callback fires either way.
					if (R2Checker.isStringNotNullAndEmpty(responseLoginData.getToken())) {
						R2GoogleGamesLogger.i("Login Successfully, get the valid token and save or update it now");
						LoginInfoUpdateUtil.update(mCtx, responseLoginData);
						R2LoginTokenUtil.saveOrUpdateLoginToken(mCtx, responseLoginData.getToken());
					}

					// Exceptions thrown here, including any from the caller's callback, fall into
					// the catch below and become -2004.
					if(isNewR2Uid){
						mBindAndSwitchCallback.onSwitchNewAccountSuccess(mGoogleGamesLoginResult, responseLoginData);
					}else{
						mBindAndSwitchCallback.onSwitchOldAccountSuccess(mGoogleGamesLoginResult, responseLoginData);
					}

				} catch (Exception e) {
					e.printStackTrace();
					R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
					mBindAndSwitchCallback.onError(new R2GoogleGamesBindError(-2004, "handle response exception, " + e.toString()));
				}
			} else {
				int errCode = -1;
				try {
					// A numeric server code is passed through, for example "1011" becomes 1011.
					errCode = Integer.parseInt(code);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				googleGamesError.setCode(errCode);
				googleGamesError.setDescription(msg);
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				mBindAndSwitchCallback.onError(googleGamesError);
			}
		}
	}

	private void handle1008Error() {
		R2GoogleGamesLogger.e("handle1008Error called");
		// 1008 means the switch creates a new r2Uid, so it shows the create-account hint, while
		// 1009 and 1010 share the switch-account hint.
		showAccountSwitchDialog(getStringId(mCtx, "r2_as_dialog_create_account_hint"));
	}

	private void handle1009Error() {
		R2GoogleGamesLogger.e("handle1009Error called");
		showAccountSwitchDialog(getStringId(mCtx, "r2_as_dialog_switch_account_hint"));
	}

	private void handle1010Error() {
		R2GoogleGamesLogger.e("handle1010Error called");
		showAccountSwitchDialog(getStringId(mCtx, "r2_as_dialog_switch_account_hint"));
	}

	private int getStringId(final Context context, final String name) {
		// Looks the string up by resource name in the app package and returns 0 when no such
		// string exists.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

}
