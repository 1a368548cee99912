package org.synebex.patch;

/**
 * Forwards an update download failure for the url.
 */
class UpdateDownloadFailureNotifier implements Runnable {
    final UpdateDownloadListener parent;
    final String url;
    
    UpdateDownloadFailureNotifier(UpdateDownloadListener p, String u) {
        parent = p;
        url = u;
    }
    
    @Override
    public void run() {
        parent.listener.onDownloadFailure(url);
    }
}
