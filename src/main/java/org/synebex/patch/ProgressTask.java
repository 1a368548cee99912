/*
 * Posted by notifyProgress; passes the download listener the byte counts captured when the event
 * was posted, so a late run still shows those values.
 */
package org.synebex.patch;

class ProgressTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;
    final long downloaded;
    final long total;

    ProgressTask(CallbackDispatcher dispatcher, DownloadTask request, long downloaded, long total) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        // The result listener receives no progress.
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onProgress(request.getDownloadId(), request.getUrl(), request.getFilePath(), downloaded, total);
        }
    }
}
