/*
 * Posted by notifySuccess; tells the download listener and then the result listener about a
 * finished download with its id, URL and file path.
 */
package org.synebex.patch;

class SuccessTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;

    SuccessTask(CallbackDispatcher dispatcher, DownloadTask request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onSuccess(request.getDownloadId(), request.getUrl(), request.getFilePath());
        }
        // The two listeners are checked separately, so either one alone still receives the event.
        if (request.getResultListener() != null) {
            request.getResultListener().onSuccess(request.getDownloadId(), request.getUrl(), request.getFilePath());
        }
    }
}
