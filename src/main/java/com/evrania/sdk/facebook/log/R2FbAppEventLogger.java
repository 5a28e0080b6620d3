package com.evrania.sdk.facebook.log;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.evrania.sdk.common.utils.R2Logger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Static wrapper around the Facebook AppEventsLogger. Each log method builds a new logger from the
 * given Context, so no logger state is kept between calls.
 */
public class R2FbAppEventLogger {
	/**
	 * initialize Facebook APP event logger
	 * 
	 * @param app
	 *            Application
	 */
	public static void init(Application app) {
		R2Logger.d("R2FbAppEventLogger init() called");
		// The SDK is initialized before activateApp, because the app events logger needs an
		// initialized SDK.
		FacebookSdk.sdkInitialize(app.getApplicationContext());
		AppEventsLogger.activateApp(app);
	}

	/**
	 * log the event for a purchasing action
	 * 
	 * @param price
	 *            the price of the purchased item as a double
	 * @param productId
	 *            the id of the purchased item as a String
	 * @param param
	 *            Bundle for event parameters; content id, number of items and
	 *            content type given here override the defaults
	 */
	public static void logPurchase(Context ctx, double price, String productId, Bundle param) {
		R2Logger.d("R2FbAppEventLogger logPurchase() called" + ", price = " + price + ", productId = " + productId + ", param = " + param);
		AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
		// Defaults are content id = productId, one item and type "product". Each of the three keys
		// found in param replaces its default on its own, and any other keys in param are dropped.
		// For example, param {fb_num_items=3} gives productId, 3, "product".
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_id", productId);
		parameters.putInt("fb_num_items", 1);
		parameters.putString("fb_content_type", "product");
		if (param != null) {
			if (param.containsKey("fb_content_id")) {
				parameters.putString("fb_content_id", param.getString("fb_content_id"));
			}
			if (param.containsKey("fb_num_items")) {
				parameters.putInt("fb_num_items", param.getInt("fb_num_items"));
			}
			if (param.containsKey("fb_content_type")) {
				parameters.putString("fb_content_type", param.getString("fb_content_type"));
			}
		}
		// The currency is always USD, whatever the caller's price refers to.
		logger.logPurchase(new BigDecimal(price), Currency.getInstance("USD"), parameters);
	}

	/**
	 * log the event while a tutorial is completed
	 * @param param Bundle for event parameters
	 */
	public static void logCompletedTutorial(Context ctx, Bundle param) {
		R2Logger.d("R2FbAppEventLogger logCompletedTutorial() called, param = " + param);
		AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
		Bundle arg = param;
		// A caller Bundle is passed on unchanged, without fb_success added. Only a null param gets
		// fb_success "1".
		if(param == null){
			arg = new Bundle();
			arg.putString("fb_success", "1");
		}
		logger.logEvent("fb_mobile_tutorial_completion", arg);
	}

	/**
	 * log the event when a level is achieved, e.g. "Levels 7", "Levels 0006", "Levels 9b"
	 * @param level   level name
	 */
	public static void logAchievedLevel(Context ctx, String level) {
		R2Logger.d("R2FbAppEventLogger logAchievedLevel() called, level = " + level);
		AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
		Bundle parameters = new Bundle();
		// The level is sent as a string, so names such as "Levels 0006" keep their leading zeros.
		parameters.putString("fb_level", level);
		logger.logEvent("fb_mobile_level_achieved", parameters);
	}

	/**
	 * log a Facebook defined-event
	 * @param eventName event name
	 * @param param Bundle for event parameters, an empty Bundle is used when null
	 */
	public static void logFbDefinedEvent(Context ctx, String eventName, Bundle param) {
		R2Logger.d("R2FbAppEventLogger logFbDefinedEvent() called" + ", eventName = " + eventName + ", param = " + param);
		AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
		logger.logEvent(eventName, (param == null) ? new Bundle() : param);
	}

	/**
	 * log custom event without parameters
	 * @param eventName custom event name
	 */
	public static void logCustomEvent(Context ctx, String eventName) {
		R2Logger.d("R2FbAppEventLogger logCustomEvent() called" + ", eventName = " + eventName);
		AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
		logger.logEvent(eventName);
	}
}
