package com.zenlavia.trust.net;

/**
 * The download info request failed; the listener gets the reason.
 */
class DownloadPlugCmd$1$4 implements Runnable {
    final DownloadPlugCmd$1 this$1;
    final String val$responseString;

    DownloadPlugCmd$1$4(DownloadPlugCmd$1 this$1, String responseString) {
        this.this$1 = this$1;
        this.val$responseString = responseString;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onFailure(this.val$responseString);
    }
}
