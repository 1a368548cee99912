/*
 * Posted by notifyCancel; calls onCancel on the download listener with the task's id, URL and
 * path, and does nothing when no download listener is set. The result listener is not told.
 */
package org.synebex.patch;

class CancelTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;

    CancelTask(CallbackDispatcher dispatcher, DownloadTask request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onCancel(request.getDownloadId(), request.getUrl(), request.getFilePath());
        }
    }
}
