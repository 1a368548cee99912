package com.zenlavia.trust.net;

/**
 * The request failed; the listener gets the reason.
 */
class CheckVersionCmd$1$5 implements Runnable {
    final CheckVersionCmd$1 this$1;
    final String val$responseString;

    CheckVersionCmd$1$5(CheckVersionCmd$1 this$1, String responseString) {
        this.this$1 = this$1;
        this.val$responseString = responseString;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onFailure(this.val$responseString);
    }
}
