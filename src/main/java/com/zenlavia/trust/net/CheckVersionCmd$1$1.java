package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

/**
 * Hands the newer versions to the listener.
 */
class CheckVersionCmd$1$1 implements Runnable {
    final CheckVersionCmd$1 this$1;
    final List<PlugInfo> val$list;

    CheckVersionCmd$1$1(CheckVersionCmd$1 this$1, List<PlugInfo> list) {
        this.this$1 = this$1;
        this.val$list = list;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onSuccess(this.val$list);
    }
}
