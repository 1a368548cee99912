package org.synebex.patch;

/**
 * Forwards a download failure for the given url to the listener.
 */
class DownloadFailureNotifier implements Runnable {
    final PlugInstallDownloadListener parent;
    final String url;
    
    DownloadFailureNotifier(PlugInstallDownloadListener l, String u) {
        parent = l;
        url = u;
    }
    
    @Override
    public void run() {
        parent.listener.onDownloadFailure(url);
    }
}
