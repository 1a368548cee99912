package com.torladex.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.synebex.patch.ResponseBody;

/**
 * The app's server requests. Each result comes back to the activity on the main thread through
 * showDetailData, with the request's code. The login server's url is the system property
 * "torladex.login.url".
 */
public class RequestUrl {
    private final BaseActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestUrl(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends a WeChat auth code to the login server; its JSON reply with the user's ids comes back
     * as code 1002.
     */
    public void wxLogin(final String code) {
        new Thread("wx-login") {
            @Override
            public void run() {
                try {
                    String url = System.getProperty("torladex.login.url", "http://localhost:8090/wx/login");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url + "?code=" + URLEncoder.encode(code, "UTF-8")).openConnection();
                    final String body = new ResponseBody(conn.getInputStream()).getResult();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showDetailData(1002, body);
                        }
                    });
                } catch (Exception e) {
                    Log.e("wxLogin", "login request failed", e);
                }
            }
        }.start();
    }
}
