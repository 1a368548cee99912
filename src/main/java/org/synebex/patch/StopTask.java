/*
 * Posted by notifyStop; calls onStop on the download listener with the task's id, URL and path,
 * and does nothing when no download listener is set.
 */
package org.synebex.patch;

class StopTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;

    StopTask(CallbackDispatcher dispatcher, DownloadTask request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onStop(request.getDownloadId(), request.getUrl(), request.getFilePath());
        }
    }
}
