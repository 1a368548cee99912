/*
 * Adapts DownloadListener2's callbacks for the plug-in commands: progress, failure and success go
 * on to the three abstract methods without the download id, while onStart, onRetry, onCancel and
 * onStop do nothing, so a subclass hears of those events only by overriding them.
 */
package com.zenlavia.trust.net.listeners;

import org.synebex.patch.DownloadListener2;

/**
 * A plug-in download's listener: it takes the download events and hands on progress, failure and
 * success in the shorter forms that the plug-in commands use.
 */
public abstract class OnDownloadPlugListener implements DownloadListener2 {

    public abstract void onProgress(String url, String filePath, long downloadSize, long totalSize);

    public abstract void onFailure(String url);

    public abstract void onSuccess(String url, String filePath);

    @Override
    public void onStart(int downloadId, String url, String filePath, long fileSize) {
    }

    @Override
    public void onProgress(int downloadId, String url, String filePath, long downloadSize, long totalSize) {
        onProgress(url, filePath, downloadSize, totalSize);
    }

    @Override
    public void onFailure(int downloadId, String url, String filePath, int errorCode, String errMsg) {
        // filePath, errorCode and errMsg are dropped here, so the subclass learns only which url
        // failed.
        onFailure(url);
    }

    @Override
    public void onSuccess(int downloadId, String url, String filePath) {
        onSuccess(url, filePath);
    }

    @Override
    public void onRetry(int downloadId, String url, String filePath) {
    }

    @Override
    public void onCancel(int downloadId, String url, String filePath) {
    }

    @Override
    public void onStop(int downloadId, String url, String filePath) {
    }
}
