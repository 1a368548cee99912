package com.zenlavia.trust.net;

/**
 * The server refused the download; its error detail goes to the listener.
 */
class DownloadPlugCmd$1$3 implements Runnable {
    final DownloadPlugCmd$1 this$1;
    final DownloadPlugCmd$ResponseStructure val$obj;

    DownloadPlugCmd$1$3(DownloadPlugCmd$1 this$1, DownloadPlugCmd$ResponseStructure obj) {
        this.this$1 = this$1;
        this.val$obj = obj;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onFailure(this.val$obj.getErr_detail());
    }
}
