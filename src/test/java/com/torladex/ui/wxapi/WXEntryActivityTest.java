/*
 * Drives WXEntryActivity with auth and other reply types, with a LoginServer started for each test
 * and its URL put in the torladex.login.url system property. It checks what the activity writes to
 * shared preferences, and that SplashActivity then copies the stored union id into App.phone.
 */
package com.torladex.ui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torladex.app.App;
import com.torladex.ui.SplashActivity;
import com.torladex.utils.TSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.synebex.patch.Wait;

import standin.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private LoginServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new LoginServer();
        // Set before any activity is built, so each test's own server URL is the one in effect.
        System.setProperty("torladex.login.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The intent carries the reply type and a fixed code, and the activity is run through setup.
     */
    private WXEntryActivity startWith(String type) {
        Intent intent = new Intent(context, WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_TYPE, type).putExtra(WXAPIFactory.EXTRA_CODE, "code-42");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void authReplyStoresTheLoginServersIdsAndTheSplashLoadsThem() {
        WXEntryActivity activity = startWith("auth");
        // The auth path finishes later, so the test polls until it does.
        Wait.until(activity::isFinishing);

        String unionId = (String) TSharedPreferences.getParam(context, "wx_union_id", "");
        assertTrue(unionId.startsWith("u") && unionId.length() > 1);
        assertTrue(((String) TSharedPreferences.getParam(context, "wx_open_id", "")).startsWith("o"));
        assertTrue(((String) TSharedPreferences.getParam(context, "wx_json", "")).contains(unionId));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(unionId, App.phone);
    }

    @Test
    public void otherReplyFinishesWithoutLoginAndMalformedLoginReplyIsStillStored() {
        WXEntryActivity other = startWith("share");
        // A share reply finishes during setup itself and stores no login JSON.
        assertTrue(other.isFinishing());
        assertEquals("", TSharedPreferences.getParam(context, "wx_json", ""));

        WXEntryActivity malformed = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Calls the reply handler directly with a body that isn't JSON; the raw text is expected
        // to be stored with no union id.
        malformed.showDetailData(1002, "not json");
        Wait.until(malformed::isFinishing);
        assertEquals("not json", TSharedPreferences.getParam(context, "wx_json", ""));
        assertEquals("", TSharedPreferences.getParam(context, "wx_union_id", ""));
    }
}
