/*
 * Runs the splash screen under Robolectric and checks three effects: the stored first-launch flag,
 * the stored union id copied into App.phone, and the later switch to LMHActivity.
 */
package com.torladex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torladex.app.App;
import com.torladex.utils.TSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashStoresFirstFlagLoadsUnionIdAndOpensMainScreen() throws Exception {
        // Stored before the activity is built, since the assertion right after setup expects it
        // already loaded.
        TSharedPreferences.setParam(RuntimeEnvironment.getApplication(), "wx_union_id", "union-7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("1", TSharedPreferences.getParam(splash, "first", ""));
        assertEquals("union-7", App.phone);
        // Real-time sleep, so the screen's delayed start of the next activity has happened before
        // it is checked.
        Thread.sleep(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LMHActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
