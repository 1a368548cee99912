package com.zenlavia.trust.net;

import com.zenlavia.libmerge.data.MergeInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.patch.PathConfig;
import org.synebex.patch.PlugUtils;
import org.synebex.patch.SignUtils;

/**
 * Background thread that checks the downloaded patch and then merges it.
 */
class DownloadPlugCmd$2$1 extends Thread {
    final DownloadPlugCmd$2 this$1;
    final String val$filePath;
    final String val$url;

    DownloadPlugCmd$2$1(DownloadPlugCmd$2 this$1, String str, String str2) {
        this.this$1 = this$1;
        this.val$filePath = str;
        this.val$url = str2;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // The patch must match the diff md5 before any merge is tried. A mismatch ends the
            // flow with onFailure and no fallback.
            if (!SignUtils.verifyMd5(new File(this.val$filePath), this.this$1.val$downloadInfo.getDiff().getMd5())) {
                this.this$1.val$listener.onFailure("download md5 verify fail");
                return;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            StringWriter sw2 = new StringWriter();
            e2.printStackTrace(new PrintWriter(sw2));
            this.this$1.val$listener.onFailure(sw2.toString());
            return;
        }
        MergeInfo mergeInfo = new MergeInfo();
        // The merge output goes to the complete file's path and is checked against the full md5.
        mergeInfo.setNewFilePath(PathConfig.downloadDir + this.this$1.val$downloadInfo.getMd5());
        mergeInfo.setPatchFilePath(this.this$1.val$patchDownloadData.getDestPath());
        mergeInfo.setPatchFileVerifyMd5(this.this$1.val$downloadInfo.getDiff().getMd5());
        mergeInfo.setNewFileVerifyMd5(this.this$1.val$downloadInfo.getMd5());
        try {
            // The old file is found from the diff's base identification. If that lookup fails, the
            // flow aborts rather than falling back.
            mergeInfo.setOldFilePath(PlugUtils.getBundlePathByHash(this.this$1.val$downloadInfo.getDiff().getBase_identification()));
        } catch (Throwable e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            this.this$1.val$listener.onFailure(sw.toString());
            return;
        }
        this.this$1.val$mergeHelper.patch(mergeInfo, new DownloadPlugCmd$2$1$1(this));
    }
}
