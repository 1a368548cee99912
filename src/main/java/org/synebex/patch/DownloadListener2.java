/*
 * Lifecycle callbacks for one download; CallbackDispatcher's tasks call them on the handler's
 * thread, each with the download id, URL and local file path.
 */
package org.synebex.patch;

public interface DownloadListener2 {

    void onRetry(int downloadId, String url, String filePath);

    void onFailure(int downloadId, String url,String filePath, int errorCode, String errMsg);

    void onStart(int downloadId, String url, String filePath, long fileSize);

    /**
     * downloadSize and totalSize are the byte counts given to notifyProgress.
     */
    void onProgress(int downloadId,String url, String filePath, long downloadSize, long totalSize);

    void onSuccess(int downloadId, String url, String filePath);

    void onCancel(int downloadId, String url, String filePath);

    void onStop(int downloadId, String url, String filePath);
}
