package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.patch.PatchCallback;

/**
 * Receives the result of merging the patch into the old bundle.
 */
class DownloadPlugCmd$2$1$1 implements PatchCallback {
    final DownloadPlugCmd$2$1 this$2;

    DownloadPlugCmd$2$1$1(DownloadPlugCmd$2$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onSuccess(String resultFilePath) {
        Log.d("merge success", "merge success");
        // The merged file is handled on a new thread.
        new DownloadPlugCmd$2$1$1$1(this, resultFilePath).start();
    }

    @Override
    public void onFail(String failmsg) {
        // A failed merge falls back to downloading the complete file.
        try {
            this.this$2.this$1.this$0.downloadComplete(this.this$2.this$1.val$downloadInfo, this.this$2.this$1.val$listener);
        } catch (Throwable e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            this.this$2.this$1.val$listener.onFailure("mergefile:" + failmsg + "\nException:" + sw.toString());
        }
        Log.d("merge", failmsg);
        // The failure is also reported to the server with error_code diff_failed. The diff md5 is
        // sent when one exists, otherwise the full file's md5.
        SendDownloadInfoRequest req = new SendDownloadInfoRequest(this.this$2.this$1.val$downloadInfo, "FAIL", this.this$2.val$url);
        req.setError_code("diff_failed");
        req.setError_msg(failmsg);
        if (this.this$2.this$1.val$downloadInfo.getDiff() == null || this.this$2.this$1.val$downloadInfo.getDiff().getMd5() == null) {
            req.setMd5(this.this$2.this$1.val$downloadInfo.getMd5());
        } else {
            req.setMd5(this.this$2.this$1.val$downloadInfo.getDiff().getMd5());
        }
        new SendDownloadInfoCmd().sendDownladInfo(req);
    }
}
