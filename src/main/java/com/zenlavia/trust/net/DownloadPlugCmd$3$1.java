package com.zenlavia.trust.net;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.patch.SignUtils;

/**
 * Checks the complete file against its md5 on a background thread.
 */
class DownloadPlugCmd$3$1 extends Thread {
    final DownloadPlugCmd$3 this$1;
    final String val$filePath;
    final String val$url;

    DownloadPlugCmd$3$1(DownloadPlugCmd$3 this$1, String str, String str2) {
        this.this$1 = this$1;
        this.val$filePath = str;
        this.val$url = str2;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // onSuccess fires only when the md5 matches; a mismatch or an exception goes to
            // onFailure. All listener calls come from this thread, not from mHandler.
            if (!SignUtils.verifyMd5(new File(this.val$filePath), this.this$1.val$downloadInfo.getMd5())) {
                this.this$1.val$listener.onFailure("download md5 verify fail");
            } else {
                this.this$1.val$listener.onSuccess(this.val$url, this.val$filePath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            this.this$1.val$listener.onFailure(sw.toString());
        }
    }
}
