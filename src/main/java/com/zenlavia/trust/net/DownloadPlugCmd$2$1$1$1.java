package com.zenlavia.trust.net;

/**
 * Hands the merged file, already checked against the complete file's md5, to the caller as the
 * download's result.
 */
class DownloadPlugCmd$2$1$1$1 extends Thread {
    final DownloadPlugCmd$2$1$1 this$3;
    final String val$resultFilePath;

    DownloadPlugCmd$2$1$1$1(DownloadPlugCmd$2$1$1 this$3, String resultFilePath) {
        this.this$3 = this$3;
        this.val$resultFilePath = resultFilePath;
    }

    @Override
    public void run() {
        this.this$3.this$2.this$1.val$listener.onSuccess(this.this$3.this$2.val$url, this.val$resultFilePath);
    }
}
