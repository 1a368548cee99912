package com.torladex.app;

import android.app.Application;

/**
 * The application; phone holds the logged-in WeChat union id, empty when there is none.
 */
public class App extends Application {
    public static String phone = "";
}
