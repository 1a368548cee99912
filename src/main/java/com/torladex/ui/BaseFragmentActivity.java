package com.torladex.ui;

import android.app.Activity;

/**
 * Base of the app's screens that show no server data.
 */
public class BaseFragmentActivity extends Activity {
}
