package com.zenlavia.trust.net;

/**
 * The download info reply had no body.
 */
class DownloadPlugCmd$1$1 implements Runnable {
    final DownloadPlugCmd$1 this$1;

    DownloadPlugCmd$1$1(DownloadPlugCmd$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onFailure("download info reply is empty");
    }
}
