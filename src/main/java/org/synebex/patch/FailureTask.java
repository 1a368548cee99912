/*
 * Posted by notifyFailure; tells the download listener and then the result listener about a failed
 * download with its error code and message, skipping whichever is unset.
 */
package org.synebex.patch;

class FailureTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final DownloadTask request;
    final int errorCode;
    final String errorMessage;

    FailureTask(CallbackDispatcher dispatcher, DownloadTask request, int errorCode, String errorMessage) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (request.getDownloadListener() != null) {
            request.getDownloadListener().onFailure(request.getDownloadId(), request.getUrl(), request.getFilePath(), errorCode, errorMessage);
        }
        if (request.getResultListener() != null) {
            // The result listener's onFailure receives no file path.
            request.getResultListener().onFailure(request.getDownloadId(), request.getUrl(),errorCode, errorMessage);
        }
    }
}
