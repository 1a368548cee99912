package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;

import java.util.ArrayList;

/**
 * No newer version: the listener gets an empty list.
 */
class CheckVersionCmd$1$2 implements Runnable {
    final CheckVersionCmd$1 this$1;

    CheckVersionCmd$1$2(CheckVersionCmd$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onSuccess(new ArrayList<PlugInfo>());
    }
}
