/*
 * Error, debug and info logging under a tag separate from the core SDK's.
 */
package com.evrania.sdk.google.games.utils;

import android.util.Log;

public class R2GoogleGamesLogger {

	private static final String TAG = "R2GoogleGames";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
