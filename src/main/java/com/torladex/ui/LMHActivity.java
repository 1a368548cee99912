package com.torladex.ui;

import android.os.Bundle;

/**
 * The main screen the splash opens.
 */
public class LMHActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
