/*
 * Shows the splash layout, marks the app as launched by storing "first" = "1" if it was empty, and
 * copies the saved WeChat union id into App.phone, or "" if none is saved. Three seconds later a
 * timer task opens LMHActivity and finishes the splash screen.
 */
package com.torladex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.torladex.app.App;
import com.torladex.utils.TSharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_splash);
            // TSharedPreferences returns the given default "" when the key is absent, so null and
            // empty strings both count as a first launch.
            Object isFirst = TSharedPreferences.getParam(this, "first", "");
            if (isFirst == null || isFirst.toString().length() == 0) {
                TSharedPreferences.setParam(this, "first", "1");
            }
            // The union id is written by WXEntryActivity after a WeChat login, so it is empty
            // until that login succeeds.
            Object uId = TSharedPreferences.getParam(this, "wx_union_id", "");
            if (uId == null || uId.toString().length() == 0) {
                App.phone = "";
            } else {
                App.phone = uId.toString();
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer is cancelled inside its own task so its thread ends after this
                    // single 3000 ms run.
                    timer.cancel();
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LMHActivity.class));
                    SplashActivity.this.finish();
                }
            }, 3000L);
        } catch (Exception er) {
            // Any failure while setting up shows the exception text in a toast, and the timer is
            // never scheduled.
            Toast.makeText(this, er.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
