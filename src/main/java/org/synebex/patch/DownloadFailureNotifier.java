/*
 * Runnable posted to the install manager's handler, so that a download failure for the URL reaches
 * the parent's install listener when the handler runs it.
 */
package org.synebex.patch;

class DownloadFailureNotifier implements Runnable {
    final PlugInstallDownloadListener parent;
    final String url;
    
    DownloadFailureNotifier(PlugInstallDownloadListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }
    
    @Override
    public void run() {
        parent.listener.onDownloadFailure(url);
    }
}
