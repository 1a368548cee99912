package com.zenlavia.trust.net;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;

import org.synebex.patch.PatchManager;

/**
 * Runs on mHandler and chooses between the diff path and the complete-download path.
 */
class DownloadPlugCmd$1$2 implements Runnable {
    final DownloadPlugCmd$1 this$1;
    final PlugDownloadInfo val$downloadInfo;

    DownloadPlugCmd$1$2(DownloadPlugCmd$1 this$1, PlugDownloadInfo plugDownloadInfo) {
        this.this$1 = this$1;
        this.val$downloadInfo = plugDownloadInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        PatchManager patchManager = new PatchManager(PlugManager.getInstance().getContext());
        // A diff is used only when it has a uri and the patch library is loaded. Otherwise the
        // whole file is downloaded.
        if (this.val$downloadInfo.getDiff() == null || this.val$downloadInfo.getDiff().getUri() == null || !PatchManager.libLoaded) {
            this.this$1.this$0.downloadComplete(this.val$downloadInfo, this.this$1.val$listener);
        } else {
            this.this$1.this$0.downloadDiff(this.val$downloadInfo, patchManager, this.this$1.val$listener);
        }
    }
}
