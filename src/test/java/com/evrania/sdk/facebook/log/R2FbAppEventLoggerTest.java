/*
 * Unit tests for R2FbAppEventLogger under Robolectric. With the Facebook SDK's debug logging of
 * app events on, each created event is written to the log as JSON, and the tests parse it back to
 * check names and parameters. The setup runs before every test, and the event lookup scans all
 * captured lines and keeps the last match, so within one test the later of two same-name events
 * wins.
 */
package com.evrania.sdk.facebook.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Reads each event from the Facebook SDK's debug log of the events that it makes. */
@RunWith(RobolectricTestRunner.class)
public class R2FbAppEventLoggerTest {

    /**
     * Start of the log lines that are read: the event JSON follows it, and a closing quote ends
     * the line.
     */
    private static final String CREATED = "Created app event '";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        FacebookSdk.setIsDebugEnabled(true);
        // Without this logging behavior the SDK writes no event lines, and every lookup would
        // return null.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        R2FbAppEventLogger.init(app);
    }

    /** The last logged event of that name. */
    private JSONObject event(String name) throws Exception {
        JSONObject found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(CREATED)) {
                // Drops the prefix and the trailing quote, leaving only the event JSON.
                JSONObject event = new JSONObject(item.msg.substring(CREATED.length(), item.msg.length() - 1));
                if (name.equals(event.getString("_eventName"))) {
                    // Keeps overwriting, so the latest of several events with this name is
                    // returned; null if there is none.
                    found = event;
                }
            }
        }
        // Callers dereference the result directly, so a missing event fails the test with an
        // exception.
        return found;
    }

    @Test
    public void initStartsTheSdkWithTheAppsId() {
        assertTrue(FacebookSdk.isInitialized());
        // init must have started the Facebook SDK with the application's configured id.
        assertEquals("1234567890", FacebookSdk.getApplicationId());
    }

    @Test
    public void purchaseDefaultsToOneProductInUsd() throws Exception {
        R2FbAppEventLogger.logPurchase(app, 4.99, "gem_pack", null);
        JSONObject event = event("fb_mobile_purchase");
        assertEquals("gem_pack", event.getString("fb_content_id"));
        // getString reads the value as text, so the count is compared as "1".
        assertEquals("1", event.getString("fb_num_items"));
        assertEquals("product", event.getString("fb_content_type"));
        assertEquals("USD", event.getString("fb_currency"));
        // The amount goes to _valueToSum and is compared as a double within 1e-9.
        assertEquals(4.99, event.getDouble("_valueToSum"), 1e-9);
    }

    @Test
    public void purchaseParamOverridesEachDefaultAndOtherKeysAreDropped() throws Exception {
        Bundle param = new Bundle();
        param.putInt("fb_num_items", 3);
        param.putString("fb_content_type", "bundle");
        // A key outside the purchase defaults, which the event must not carry.
        param.putString("coupon", "SPRING");
        // An amount of 1 is enough here, because only the parameters are checked.
        R2FbAppEventLogger.logPurchase(app, 1, "gem_pack", param);
        JSONObject event = event("fb_mobile_purchase");
        assertEquals("gem_pack", event.getString("fb_content_id"));
        assertEquals("3", event.getString("fb_num_items"));
        assertEquals("bundle", event.getString("fb_content_type"));
        assertFalse(event.has("coupon"));
    }

    @Test
    public void tutorialSendsSuccessOnlyForANullParam() throws Exception {
        R2FbAppEventLogger.logCompletedTutorial(app, null);
        // A null param gives the default fb_success of "1".
        assertEquals("1", event("fb_mobile_tutorial_completion").getString("fb_success"));
        Bundle param = new Bundle();
        param.putString("fb_content_id", "intro");
        R2FbAppEventLogger.logCompletedTutorial(app, param);
        JSONObject event = event("fb_mobile_tutorial_completion");
        assertEquals("intro", event.getString("fb_content_id"));
        // A non-null param replaces the default entirely, so fb_success is absent once a param is
        // given.
        assertFalse(event.has("fb_success"));
    }

    @Test
    public void levelIsSentAsAString() throws Exception {
        R2FbAppEventLogger.logAchievedLevel(app, "Levels 0006");
        assertEquals("Levels 0006", event("fb_mobile_level_achieved").getString("fb_level"));
    }

    @Test
    public void definedEventTakesItsParamOrNone() throws Exception {
        R2FbAppEventLogger.logFbDefinedEvent(app, "fb_mobile_add_to_cart", null);
        // A null param adds no parameters to the event.
        assertFalse(event("fb_mobile_add_to_cart").has("fb_content_id"));
        Bundle param = new Bundle();
        param.putString("fb_content_id", "sword");
        R2FbAppEventLogger.logFbDefinedEvent(app, "fb_mobile_add_to_cart", param);
        // The lookup returns the later of the two add_to_cart events, the one carrying the param.
        assertEquals("sword", event("fb_mobile_add_to_cart").getString("fb_content_id"));
    }

    @Test
    public void customEventIsLoggedByName() throws Exception {
        R2FbAppEventLogger.logCustomEvent(app, "opened_shop");
        // A custom event keeps exactly the name it was given.
        assertEquals("opened_shop", event("opened_shop").getString("_eventName"));
    }
}
