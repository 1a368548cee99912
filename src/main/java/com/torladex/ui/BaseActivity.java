package com.torladex.ui;

import android.app.Activity;

/**
 * Base of the app's activities: requestUrl sends server requests, whose results come back to
 * showDetailData.
 */
public class BaseActivity extends Activity {
    protected RequestUrl requestUrl = new RequestUrl(this);

    /**
     * Called on the main thread with a request's code and its result.
     */
    protected void showDetailData(int code, Object obj) {
    }
}
