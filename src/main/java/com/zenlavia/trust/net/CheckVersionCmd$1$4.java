package com.zenlavia.trust.net;

/**
 * A reply with neither a result nor an error detail.
 */
class CheckVersionCmd$1$4 implements Runnable {
    final CheckVersionCmd$1 this$1;

    CheckVersionCmd$1$4(CheckVersionCmd$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onFailure("check version reply has no result");
    }
}
