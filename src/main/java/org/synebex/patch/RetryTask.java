/*
 * Posted by notifyRetry; calls onRetry on the download listener with the task's id, URL and path,
 * and does nothing when no download listener is set.
 */
package org.synebex.patch;

class RetryTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;

    RetryTask(CallbackDispatcher dispatcher, DownloadTask request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onRetry(request.getDownloadId(), request.getUrl(), request.getFilePath());
        }
    }
}
