package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import org.synebex.patch.PatchManager;

/**
 * Relays download progress for the patch file to the caller's listener. On success it does not
 * pass the result on but begins verification and merging.
 */
class DownloadPlugCmd$2 extends OnDownloadPlugListener {
    final DownloadPlugCmd this$0;
    final PlugDownloadInfo val$downloadInfo;
    final OnDownloadPlugListener val$listener;
    final PatchManager val$mergeHelper;
    final DownloadRequest val$patchDownloadData;

    DownloadPlugCmd$2(DownloadPlugCmd this$0, PlugDownloadInfo plugDownloadInfo, OnDownloadPlugListener onDownloadPlugListener, DownloadRequest downloadRequest, PatchManager patchManager) {
        this.this$0 = this$0;
        this.val$downloadInfo = plugDownloadInfo;
        this.val$listener = onDownloadPlugListener;
        this.val$patchDownloadData = downloadRequest;
        this.val$mergeHelper = patchManager;
    }

    @Override
    public void onStart(int id, String url, String file, long total) {
        // The super calls keep the base listener's own handling for these events. onProgress and
        // onFailure skip it.
        super.onStart(id, url, file, total);
        this.val$listener.onStart(id, url, file, total);
    }

    @Override
    public void onProgress(String id, String url, long current, long total) {
        this.val$listener.onProgress(id, url, current, total);
    }

    @Override
    public void onStop(int id, String url, String file) {
        super.onStop(id, url, file);
        this.val$listener.onStop(id, url, file);
    }

    @Override
    public void onCancel(int id, String url, String file) {
        super.onCancel(id, url, file);
        this.val$listener.onCancel(id, url, file);
    }

    @Override
    public void onRetry(int id, String url, String file) {
        super.onRetry(id, url, file);
        this.val$listener.onRetry(id, url, file);
    }

    @Override
    public void onFailure(String s) {
        this.val$listener.onFailure(s);
    }

    @Override
    public void onSuccess(String url, String filePath) {
        Log.d("download patch success", filePath);
        // The patch file path is passed on, and the md5 check and merge run off the callback
        // thread.
        new DownloadPlugCmd$2$1(this, filePath, url).start();
    }
}
