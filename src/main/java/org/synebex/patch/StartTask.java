/*
 * Posted by notifyStart; calls onStart on the download listener with the file size given to
 * notifyStart, and does nothing when no download listener is set.
 */
package org.synebex.patch;

class StartTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;
    final long fileSize;

    StartTask(CallbackDispatcher dispatcher, DownloadTask request, long fileSize) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.fileSize = fileSize;
    }

    @Override
    public void run() {
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onStart(request.getDownloadId(), request.getUrl(), request.getFilePath(), fileSize);
        }
    }
}
