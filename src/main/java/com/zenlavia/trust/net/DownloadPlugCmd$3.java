package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

/**
 * Relays the complete file's download events to the caller's listener; on success the file's md5
 * is checked before the caller hears of it.
 */
class DownloadPlugCmd$3 extends OnDownloadPlugListener {
    final DownloadPlugCmd this$0;
    final PlugDownloadInfo val$downloadInfo;
    final OnDownloadPlugListener val$listener;

    DownloadPlugCmd$3(DownloadPlugCmd this$0, PlugDownloadInfo plugDownloadInfo, OnDownloadPlugListener onDownloadPlugListener) {
        this.this$0 = this$0;
        this.val$downloadInfo = plugDownloadInfo;
        this.val$listener = onDownloadPlugListener;
    }

    @Override
    public void onStart(int id, String url, String file, long total) {
        super.onStart(id, url, file, total);
        this.val$listener.onStart(id, url, file, total);
    }

    @Override
    public void onProgress(String url, String file, long current, long total) {
        this.val$listener.onProgress(url, file, current, total);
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
        new DownloadPlugCmd$3$1(this, filePath, url).start();
    }
}
